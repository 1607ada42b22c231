// Stand-in for AndEngine (game engine and renderer, not rebuilt here): the engine that holds the camera,
// the scene and the managers, and that the renderer's frame loop and the touch input drive.
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {

    private final Camera mCamera;
    private final TextureManager mTextureManager = new TextureManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final ShaderProgramManager mShaderProgramManager = new ShaderProgramManager();
    private Scene mScene;

    public Engine(final EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
    }

    public Camera getCamera() {
        return mCamera;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public ShaderProgramManager getShaderProgramManager() {
        return mShaderProgramManager;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(final Scene pScene) {
        mScene = pScene;
    }

    /** What the frame loop calls with the time since the last frame: updates the scene and the camera. */
    public void onUpdate(final long pNanosecondsElapsed) throws InterruptedException {
        final float secondsElapsed = pNanosecondsElapsed / 1000000000f;
        if (mScene != null) {
            mScene.onUpdate(secondsElapsed);
        }
        mCamera.onUpdate(secondsElapsed);
    }

    /** Turns a touch on the surface into a touch on the scene, at the scene point under the camera. */
    public boolean onTouch(final View pView, final MotionEvent pSurfaceMotionEvent) {
        if (mScene == null) {
            return false;
        }
        final int pointerIndex = pSurfaceMotionEvent.getActionIndex();
        return mScene.onSceneTouchEvent(new TouchEvent(mCamera.getXMin() + pSurfaceMotionEvent.getX(pointerIndex),
                mCamera.getYMin() + pSurfaceMotionEvent.getY(pointerIndex), pSurfaceMotionEvent.getActionMasked(),
                pSurfaceMotionEvent.getPointerId(pointerIndex)));
    }
}
