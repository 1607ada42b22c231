/*
 * Builds and runs a fire scene from shared preferences: a fire particle system, an optional
 * touch-driven burst system, a background (solid color, bundled picture or chosen image file) and
 * the camera's horizontal speed. The scene is rebuilt at construction and again on any frame where
 * the "changed" preference is set, which is then cleared. Every touch goes to a scroll detector
 * that pans the camera sideways, and, when bursts exist, also moves the burst emitter and shader
 * burst point. With color shifting on, fire colors blend between a left and a right pair by camera
 * position, recomputed after each scroll.
 */
package com.oblevex.firee.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.ThumbnailUtils;
import android.preference.PreferenceManager;

import com.oblevex.firee.R;
import com.oblevex.firee.data.Const;
import com.oblevex.firee.factory.Factory;
import com.oblevex.firee.manager.ConfigManager;
import com.oblevex.firee.manager.ResourcesManager;
import com.oblevex.firee.manager.TexturesManager;
import com.oblevex.firee.shader.FireShader;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;

/**
 * Listens to its own scroll detector, and keeps its children sorted by z-index so the low-index
 * background is drawn behind the fire.
 */
public class BackgroundScene extends Scene implements ScrollDetector.IScrollDetectorListener {

    /**
     * Current fire, burst and background children; a rebuild detaches them and assigns new ones,
     * leaving burstPS null when bursts are off and background null when none could be built.
     */
    private IEntity firePS;
    private ParticleSystem burstPS;
    private IEntity background;
    /**
     * Null unless the background is a sprite; touch handling checks it before moving the burst
     * point.
     */
    private FireShader fireShader;

