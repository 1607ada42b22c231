/*
 * A lazily created singleton that holds the engine, camera size and context passed to setup and
 * serves them, along with texture regions from TexturesManager, to the rest of the app. setup must
 * run before any getter that reaches the engine or a region.
 */
package com.oblevex.firee.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

@SuppressLint("UseSparseArrays")
public class ResourcesManager
{

    private static ResourcesManager instance = null;
    private static boolean premultiplyAlpha = true;

    private Engine mEngine;

    private float mWidth;
    private float mHeight;
    private Context mContext;

    private TexturesManager mTexturesManager;

    private ResourcesManager()
    {
        mTexturesManager = TexturesManager.getInstance();
    }

    public static ResourcesManager getInstance()
    {
        if (instance == null)
            instance = new ResourcesManager();
        return instance;
    }

    /**
     * The fields are assigned before loadResources because TexturesManager calls back through
     * getInstance() for the texture manager and context.
     */
    public void setup(Engine pEngine, float pWidth, float pHeight, Context pContext)
    {
        mEngine = pEngine;
        mWidth = pWidth;
        mHeight = pHeight;
        mContext = pContext;

        mTexturesManager.loadResources();
    }

    public float getCameraWidth()
    {
        return mWidth;
    }

    public float getCameraHeight()
    {
        return mHeight;
    }

    public Engine getEngine()
    {
        return mEngine;
    }

    public Context getContext()
    {
        return mContext;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager()
    {
        return mEngine.getVertexBufferObjectManager();
    }

    public TextureManager getTextureManager()
    {
        return mEngine.getTextureManager();
    }
    
    /**
     * id is one of the TexturesManager constants, looked up in the library that loadResources
     * filled.
     */
    public TextureRegion getTextureRegion(final int id)
    {
        return mTexturesManager.getLibrary().get(id);
    }

    /**
     * Clearing instance makes the next getInstance build a fresh manager, which then gets a new
     * TexturesManager once that class has cleared its own instance.
     */
    public void freeResources()
    {
        mTexturesManager.freeResources();
        instance = null;
        System.gc();
    }

}
