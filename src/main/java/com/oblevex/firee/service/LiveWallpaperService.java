/*
 * Runs the wallpaper on AndEngine. onCreateEngineOptions sizes a smooth, bounded camera to the
 * display and stores that size in the static fields. onCreateEngine then swaps in a
 * frame-rate-limited engine. Next, the resource and scene callbacks set up the ResourcesManager
 * singleton with that size and create one BackgroundScene. The Android-side wallpaper engine
 * forwards touch events into the AndEngine engine, and pause and resume reach the scene once it
 * exists.
 */
package com.oblevex.firee.service;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.oblevex.firee.manager.ConfigManager;
import com.oblevex.firee.manager.ResourcesManager;
import com.oblevex.firee.scene.BackgroundScene;
import com.oblevex.firee.util.LimitedChangableFPSEngine;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.ui.IGameInterface;

public class LiveWallpaperService extends BaseLiveWallpaperService {
	private BackgroundScene backgroundScene;

	/**
	 * Static defaults that onCreateEngineOptions overwrites with the real display size; later
	 * steps, such as onCreateResources, read the overwritten values.
	 */
	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 720;
	private BoundCamera mCamera;

	@Override
	public EngineOptions onCreateEngineOptions() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		CAMERA_WIDTH = dm.widthPixels;
		CAMERA_HEIGHT = dm.heightPixels;

		// The 250, 250 and 0.1f fill SmoothCamera's maximum x velocity, maximum y velocity and
		// maximum zoom-factor change.
		mCamera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 250, 250, 0.1f);

		// The bounds are width plus height wide and the longer side tall. On a 480x720 display
		// that gives 1200 by 720, so the 480-wide view can pan 720 px sideways but not vertically.
		mCamera.setBounds(0, 0, CAMERA_WIDTH + CAMERA_HEIGHT, Math.max(CAMERA_WIDTH, CAMERA_HEIGHT));
		mCamera.setBoundsEnabled(true);

		// The first argument requests fullscreen, and the ratio policy keeps the display's own
		// aspect ratio.
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH,
				CAMERA_HEIGHT), mCamera);
	}

	@Override
	public org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions) {
		// The superclass engine is not kept. The engine built here at MAX_FRAMES_PER_SECOND is the one
		// returned and used.
		super.onCreateEngine(pEngineOptions);
		return new LimitedChangableFPSEngine(pEngineOptions,
				ConfigManager.MAX_FRAMES_PER_SECOND);
	}

	@Override
	public void onPauseGame() {
		// backgroundScene stays null until onCreateScene runs, so an earlier pause or resume only
		// reaches the superclass.
		if (backgroundScene != null)
			backgroundScene.setPaused(true);
		super.onPauseGame();
	}

	@Override
	public synchronized void onResumeGame() {
		if (backgroundScene != null)
			backgroundScene.setPaused(false);
		super.onResumeGame();
	}

	/**
	 * Taps do nothing here; touch input reaches the engine through
	 * LiveWallpaperEngine.onTouchEvent instead.
	 */
	@Override
	protected void onTap(int pX, int pY) {

	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// The resource manager must be set up before the callback fires, because AndEngine moves
		// on to onCreateScene only after onCreateResourcesFinished.
		ResourcesManager.getInstance().setup(mEngine, CAMERA_WIDTH, CAMERA_HEIGHT, LiveWallpaperService.this);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		backgroundScene = new BackgroundScene();
		pOnCreateSceneCallback.onCreateSceneFinished(backgroundScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void onDestroyResources() throws Exception {
		// Frees the manager's resources before the superclass does its own teardown.
		ResourcesManager.getInstance().freeResources();
		super.onDestroyResources();
	}

	public class LiveWallpaperEngine extends BaseLiveWallpaperService.BaseWallpaperGLEngine {

		public LiveWallpaperEngine(IRendererListener pRendererListener) {
			super(pRendererListener);
		}

		@Override
		public void onTouchEvent(MotionEvent pMotionEvent) {
			// MotionEvent.obtain hands the engine its own copy instead of the system's event;
			// there is no View, so null is passed.
			LiveWallpaperService.this.mEngine.onTouch(null, MotionEvent.obtain(pMotionEvent));
		}
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		// This no-argument overload is WallpaperService's factory, distinct from the AndEngine
		// onCreateEngine above; the service itself acts as renderer listener.
		return new LiveWallpaperEngine(this);
	}
}
