// Stand-in for AndEngine (game engine and renderer, not rebuilt here): a bitmap with its size and its place in an
// atlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public interface IBitmapTextureAtlasSource {

    int getTextureX();

    int getTextureY();

    void setTexturePosition(int pTextureX, int pTextureY);

    int getTextureWidth();

    int getTextureHeight();

    Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);
}
