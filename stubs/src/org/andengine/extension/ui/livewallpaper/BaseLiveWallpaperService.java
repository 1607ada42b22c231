// Stand-in for AndEngine (game engine and renderer, not rebuilt here): a wallpaper service that runs a game. The
// engine is made when the service is created; the game (resources, scene, population, then the
// scene set on the engine) is made when the wallpaper's surface is first created; it is resumed and
// paused as the wallpaper is shown and hidden, and its resources are freed when the service goes.
// There is no GL renderer: the frame loop is whoever calls the engine's onUpdate.
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface, IRendererListener {

    protected org.andengine.engine.Engine mEngine;
    private boolean mGameCreated;

    @Override
    public void onCreate() {
        super.onCreate();
        mEngine = onCreateEngine(onCreateEngineOptions());
    }

    @Override
    public org.andengine.engine.Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new org.andengine.engine.Engine(pEngineOptions);
    }

    @Override
    public void onSurfaceCreated(final GLState pGLState) {
        if (!mGameCreated) {
            mGameCreated = true;
            run(() -> onCreateResources(this::onCreateResourcesFinished));
        }
    }

    private void onCreateResourcesFinished() {
        run(() -> onCreateScene(this::onCreateSceneFinished));
    }

    private void onCreateSceneFinished(final Scene pScene) {
        run(() -> onPopulateScene(pScene, () -> mEngine.setScene(pScene)));
    }

    @Override
    public void onPauseGame() {
    }

    @Override
    public void onResumeGame() {
    }

    protected void onTap(final int pX, final int pY) {
    }

    @Override
    public void onDestroyResources() throws Exception {
    }

    @Override
    public void onDestroy() {
        run(this::onDestroyResources);
        super.onDestroy();
    }

    private interface Step {
        void run() throws Exception;
    }

    private static void run(final Step pStep) {
        try {
            pStep.run();
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    public class BaseWallpaperGLEngine extends WallpaperService.Engine {

        private final IRendererListener mRendererListener;

        public BaseWallpaperGLEngine(final IRendererListener pRendererListener) {
            mRendererListener = pRendererListener;
        }

        @Override
        public void onCreate(final SurfaceHolder pSurfaceHolder) {
            super.onCreate(pSurfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceCreated(final SurfaceHolder pSurfaceHolder) {
            super.onSurfaceCreated(pSurfaceHolder);
            mRendererListener.onSurfaceCreated(new GLState());
        }

        @Override
        public void onVisibilityChanged(final boolean pVisible) {
            super.onVisibilityChanged(pVisible);
            if (pVisible) {
                onResumeGame();
            } else {
                onPauseGame();
            }
        }
    }
}
