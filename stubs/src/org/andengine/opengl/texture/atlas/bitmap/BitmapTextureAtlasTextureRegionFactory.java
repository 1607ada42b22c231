// Stand-in for AndEngine (game engine and renderer, not rebuilt here): makes texture regions from assets, which
// are placed into an atlas, and from sources already placed.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

import java.io.IOException;
import java.io.InputStream;

public class BitmapTextureAtlasTextureRegionFactory {

    private static String sAssetBasePath = "";

    /** pAssetBasePath ends with a slash; it is put before every later asset path. */
    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /** The region has the asset's size; an asset that can't be read throws IllegalArgumentException. */
    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
            final String pAssetPath, final int pTextureX, final int pTextureY) {
        final AssetManager assets = pContext.getAssets();
        final String path = sAssetBasePath + pAssetPath;
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decodeAsset(assets, path, bounds);
        final IBitmapTextureAtlasSource source = new EmptyBitmapTextureAtlasSource(bounds.outWidth, bounds.outHeight) {
            @Override
            public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
                return decodeAsset(assets, path, null);
            }
        };
        pBitmapTextureAtlas.addTextureAtlasSource(source, pTextureX, pTextureY);
        return createFromSource(pBitmapTextureAtlas, source);
    }

    /** A region over the place that the source has in the atlas. */
    public static TextureRegion createFromSource(final BitmapTextureAtlas pBitmapTextureAtlas, final IBitmapTextureAtlasSource pSource) {
        return new TextureRegion(pBitmapTextureAtlas, pSource.getTextureX(), pSource.getTextureY(), pSource.getTextureWidth(),
                pSource.getTextureHeight());
    }

    private static Bitmap decodeAsset(final AssetManager pAssets, final String pPath, final BitmapFactory.Options pOptions) {
        try (InputStream in = pAssets.open(pPath)) {
            return BitmapFactory.decodeStream(in, null, pOptions);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading asset: " + pPath, e);
        }
    }
}
