// Stand-in for AndEngine (game engine and renderer, not rebuilt here): a texture of a fixed size that holds bitmap
// sources at their places. Loading asks each source for its bitmap, as an upload to the GPU would,
// and frees it; unloading drops the texture.
package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

import java.util.ArrayList;
import java.util.List;

public class BitmapTextureAtlas {

    private final int mWidth;
    private final int mHeight;
    private final List<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<IBitmapTextureAtlasSource>();
    private boolean mLoadedToHardware;

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
            final TextureOptions pTextureOptions) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pTextureX, final int pTextureY)
            throws IllegalArgumentException {
        if (pTextureX < 0 || pTextureY < 0 || pTextureX + pSource.getTextureWidth() > mWidth
                || pTextureY + pSource.getTextureHeight() > mHeight) {
            throw new IllegalArgumentException("The source does not fit into the " + mWidth + "x" + mHeight + " atlas at "
                    + pTextureX + "," + pTextureY);
        }
        pSource.setTexturePosition(pTextureX, pTextureY);
        mTextureAtlasSources.add(pSource);
    }

    public void load() {
        for (final IBitmapTextureAtlasSource source : mTextureAtlasSources) {
            source.onLoadBitmap(Bitmap.Config.ARGB_8888).recycle();
        }
        mLoadedToHardware = true;
    }

    public void unload() {
        mLoadedToHardware = false;
    }

    public boolean isLoadedToHardware() {
        return mLoadedToHardware;
    }
}
