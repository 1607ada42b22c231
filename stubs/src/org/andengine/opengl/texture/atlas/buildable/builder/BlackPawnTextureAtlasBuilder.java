// Stand-in for AndEngine (game engine and renderer, not rebuilt here): places the sources in rows, left to right and
// top to bottom, keeping the border, the spacing between sources and the padding around each;
// a source that does not fit fails the build.
package org.andengine.opengl.texture.atlas.buildable.builder;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

import java.util.List;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, A extends BitmapTextureAtlas>
        implements ITextureAtlasBuilder<S, A> {

    private final int mBorderSpacing;
    private final int mSourceSpacing;
    private final int mSourcePadding;

    public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing,
            final int pTextureAtlasSourcePadding) {
        mBorderSpacing = pTextureAtlasBorderSpacing;
        mSourceSpacing = pTextureAtlasSourceSpacing;
        mSourcePadding = pTextureAtlasSourcePadding;
    }

    @Override
    public void build(final A pTextureAtlas, final List<S> pTextureAtlasSources) throws TextureAtlasBuilderException {
        int x = mBorderSpacing;
        int y = mBorderSpacing;
        int rowHeight = 0;
        for (final S source : pTextureAtlasSources) {
            final int width = source.getTextureWidth() + 2 * mSourcePadding;
            final int height = source.getTextureHeight() + 2 * mSourcePadding;
            if (x > mBorderSpacing && x + width + mBorderSpacing > pTextureAtlas.getWidth()) {
                x = mBorderSpacing;
                y += rowHeight + mSourceSpacing;
                rowHeight = 0;
            }
            if (x + width + mBorderSpacing > pTextureAtlas.getWidth() || y + height + mBorderSpacing > pTextureAtlas.getHeight()) {
                throw new TextureAtlasBuilderException("A " + source.getTextureWidth() + "x" + source.getTextureHeight()
                        + " source does not fit into the " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas");
            }
            pTextureAtlas.addTextureAtlasSource(source, x + mSourcePadding, y + mSourcePadding);
            x += width + mSourceSpacing;
            rowHeight = Math.max(rowHeight, height);
        }
    }
}
