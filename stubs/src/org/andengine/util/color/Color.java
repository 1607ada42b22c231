// Stand-in for AndEngine (game engine and renderer, not rebuilt here): a colour of red, green, blue and alpha, each
// from 0 to 1.
package org.andengine.util.color;

public class Color {

    private final float mRed;
    private final float mGreen;
    private final float mBlue;
    private final float mAlpha;

    public Color(final float pRed, final float pGreen, final float pBlue) {
        this(pRed, pGreen, pBlue, 1);
    }

    public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
        mAlpha = pAlpha;
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }

    public float getAlpha() {
        return mAlpha;
    }
}
