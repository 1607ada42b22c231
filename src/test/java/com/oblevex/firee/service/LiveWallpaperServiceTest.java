/*
 * Robolectric tests that drive the live wallpaper through the calls the wallpaper system makes,
 * then step the engine by hand and inspect the scene graph. startWallpaper() creates the service
 * and its engine, creates the surface and makes it visible; frames() calls onUpdate with one
 * 48-per-second frame each time, so count frames are count/48 seconds of scene time. The engine
 * comes from the ResourcesManager singleton. Settings are committed to the default preferences
 * before the start, or with "changed" set while the wallpaper runs; destroy() ends the service
 * after each test.
 */
package com.oblevex.firee.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.oblevex.firee.R;
import com.oblevex.firee.manager.ResourcesManager;
import com.oblevex.firee.shader.FireShader;
import com.oblevex.firee.util.LimitedChangableFPSEngine;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.color.Color;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    /**
     * 1000000000 / 48 = 20833333 ns; LimitedChangableFPSEngine computes the same frame length, so
     * the wait is 0, which is not above 0, and a frame of this length passes through without a
     * sleep.
     */
    private static final long FRAME = 1000000000L / 48;

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private LiveWallpaperService service;
    private WallpaperService.Engine wallpaperEngine;

    /** What the wallpaper system does: creates the service and its engine, then the surface, then shows it. */
    private Scene startWallpaper() {
        service = Robolectric.setupService(LiveWallpaperService.class);
        wallpaperEngine = service.onCreateEngine();
        // The calls follow the system's order: engine creation, then the surface, then visibility.
        wallpaperEngine.onCreate(null);
        wallpaperEngine.onSurfaceCreated(null);
        wallpaperEngine.onVisibilityChanged(true);
        return engine().getScene();
    }

    @After
    public void destroy() {
        // service is null when a test failed before the start or has already destroyed it itself,
        // so onDestroy is never called twice.
        if (service != null) service.onDestroy();
    }

    private static Engine engine() {
        return ResourcesManager.getInstance().getEngine();
    }

    private static void frames(int count) throws InterruptedException {
        // Each call is one frame: 48 calls are one second of scene and camera time.
        for (int i = 0; i < count; i++) engine().onUpdate(FRAME);
    }

    private void touch(int action, float x, float y) {
        // The event goes through the wallpaper engine's touch handling; Engine.onTouch adds the
        // camera's minimum x and y to its position, so surface and scene points match only while
        // the camera is at 0.
        wallpaperEngine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static <T> T child(IEntity parent, Class<T> type) {
        // Only direct children are searched, and the first of the type is returned, or null if
        // there is none.
        for (int i = 0; i < parent.getChildCount(); i++)
            if (type.isInstance(parent.getChildByIndex(i))) return type.cast(parent.getChildByIndex(i));
        return null;
    }

    /** The particle that the last update spawned. */
    private static IEntity newest(IEntity particleSystem) {
        // Relies on each new particle being added as the last child.
        return particleSystem.getChildByIndex(particleSystem.getChildCount() - 1);
    }

    /** The fire container: the child that holds the three fire particle systems. */
    private static IEntity fire(Scene scene) {
        // The container is recognised only by having exactly three children, so another direct
        // child with three children placed before it would be returned instead.
        for (int i = 0; i < scene.getChildCount(); i++)
            if (scene.getChildByIndex(i).getChildCount() == 3) return scene.getChildByIndex(i);
        return null;
    }

    private static void assertColor(int expected, Color actual) {
        // android colour channels run 0 to 255 and AndEngine's run 0 to 1; a tolerance of 0.01
        // allows about 2.5 steps of 255.
        assertEquals(android.graphics.Color.red(expected) / 255f, actual.getRed(), 0.01f);
        assertEquals(android.graphics.Color.green(expected) / 255f, actual.getGreen(), 0.01f);
        assertEquals(android.graphics.Color.blue(expected) / 255f, actual.getBlue(), 0.01f);
    }

    private int color(int id) {
        return context.getResources().getInteger(id);
    }

    @Test
    public void startsWithFireOverBlackAndLoadedTextures() throws Exception {
        Scene scene = startWallpaper();

        assertTrue(engine() instanceof LimitedChangableFPSEngine);
        TextureRegion particle = ResourcesManager.getInstance().getTextureRegion(257);
        assertEquals(64, particle.getWidth(), 0);
        assertTrue(particle.getTexture().isLoadedToHardware());
        IEntity fire = fire(scene);
        for (int i = 0; i < 3; i++) assertTrue(fire.getChildByIndex(i) instanceof ParticleSystem);
        // By default the scene itself holds no particle system: all three fire systems sit inside
        // the container.
        assertNull(child(scene, ParticleSystem.class));
        Rectangle background = child(scene, Rectangle.class);
        assertColor(color(R.integer.COLOR_BLACK), background.getColor());
        // The background is the first child, so it is drawn beneath the fire.
        assertSame(background, scene.getChildByIndex(0));

        // 24 frames are half a second, enough for the first fire system to have spawned particles
        // with the default start colour.
        frames(24);
        assertColor(color(R.integer.COLOR_YELLOW), newest(fire.getChildByIndex(0)).getColor());
    }

    @Test
    public void startsFromStoredSettings() throws Exception {
        prefs.edit().putBoolean(context.getString(R.string.key_flame_burst), true)
                .putString(context.getString(R.string.key_back_pict), "2")
                .putInt(context.getString(R.string.key_flame_density), 10)
                .putInt(context.getString(R.string.key_heat_shimmer), 7)
                .putInt(context.getString(R.string.key_start_color), color(R.integer.COLOR_BLUE))
                .putString(context.getString(R.string.key_camera_speed), "2").commit();
        Scene scene = startWallpaper();

        assertTrue(child(scene, ParticleSystem.class) != null);
        Sprite background = child(scene, Sprite.class);
        assertEquals(ResourcesManager.getInstance().getTextureRegion(260), background.getTextureRegion());
        // The stored shimmer is divided by 10 on the shader: 7 becomes 0.7.
        assertEquals(0.7f, ((FireShader) background.getShaderProgram()).getHeatShimmer(), 0.001f);
        frames(12);
        // density 10 spawns at least 180 a second where the default spawns at most 162
        assertTrue(fire(scene).getChildByIndex(0).getChildCount() >= 44);
        assertColor(color(R.integer.COLOR_BLUE), newest(fire(scene).getChildByIndex(0)).getColor());

        // the slowest camera pans half a camera width a second
        touch(MotionEvent.ACTION_DOWN, 300, 100);
        touch(MotionEvent.ACTION_MOVE, 0, 100);
        frames(48);
        // The drag asks for 300, yet after one second the camera has moved only 160, half of the
        // 320 width, so the pan is held to a speed rather than following the finger at once.
        assertEquals(320 / 2f, engine().getCamera().getXMin(), 1f);
    }

    @Test
    public void showsTheCustomBackgroundFileAndFreesItWhenReplaced() throws Exception {
        File file = new File(context.getFilesDir(), "custom.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 100x60 PNG, so the background sprite takes the bitmap's own size.
            Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs.edit().putBoolean(context.getString(R.string.key_back_iscustom), true)
                .putString(context.getString(R.string.key_back_custom_select), file.getAbsolutePath()).commit();
        Scene scene = startWallpaper();

        Sprite background = child(scene, Sprite.class);
        assertEquals(100, background.getWidth(), 0);
        assertEquals(60, background.getHeight(), 0);
        TextureRegion region = (TextureRegion) background.getTextureRegion();
        assertTrue(region.getTexture().isLoadedToHardware());

        // Turning custom off with "changed" set makes the next frame rebuild the scene and unload
        // the old custom texture.
        prefs.edit().putBoolean(context.getString(R.string.key_back_iscustom), false).putBoolean("changed", true).commit();
        frames(1);
        assertFalse(region.getTexture().isLoadedToHardware());

        // a custom file that can't be decoded leaves the fire without a background
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes that cannot be decoded as an image.
            out.write(new byte[] {1, 2, 3});
        }
        // Robolectric's BitmapFactory otherwise returns a bitmap even for invalid data; this makes
        // decoding fail as it would on a device.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        prefs.edit().putBoolean(context.getString(R.string.key_back_iscustom), true).putBoolean("changed", true).commit();
        frames(1);
        assertNull(child(scene, Sprite.class));
        assertTrue(fire(scene) != null);
    }

    @Test
    public void holdsUpdatesTo48FramesPerSecond() throws Exception {
        Scene scene = startWallpaper();
        long start = System.nanoTime();
        // Passing 1 ns makes the engine sleep for the rest of the frame, 20833332 ns, before it
        // updates.
        engine().onUpdate(1);
        // Allows 1 ms of slack in how long the sleep actually takes.
        assertTrue(System.nanoTime() - start >= FRAME - 1000000);
        // The fire container's user data holds the seconds the scene was given: the whole frame,
        // 1/48, not the 1 ns passed in.
        assertEquals(1f / 48, (Float) fire(scene).getUserData(), 0.0001f);
    }

    @Test
    public void touchTurnsBurstOnAtThePointAndOffOnRelease() throws Exception {
        prefs.edit().putBoolean(context.getString(R.string.key_flame_burst), true)
                .putString(context.getString(R.string.key_back_pict), "1").commit();
        Scene scene = startWallpaper();
        ParticleSystem burst = child(scene, ParticleSystem.class);
        FireShader shader = (FireShader) child(scene, Sprite.class).getShaderProgram();
        frames(12);
        // Before any touch the burst spawns nothing.
        assertEquals(0, burst.getChildCount());

        touch(MotionEvent.ACTION_DOWN, 200, 300);
        // The camera is still at 0, so the burst sits at the touched surface point.
        assertEquals(200, shader.getBurstPosition().x, 0);
        assertEquals(300, shader.getBurstPosition().y, 0);
        frames(6);
        assertTrue(burst.getChildCount() > 0);
        IEntity particle = burst.getChildByIndex(0);
        // The particle starts 96 left of and above the touch; the tolerance, 100 * 6 / 48 + 1 =
        // 13.5, allows drift of up to 100 a second over 6 frames.
        assertEquals(104, particle.getX(), 100 * 6 / 48f + 1);
        assertEquals(204, particle.getY(), 100 * 6 / 48f + 1);

        touch(MotionEvent.ACTION_UP, 200, 300);
        // Release moves the burst position back to 0.
        assertEquals(0, shader.getBurstPosition().x, 0);
        frames(48);
        // After one more second every burst particle has died, so none lives as long as a second.
        assertEquals(0, burst.getChildCount());
    }

    @Test
    public void touchIsNotHandledWithoutBurst() {
        startWallpaper();
        // Engine.onTouch does not use the view, so null is passed; without burst the scene does
        // not handle the touch.
        assertFalse(engine().onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void dragPansWithinBoundsAndShiftsColoursByPosition() throws Exception {
        // Left and right start colours are black and white, so a colour halfway between them shows
        // where the camera is.
        prefs.edit().putBoolean(context.getString(R.string.key_use_color_shifting), true)
                .putInt(context.getString(R.string.key_start_color_left), color(R.integer.COLOR_BLACK))
                .putInt(context.getString(R.string.key_start_color_right), color(R.integer.COLOR_WHITE)).commit();
        Scene scene = startWallpaper();
        ParticleSystem fire = (ParticleSystem) fire(scene).getChildByIndex(0);

        // a drag to the left by 235 pans the camera 235 to the right: half way across 320 + 470
        touch(MotionEvent.ACTION_DOWN, 300, 100);
        touch(MotionEvent.ACTION_MOVE, 65, 100);
        frames(48);
        touch(MotionEvent.ACTION_UP, 65 + 235, 100);
        // 235 of the 470 the camera can pan is half way.
        assertEquals(235, engine().getCamera().getXMin(), 0.5f);
        frames(12);
        Color blended = newest(fire).getColor();
        assertEquals(0.5f, blended.getRed(), 0.01f);
        // Half way from black to white gives 0.5 in each channel.
        assertEquals(0.5f, blended.getBlue(), 0.01f);

        // a long drag stops at the right bound
        touch(MotionEvent.ACTION_DOWN, 300, 100);
        // The move asks for 2300, far past the bound, so the clamp stops the pan.
        touch(MotionEvent.ACTION_MOVE, -2000, 100);
        frames(96);
        // The right edge stops at 320 + 470 = 790, the width the saved background images are cut
        // to.
        assertEquals(320 + 470, engine().getCamera().getXMax(), 0.5f);
    }

    @Test
    public void settingsChangeRebuildsTheSceneOnceAndClearsTheFlag() throws Exception {
        Scene scene = startWallpaper();
        IEntity fire = fire(scene);
        frames(1);
        // Without the flag, an update keeps the same fire container.
        assertSame(fire, fire(scene));

        prefs.edit().putBoolean(context.getString(R.string.key_flame_burst), true).putBoolean("changed", true).commit();
        frames(1);
        assertNotEquals(fire, fire(scene));
        // The flag is cleared after the rebuild, so later frames do not rebuild again.
        assertFalse(prefs.getBoolean("changed", true));
        assertTrue(child(scene, ParticleSystem.class) != null);
    }

    @Test
    public void pauseAndResumeBeforeTheSceneAndDestroyFreesTextures() {
        service = Robolectric.setupService(LiveWallpaperService.class);
        wallpaperEngine = service.onCreateEngine();
        wallpaperEngine.onCreate(null);
        // Visibility changes before the surface exists, so pausing and resuming must cope with no
        // scene yet.
        wallpaperEngine.onVisibilityChanged(false);
        wallpaperEngine.onVisibilityChanged(true);
        wallpaperEngine.onSurfaceCreated(null);
        TextureRegion region = ResourcesManager.getInstance().getTextureRegion(261);

        service.onDestroy();
        // Cleared so that destroy() does not end the service a second time.
        service = null;
        assertFalse(region.getTexture().isLoadedToHardware());
    }
}
