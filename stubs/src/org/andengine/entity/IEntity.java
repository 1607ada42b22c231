// Stand-in for AndEngine (game engine and renderer, not rebuilt here): a node of the scene tree.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.color.Color;

/**
 * Declares only a few of the members of AndEngine's IEntity, which also has ones for modifiers,
 * parents, touch and drawing.
 */
public interface IEntity {

    boolean hasParent();

    void setParent(IEntity pEntity);

    void attachChild(IEntity pEntity) throws IllegalStateException;

    boolean detachChild(IEntity pEntity);

    boolean detachSelf();

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    void onDetached();

    void dispose();

    void onUpdate(float pSecondsElapsed);

    void registerUpdateHandler(IUpdateHandler pUpdateHandler);

    int getZIndex();

    void setZIndex(int pZIndex);

    float getX();

    float getY();

    void setY(float pY);

    void setPosition(float pX, float pY);

    float getWidth();

    float getHeight();

    float getRotation();

    void setRotation(float pRotation);

    void setScale(float pScale);

    Color getColor();

    void setColor(Color pColor);

    void setColor(float pRed, float pGreen, float pBlue);

    void setAlpha(float pAlpha);

    Object getUserData();

    void setUserData(Object pUserData);
}
