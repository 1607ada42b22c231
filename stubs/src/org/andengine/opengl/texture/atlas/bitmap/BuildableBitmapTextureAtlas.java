// Stand-in for AndEngine (game engine and renderer, not rebuilt here): an atlas whose sources are placed by a
// builder when it is built.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.util.call.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps sources and their callbacks in two parallel lists, in the order they were added. build has
 * the builder place them all, then calls each callback with its source and empties both lists. If
 * the builder throws, no callback runs and nothing is cleared.
 */
public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {

    private final List<IBitmapTextureAtlasSource> mSourcesToPlace = new ArrayList<IBitmapTextureAtlasSource>();
    private final List<Callback<IBitmapTextureAtlasSource>> mCallbacks = new ArrayList<Callback<IBitmapTextureAtlasSource>>();

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
            final TextureOptions pTextureOptions) {
        super(pTextureManager, pWidth, pHeight, pTextureOptions);
    }

    /** The callback is told once the source has its place. */
    public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final Callback<IBitmapTextureAtlasSource> pCallback) {
        mSourcesToPlace.add(pSource);
        mCallbacks.add(pCallback);
    }

    public void build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder)
            throws ITextureAtlasBuilder.TextureAtlasBuilderException {
        pTextureAtlasBuilder.build(this, mSourcesToPlace);
        for (int i = 0; i < mSourcesToPlace.size(); i++) {
            mCallbacks.get(i).onCallback(mSourcesToPlace.get(i));
        }
        mSourcesToPlace.clear();
        mCallbacks.clear();
    }
}