    private Context context = ResourcesManager.getInstance().getContext();
    private SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ResourcesManager.getInstance().getContext());
    /**
     * Left and right color pairs used by setColorFromCameraPos to blend the fire colors by camera
     * position.
     */
    private boolean isColorShiftingEnable;
    private Color destColorLeft;
    private Color destColorRight;
    private Color startColorLeft;
    private Color startColorRight;

    private ScrollDetector scrollDetector;

    public BackgroundScene() {
        super();
        ConfigManager.load(ResourcesManager.getInstance().getContext());
        registerUpdateHandler(new FPSLogger());
        updateScreenFromPreferences(sharedPref);
        // The detector is created after the first build and is fed every touch in
        // onSceneTouchEvent.
        scrollDetector = new ScrollDetector(this);
        scrollDetector.setEnabled(true);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // Preferences are polled on each update; when the "changed" flag is true the whole scene
        // is rebuilt once.
        boolean isControlChanged = sharedPref.getBoolean("changed", false);
        if (isControlChanged) {
            updateScreenFromPreferences(sharedPref);
            // Clearing the flag stops a rebuild on every following frame; commit writes it
            // synchronously, before the next update reads it.
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("changed", false);
            editor.commit();
        }
    }

    /**
     * Decodes from the file path when one is given, otherwise from the resource id. With
     * makeThumbnail, both sides are scaled by one factor so the width matches the camera width for
     * portrait bitmaps, or the height matches the camera height otherwise, and the input bitmap is
     * recycled.
     */
    private Bitmap loadBitmap(String fileName, int resource, boolean makeThumbnail) {
        Bitmap bm;
        if (fileName != null) {
            bm = BitmapFactory.decodeFile(fileName);
        } else {
            bm = BitmapFactory.decodeResource(context.getResources(), resource);
        }

        if (makeThumbnail) {
            float scale;
            if (bm.getWidth() < bm.getHeight()) {
                scale = ResourcesManager.getInstance().getCameraWidth() / bm.getWidth();
            } else {
                scale = ResourcesManager.getInstance().getCameraHeight() / bm.getHeight();
            }

            bm = ThumbnailUtils.extractThumbnail(bm, (int)(scale * bm.getWidth()), (int)(scale * bm.getHeight()),
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bm;
    }
    /**
     * Turns an image file into a sprite with its own texture atlas, or returns null for an empty
     * name, an unreadable file or a failed atlas build; the sprite unloads that atlas when it is
     * detached.
     */
    private Sprite getBackgroundFromFile(final String fileName) {
        Sprite background = null;
        if ((fileName == null) || (fileName.equals(""))) { return null;}

        Bitmap bitmap = loadBitmap(fileName, 0, false);
        // A file that is gone or can't be decoded gives no bitmap, and so no background either.
        if (bitmap == null) { return null;}
        // Atlas sides are the next powers of two of the bitmap size plus one: a 1080x1920 image
        // gets a 2048x2048 atlas, and a 1024-wide image gets 2048 rather than 1024.
        BuildableBitmapTextureAtlas bitmapTextureAtlas = new BuildableBitmapTextureAtlas(ResourcesManager.getInstance().getEngine().getTextureManager(),
                MathUtils.nextPowerOfTwo(bitmap.getWidth() + 1), MathUtils.nextPowerOfTwo(bitmap.getHeight() + 1), TextureOptions.BILINEAR);

        // The source holds the decoded bitmap; if it has been recycled when the atlas asks for
        // pixels again, the file is decoded anew so a later texture reload still finds the image.
        IBitmapTextureAtlasSource textureAtlasSource = new EmptyBitmapTextureAtlasSource(bitmap.getWidth(), bitmap.getHeight()) {
            private Bitmap bitmapSource = bitmap;

            @Override
            public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
                if (bitmapSource.isRecycled())
                    bitmapSource = loadBitmap(fileName, 0, false);
                return bitmapSource;
            }
        };

        // Nothing has to happen once the source is added, so the callback is empty.
        bitmapTextureAtlas.addTextureAtlasSource(textureAtlasSource, new Callback<IBitmapTextureAtlasSource>() {
            @Override
            public void onCallback(IBitmapTextureAtlasSource atlas) {}
        });
        try {
            // Building places the single source in the atlas; on failure nothing is loaded and the
            // caller gets null.
            bitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            e.printStackTrace();
            return null;
        }
        bitmapTextureAtlas.load();
        background = new Sprite(0, 0, BitmapTextureAtlasTextureRegionFactory.createFromSource(bitmapTextureAtlas, textureAtlasSource),
                ResourcesManager.getInstance().getVertexBufferObjectManager()) {
            // Each sprite keeps a reference to its own atlas and is created at the low z-index.
            BuildableBitmapTextureAtlas atlas = bitmapTextureAtlas;
            {mZIndex = Const.ZINDEX_LOW;}
            // Detaching disposes the sprite, so a file background replaced on rebuild frees its
            // texture; a detached sprite is not meant to be attached again.
            public void onDetached() {
                super.onDetached();
                this.dispose();
            }

            public void dispose() {
                super.dispose();

                // Nulling the field makes a second dispose skip the unload instead of unloading
                // the atlas twice.
                if (atlas != null) {
                    atlas.unload();
                    atlas = null;
                }
            }
        };
        return background;
    }

    /**
     * Rebuilds the scene from preferences in a fixed order: fire systems, background and fire
     * shader, camera speed, then shifting colors. Old children are detached before new ones are
     * attached.
     */
    private void updateScreenFromPreferences(SharedPreferences sharedPref) {
        //===========Set Fire parameters==========
        if (firePS != null) firePS.detachSelf();
        if (burstPS != null) burstPS.detachSelf();
        firePS = null;
        burstPS = null;
        int start_color = sharedPref.getInt(context.getString(R.string.key_start_color), context.getResources().getInteger(R.integer.COLOR_YELLOW));
        int dest_color = sharedPref.getInt(context.getString(R.string.key_dest_color), context.getResources().getInteger(R.integer.COLOR_RED));
        // Preference colors are packed ints; each channel is scaled from 0..255 to 0..1 and alpha
        // is dropped, e.g. 0xFFFF8000 becomes (1, 0.502, 0).
        Color startColor = new Color(android.graphics.Color.red(start_color) / 255f, android.graphics.Color.green(start_color) / 255f, android.graphics.Color.blue(start_color) / 255f);
        Color destColor = new Color(android.graphics.Color.red(dest_color) / 255f, android.graphics.Color.green(dest_color) / 255f, android.graphics.Color.blue(dest_color) / 255f);
        // Density is stored as an integer in tenths: the default 5 gives 0.5.
        float flameDensity = sharedPref.getInt(context.getString(R.string.key_flame_density), 5) / 10f;
        firePS = Factory.createFirePS(flameDensity);
        // The start and end colors reach the fire system as its user data; with shifting on,
        // setColorFromCameraPos later replaces this pair.
        firePS.setUserData(new Color[] {startColor, destColor});
        attachChild(firePS);
        boolean enableBurst = sharedPref.getBoolean(context.getString(R.string.key_flame_burst), false);
        if (enableBurst) {
            // The burst system exists only when bursts are enabled, and it starts with spawning
            // off; touches switch spawning on and off.
            burstPS = Factory.createBurstPS();
            burstPS.setParticlesSpawnEnabled(false);
            burstPS.setUserData(new Color[] {startColor, destColor});
            attachChild(burstPS);
        }
        //====Set background====
        if (background != null) background.detachSelf();
        boolean isCustomBackground = sharedPref.getBoolean(context.getString(R.string.key_back_iscustom), false);
        int option = 0;
        // Heat shimmer uses the same tenths scale; it is read here and applied once a shader
        // exists.
        float heatShimmer = sharedPref.getInt(context.getString(R.string.key_heat_shimmer), 5) / 10f;
        if (!isCustomBackground) {
            String[] values = context.getResources().getStringArray(R.array.background_values);
            String strOption = sharedPref.getString(context.getString(R.string.key_back_pict), values[0]);
            // Finds the index of the stored choice in the values array; that index picks the case
            // below, with the first entry as the default.
            for (option = 0; !strOption.equals(values[option]); option++);
            switch (option) {
                case 0 : {
                    // The solid background fills the camera in the chosen color, black by default.
                    int back_color = sharedPref.getInt(context.getString(R.string.key_back_color), context.getResources().getInteger(R.integer.COLOR_BLACK));
                    Color backColor = new Color(android.graphics.Color.red(back_color) / 255f, android.graphics.Color.green(back_color) / 255f, android.graphics.Color.blue(back_color) / 255f);
                    background = new Rectangle(0, 0, ResourcesManager.getInstance().getCameraWidth(), ResourcesManager.getInstance().getCameraHeight(),
                            ResourcesManager.getInstance().getVertexBufferObjectManager());
                    ((Rectangle)background).setColor(backColor);
                    break;
                }
                case 1 : {
                    // Bundled pictures are sized to (camera width + camera height) by the larger
                    // camera side; a 720x1280 camera gives 2000x1280.
                    ResourcesManager.getInstance().getTextureRegion(TexturesManager.BACK1).setTextureSize(ResourcesManager.getInstance().getCameraWidth() + ResourcesManager.getInstance().getCameraHeight(),
                            Math.max(ResourcesManager.getInstance().getCameraWidth(), ResourcesManager.getInstance().getCameraHeight()));
                    background = new Sprite(0, 0, ResourcesManager.getInstance().getTextureRegion(TexturesManager.BACK1),
                            ResourcesManager.getInstance().getVertexBufferObjectManager());
                    break;
                }
                case 2 : {
                    ResourcesManager.getInstance().getTextureRegion(TexturesManager.BACK2).setTextureSize(ResourcesManager.getInstance().getCameraWidth() + ResourcesManager.getInstance().getCameraHeight(),
                            Math.max(ResourcesManager.getInstance().getCameraWidth(), ResourcesManager.getInstance().getCameraHeight()));
                    background = new Sprite(0, 0, ResourcesManager.getInstance().getTextureRegion(TexturesManager.BACK2),
                            ResourcesManager.getInstance().getVertexBufferObjectManager());
                    break;
                }
                case 3 : {
                    ResourcesManager.getInstance().getTextureRegion(TexturesManager.BACK3).setTextureSize(ResourcesManager.getInstance().getCameraWidth() + ResourcesManager.getInstance().getCameraHeight(),
                            Math.max(ResourcesManager.getInstance().getCameraWidth(), ResourcesManager.getInstance().getCameraHeight()));
                    background = new Sprite(0, 0, ResourcesManager.getInstance().getTextureRegion(TexturesManager.BACK3),
                            ResourcesManager.getInstance().getVertexBufferObjectManager());
                    break;
                }
            }
            // Bundled and color backgrounds get the low z-index here, before the sorting attach
            // places them behind the fire.
            if (background != null) {
                background.setZIndex(Const.ZINDEX_LOW);
                attachChild(background);
            }
        } else {
            // With no file chosen the default is "", so no background is attached.
            background = getBackgroundFromFile(sharedPref.getString(context.getString(R.string.key_back_custom_select), ""));
            if (background != null) attachChild(background);
        }
        // Only sprite backgrounds are bottom-aligned and get the fire shader; a plain color
        // rectangle gets neither, and touches then reach no shader.
        fireShader = null;
        if ((background != null) && (background instanceof Sprite)) {
            // Bottom-aligns the sprite by setting its top to camera height minus its height; a
            // 1280-tall picture on a 1280-tall camera sits at y = 0.
            background.setY(ResourcesManager.getInstance().getCameraHeight() - ((Sprite) background).getHeight());
            fireShader = new FireShader((Sprite) background);
            // The shader is loaded through the engine's shader program manager before its heat
            // shimmer is set.
            ResourcesManager.getInstance().getEngine().getShaderProgramManager().loadShaderProgram(fireShader);
            fireShader.setHeatShimmer(heatShimmer);
        }
        //===========Set camera parameters======================
        String[] values = context.getResources().getStringArray(R.array.camera_speed_values);
        // Same index lookup as for the background, here over the camera speed choices.
        String strOption = sharedPref.getString(context.getString(R.string.key_camera_speed), values[0]);
        for (option = 0; !strOption.equals(values[option]); option++);
        SmoothCamera smoothCamera = (SmoothCamera) ResourcesManager.getInstance().getEngine().getCamera();
        switch (option) {
            case 0 : {
                // The smooth camera's horizontal speed limit becomes 2, 1 or 0.5 camera widths per
                // second; a 720-wide camera gives 1440, 720 or 360.
                smoothCamera.setMaxVelocityX(2 * ResourcesManager.getInstance().getCameraWidth());
                break;
            }
            case 1 : {
                smoothCamera.setMaxVelocityX(ResourcesManager.getInstance().getCameraWidth());
                break;
            }
            case 2 : {
                smoothCamera.setMaxVelocityX(ResourcesManager.getInstance().getCameraWidth() / 2f);
                break;
            }
        }
        //=============Set colors=====================
        isColorShiftingEnable = sharedPref.getBoolean(context.getString(R.string.key_use_color_shifting), false);
        // Left colors default to white and blue, right ones to yellow and red; with shifting on,
        // the fire colors set above are replaced at once by a blend for the current camera
        // position.
        int start_color_left = sharedPref.getInt(context.getString(R.string.key_start_color_left), context.getResources().getInteger(R.integer.COLOR_WHITE));
        int dest_color_left = sharedPref.getInt(context.getString(R.string.key_dest_color_left), context.getResources().getInteger(R.integer.COLOR_BLUE));
        startColorLeft = new Color(android.graphics.Color.red(start_color_left) / 255f, android.graphics.Color.green(start_color_left) / 255f, android.graphics.Color.blue(start_color_left) / 255f);
        destColorLeft = new Color(android.graphics.Color.red(dest_color_left) / 255f, android.graphics.Color.green(dest_color_left) / 255f, android.graphics.Color.blue(dest_color_left) / 255f);
        int start_color_right = sharedPref.getInt(context.getString(R.string.key_start_color_right), context.getResources().getInteger(R.integer.COLOR_YELLOW));
        int dest_color_right = sharedPref.getInt(context.getString(R.string.key_dest_color_right), context.getResources().getInteger(R.integer.COLOR_RED));
        startColorRight = new Color(android.graphics.Color.red(start_color_right) / 255f, android.graphics.Color.green(start_color_right) / 255f, android.graphics.Color.blue(start_color_right) / 255f);
        destColorRight = new Color(android.graphics.Color.red(dest_color_right) / 255f, android.graphics.Color.green(dest_color_right) / 255f, android.graphics.Color.blue(dest_color_right) / 255f);
        if (isColorShiftingEnable) setColorFromCameraPos();
    }

    private void setColorFromCameraPos() {
        SmoothCamera smoothCamera = (SmoothCamera) ResourcesManager.getInstance().getEngine().getCamera();
        // posFactor is how far the camera's right edge lies past one screen width, in camera
        // heights: 0 when the left edge is at x = 0; with a 720x1280 camera and XMax 1360 it is
        // 0.5, so each channel is half left and half right.
        float posFactor = (smoothCamera.getXMax() - ResourcesManager.getInstance().getCameraWidth()) / ResourcesManager.getInstance().getCameraHeight();
        Color startColor = new Color(startColorLeft.getRed() * (1 - posFactor) + startColorRight.getRed() * posFactor,
                                     startColorLeft.getGreen() * (1 - posFactor) + startColorRight.getGreen() * posFactor,
                                     startColorLeft.getBlue() * (1 - posFactor) + startColorRight.getBlue() * posFactor);
        Color destColor = new Color(destColorLeft.getRed() * (1 - posFactor) + destColorRight.getRed() * posFactor,
                destColorLeft.getGreen() * (1 - posFactor) + destColorRight.getGreen() * posFactor,
                destColorLeft.getBlue() * (1 - posFactor) + destColorRight.getBlue() * posFactor);
        // Each system gets the new pair; the burst system is skipped when bursts are off.
        if (firePS != null) firePS.setUserData(new Color[] {startColor, destColor});
        if (burstPS != null) burstPS.setUserData(new Color[] {startColor, destColor});
    }


    //=============public methods===========
    public void setPaused(boolean pause) {

    }

    /**
     * Attaches only entities that have no parent, so a second attach is silently ignored, and
     * re-sorts the children after each attach so z-indexes decide draw order.
     */
    public void attachChild(final IEntity pEntity) throws IllegalStateException {
        if (!pEntity.hasParent()) {
            super.attachChild(pEntity);
            sortChildren();
        }
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        // The scroll detector sees every touch first, so panning works whether or not bursts are
        // enabled.
        scrollDetector.onTouchEvent(pSceneTouchEvent);
        if (burstPS == null) {
            // Without a burst system the touch is not consumed.
            return false;
        } else {
            if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
                burstPS.setParticlesSpawnEnabled(true);
                ((PointParticleEmitter) burstPS.getParticleEmitter()).setCenter(pSceneTouchEvent.getX() - 96, pSceneTouchEvent.getY() - 96);
                if (fireShader != null) fireShader.setBurstPosition(new PointF(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()));
            } else {
                // Any other action, such as lifting the finger, resets the shader's burst point to
                // (0, 0) and stops spawning.
                if (fireShader != null) fireShader.setBurstPosition(new PointF());
                burstPS.setParticlesSpawnEnabled(false);
            }
            return true;
        }
    }

    @Override
    public void onScrollStarted(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY) {

    }

    @Override
    public void onScroll(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
        SmoothCamera smoothCamera = (SmoothCamera) ResourcesManager.getInstance().getEngine().getCamera();
        // The camera center moves opposite to the drag so the scene follows the finger; vertical
        // movement is ignored.
        smoothCamera.offsetCenter(-pDistanceX, 0);
    }

    @Override
    public void onScrollFinished(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
        // Colors are recomputed once per finished scroll, not on each scroll step.
        if (isColorShiftingEnable) setColorFromCameraPos();
    }
}
