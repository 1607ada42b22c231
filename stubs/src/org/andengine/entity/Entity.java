// Stand-in for AndEngine (game engine and renderer, not rebuilt here): a node of the scene tree with its children,
// update handlers, position, size, rotation, scale, colour and user data; nothing is drawn.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.color.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Entity implements IEntity {

    protected int mZIndex;
    private IEntity mParent;
    private final List<IEntity> mChildren = new ArrayList<IEntity>();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private Object mUserData;
    private float mX;
    private float mY;
    private final float mWidth;
    private final float mHeight;
    private float mRotation;
    private float mScale = 1;
    private Color mColor = new Color(1, 1, 1, 1);

    public Entity() {
        this(0, 0, 0, 0);
    }

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public boolean hasParent() {
        return mParent != null;
    }

    public void setParent(final IEntity pEntity) {
        mParent = pEntity;
    }

    public void attachChild(final IEntity pEntity) throws IllegalStateException {
        if (pEntity.hasParent()) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    public boolean detachChild(final IEntity pEntity) {
        if (!mChildren.remove(pEntity)) {
            return false;
        }
        pEntity.setParent(null);
        pEntity.onDetached();
        return true;
    }

    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public IEntity getChildByIndex(final int pIndex) {
        return mChildren.get(pIndex);
    }

    /** Orders the children by z-index; children with the same z-index keep their order. */
    public void sortChildren() {
        Collections.sort(mChildren, new Comparator<IEntity>() {
            public int compare(final IEntity pA, final IEntity pB) {
                return Integer.compare(pA.getZIndex(), pB.getZIndex());
            }
        });
    }

    public void onDetached() {
    }

    /**
     * Does nothing in this stub, while AndEngine's entity marks itself as disposed.
     */
    public void dispose() {
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void onUpdate(final float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (int i = 0; i < mUpdateHandlers.size(); i++) {
            mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
        }
        for (int i = 0; i < mChildren.size(); i++) {
            mChildren.get(i).onUpdate(pSecondsElapsed);
        }
    }

    public int getZIndex() {
        return mZIndex;
    }

    public void setZIndex(final int pZIndex) {
        mZIndex = pZIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setY(final float pY) {
        mY = pY;
    }

    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(final float pRotation) {
        mRotation = pRotation;
    }

    public void setScale(final float pScale) {
        mScale = pScale;
    }

    /**
     * AndEngine keeps one Color per entity and changes it in place, so a Color got here would
     * follow later calls. In this stub, each setColor and setAlpha replaces the object, so a Color
     * got earlier keeps the old values.
     */
    public Color getColor() {
        return mColor;
    }

    public void setColor(final Color pColor) {
        mColor = new Color(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        mColor = new Color(pRed, pGreen, pBlue, mColor.getAlpha());
    }

    public void setAlpha(final float pAlpha) {
        mColor = new Color(mColor.getRed(), mColor.getGreen(), mColor.getBlue(), pAlpha);
    }

    public Object getUserData() {
        return mUserData;
    }

    public void setUserData(final Object pUserData) {
        mUserData = pUserData;
    }
}
