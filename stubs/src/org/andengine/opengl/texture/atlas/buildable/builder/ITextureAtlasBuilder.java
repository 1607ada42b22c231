// Stand-in for AndEngine (game engine and renderer, not rebuilt here): places the sources of an atlas.
package org.andengine.opengl.texture.atlas.buildable.builder;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

import java.util.List;

public interface ITextureAtlasBuilder<S extends IBitmapTextureAtlasSource, A extends BitmapTextureAtlas> {

    void build(A pTextureAtlas, List<S> pTextureAtlasSources) throws TextureAtlasBuilderException;

    class TextureAtlasBuilderException extends Exception {

        private static final long serialVersionUID = 1L;

        public TextureAtlasBuilderException(final String pMessage) {
            super(pMessage);
        }
    }
}
