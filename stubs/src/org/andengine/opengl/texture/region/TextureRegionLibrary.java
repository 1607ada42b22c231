// Stand-in for AndEngine (game engine and renderer, not rebuilt here): texture regions kept under int ids.
package org.andengine.opengl.texture.region;

import android.util.SparseArray;

public class TextureRegionLibrary {

    private final SparseArray<TextureRegion> mTextureRegions;

    public TextureRegionLibrary(final int pInitialCapacity) {
        mTextureRegions = new SparseArray<TextureRegion>(pInitialCapacity);
    }

    public void put(final int pID, final TextureRegion pTextureRegion) {
        mTextureRegions.put(pID, pTextureRegion);
    }

    public TextureRegion get(final int pID) {
        return mTextureRegions.get(pID);
    }
}
