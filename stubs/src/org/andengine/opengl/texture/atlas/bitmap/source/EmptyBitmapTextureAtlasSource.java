// Stand-in for AndEngine (game engine and renderer, not rebuilt here): a source of a given size whose bitmap is
// blank.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

/**
 * A source of fixed size whose position is 0,0 until set. Each load makes a new blank bitmap in
 * the config it is asked for.
 */
public class EmptyBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {

    private final int mTextureWidth;
    private final int mTextureHeight;
    private int mTextureX;
    private int mTextureY;

    public EmptyBitmapTextureAtlasSource(final int pTextureWidth, final int pTextureHeight) {
        mTextureWidth = pTextureWidth;
        mTextureHeight = pTextureHeight;
    }

    public int getTextureX() {
        return mTextureX;
    }

    public int getTextureY() {
        return mTextureY;
    }

    public void setTexturePosition(final int pTextureX, final int pTextureY) {
        mTextureX = pTextureX;
        mTextureY = pTextureY;
    }

    public int getTextureWidth() {
        return mTextureWidth;
    }

    public int getTextureHeight() {
        return mTextureHeight;
    }

    public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
        return Bitmap.createBitmap(mTextureWidth, mTextureHeight, pBitmapConfig);
    }
}
