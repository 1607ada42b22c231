/*
 * Loads the particle and background images from the gfx/ assets into separate bitmap atlases,
 * stores each region in a library under an integer id, and unloads the atlases on request. It is a
 * lazily created singleton reached through ResourcesManager, whose setup calls loadResources after
 * storing the engine and context that this class reads back.
 */
package com.oblevex.firee.manager;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegionLibrary;

public class TexturesManager
{
    private static TexturesManager instance = null;

    private TextureRegionLibrary mLibrary;

    private BitmapTextureAtlas mFireParticleTexture;
    private BitmapTextureAtlas mFireParticle2Texture;
    private BitmapTextureAtlas mBack1Texture;
    private BitmapTextureAtlas mBack2Texture;
    private BitmapTextureAtlas mBack3Texture;

    /**
     * The ids run from 257 (PARTICLE_FIRE) to 261 (BACK3), and getTextureRegion passes them to the
     * library.
     */
    private static final int BASE_TEXTURE = 256;

    public static final int PARTICLE_FIRE = BASE_TEXTURE + 1;
    public static final int PARTICLE_FIRE2 = BASE_TEXTURE + 2;

    public static final int BACK1 = BASE_TEXTURE + 3;
    public static final int BACK2 = BASE_TEXTURE + 4;
    public static final int BACK3 = BASE_TEXTURE + 5;

    private TexturesManager()
    {
        // The library is created with room for 50 regions; loadResources puts five into it.
        mLibrary = new TextureRegionLibrary(50);
    }

    public static TexturesManager getInstance()
    {
        if (instance == null)
            instance = new TexturesManager();
        return instance;
    }

    /**
     * Each image goes through the same steps: make an atlas large enough for it, create a region
     * from the asset at 0,0, then load the atlas through the texture manager. An exception stops
     * the sequence and is printed, leaving the later atlases unset and their ids absent from the
     * library.
     */
    public void loadResources()
    {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        try
        {

            mFireParticleTexture = new BitmapTextureAtlas(ResourcesManager.getInstance().getTextureManager(), 64, 64,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mLibrary.put(
                    PARTICLE_FIRE,
                    BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFireParticleTexture, ResourcesManager.getInstance()
                            .getContext(), "particle_fire.png", 0, 0));
            mFireParticleTexture.load();

            mFireParticle2Texture = new BitmapTextureAtlas(ResourcesManager.getInstance().getTextureManager(), 128, 128,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mLibrary.put(
                    PARTICLE_FIRE2,
                    BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFireParticle2Texture, ResourcesManager.getInstance()
                            .getContext(), "particle_fire2.png", 0, 0));
            mFireParticle2Texture.load();

            // Backgrounds use repeating wrap so their regions can be tiled beyond 512 px, and
            // nearest filtering in place of bilinear.
            mBack1Texture = new BitmapTextureAtlas(ResourcesManager.getInstance().getTextureManager(), 512, 512,
                    TextureOptions.REPEATING_NEAREST_PREMULTIPLYALPHA);
            mLibrary.put(
                    BACK1,
                    BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBack1Texture, ResourcesManager.getInstance()
                            .getContext(), "back1.jpg", 0, 0));
            mBack1Texture.load();

            mBack2Texture = new BitmapTextureAtlas(ResourcesManager.getInstance().getTextureManager(), 512, 512,
                    TextureOptions.REPEATING_NEAREST_PREMULTIPLYALPHA);
            mLibrary.put(
                    BACK2,
                    BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBack2Texture, ResourcesManager.getInstance()
                            .getContext(), "back2.jpg", 0, 0));
            mBack2Texture.load();

            mBack3Texture = new BitmapTextureAtlas(ResourcesManager.getInstance().getTextureManager(), 512, 512,
                    TextureOptions.REPEATING_NEAREST_PREMULTIPLYALPHA);
            mLibrary.put(
                    BACK3,
                    BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBack3Texture, ResourcesManager.getInstance()
                            .getContext(), "back3.jpg", 0, 0));
            mBack3Texture.load();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public TextureRegionLibrary getLibrary()
    {
        return mLibrary;
    }

    /**
     * Unloads in load order. If a field is still null after a failed load, the exception skips the
     * remaining unloads and instance stays set.
     */
    public void freeResources()
    {
        try
        {
            mFireParticleTexture.unload();
            mFireParticle2Texture.unload();
            mBack1Texture.unload();
            mBack2Texture.unload();
            mBack3Texture.unload();
            instance = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
