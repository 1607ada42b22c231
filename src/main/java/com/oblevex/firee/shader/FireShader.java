/*
 * A per-sprite shader that bends texture lookups to make heat shimmer and an optional ripple
 * around a burst point. The constructor installs it as its sprite's shader and registers it as
 * that sprite's update handler. From then on onUpdate advances time each frame, and each bind
 * uploads time, sprite size, shimmer strength and burst position. link fixes attribute slots,
 * links, and caches the uniform locations bind uses.
 */
package com.oblevex.firee.shader;

import android.graphics.PointF;
import android.opengl.GLES20;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class FireShader extends ShaderProgram implements
		IUpdateHandler {
	/**
	 * Passes the raw vertex position on so the fragment shader can compare it against half the
	 * sprite height and the burst point.
	 */
	public static final String VERTEXSHADER = "uniform mat4 u_modelViewProjectionMatrix;\n"
			+ "attribute vec4 a_position;\n"
			+ "attribute vec4 a_color;\n"
			+ "attribute vec2 a_textureCoordinates;\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_textureCoordinates;\n"
			+ "varying vec4 position;\n"
			+ "void main() {\n"
			+ "\tv_color = a_color;\n"
			+ "\tv_textureCoordinates = a_textureCoordinates;\n"
			+ "\tgl_Position = u_modelViewProjectionMatrix * a_position;\n"
			+ "\tposition = a_position;\n"
			+ "}";
	/**
	 * The shimmer offset is zero below half height and grows linearly to 0.03 times heatShimmer at
	 * full height. It waves with time and with texture y every 0.2 units. With height 400 and y
	 * 300 the amplitude is 0.015 times heatShimmer. A burst at (0,0) counts as none. If the bent
	 * lookup yields all zeros, the undistorted texel is used instead.
	 */
	public static final String FRAGMENTSHADER =
			"precision mediump float;\n" +
			"uniform sampler2D u_texture_0;\n" +
			"varying lowp vec4 v_color;\n" +
			"varying mediump vec2 v_textureCoordinates;\n" +
			"varying vec4 position;\t\t\t\n"+
			"const float l = 0.2;\t\t\t\n"+
			"const float freq = 1.0;\t\t\n"+
			"const float pi2 = 6.28318531;\t\n" +
			"float fVar;\t\t\t\t\t\n"+
			"vec4 color;\t\t\t\t\t\n"+
			"vec2 dist;\t\t\t\t\t\t\n"+
			"vec2 burstDVec;\t\t\t\t\n"+
			"vec2 tex_position;\t\t\t\t\n"+
			"uniform float time;\t\t\t\n"+
			"uniform float height;\t\t\t\n"+
			"uniform float width;\t\t\t\n"+
			"uniform float heatShimmer;\t\t\n"+
			"uniform vec2 burstPosition;\t\n"+
			"void main() {\n" +
			"\ttex_position = v_textureCoordinates;\n" +
			"\tfVar = height/2.0;\n"+
			"\tdist = vec2(1.0);\n"+
			"\tdist *= heatShimmer * step(fVar, position.y) *" +
			" (position.y-fVar)/fVar * 0.03*cos(pi2*freq*time + pi2*tex_position.y/l);\n"+
			"\tburstDVec = vec2((position.x-burstPosition.x)/width, (position.y-burstPosition.y)/height);\n"+
			"\tif (!all(equal(burstPosition,vec2(0.0))) &&  length(burstDVec) < l) {\n"+
			"\t\tburstDVec *= heatShimmer * (1.0-length(burstDVec)/l) * cos(pi2*length(burstDVec)/l);\n"+
			"\t\tdist += burstDVec;\n"+
			"\t}\n"+
			"\ttex_position += dist;\n"+
			"\tcolor = v_color * texture2D(u_texture_0, tex_position);\n" +
			"\tif (all(equal(color,vec4(0.0)))) \n" +
			"\t\tcolor = v_color * texture2D(u_texture_0, v_textureCoordinates);\n" +
			"\tgl_FragColor = color;\n" +
			"}";

	/**
	 * Instance fields, not static, because each sprite gets its own program and so its own uniform
	 * locations.
	 */
	public int timeLocation = -1;
	public int heightLocation = -1;
	public int widthLocation = -1;
	public int burstPositionLocation = -1;
	public int heatShimmerLocation = -1;
	
	public int sUniformModelViewPositionMatrixLocation = -1;
	public int sUniformTexture0Location = -1;

	/**
	 * Seconds of animation, wrapped back to 0 after passing 10.
	 */
	private float time;

	/**
	 * A burst position of (0,0) turns the ripple off; coordinates are in the sprite's vertex
	 * space.
	 */
	private PointF burstPosition = new PointF();

	private Sprite sprite;

	private float heatShimmer;

	// ===========================================================
	// Constructors
	// ===========================================================

	public FireShader(Sprite sprite) {
		// Registering on the sprite ties the animation to that sprite's updates, so time advances
		// only while the sprite is updated.
		super(VERTEXSHADER, FRAGMENTSHADER);
		this.sprite = sprite;
		sprite.setShaderProgram(this);
		sprite.registerUpdateHandler(this);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void link(final GLState pGLState)
			throws ShaderProgramLinkException {
		GLES20.glBindAttribLocation(mProgramID,
				ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION,
				ShaderProgramConstants.ATTRIBUTE_POSITION);
		GLES20.glBindAttribLocation(mProgramID,
				ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION,
				ShaderProgramConstants.ATTRIBUTE_COLOR);
		GLES20.glBindAttribLocation(mProgramID,
				ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION,
				ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);

		super.link(pGLState);

		// Looked up only after super.link, since locations are undefined before the program is
		// linked.
		burstPositionLocation = getUniformLocation("burstPosition");
		heatShimmerLocation = getUniformLocation("heatShimmer");
		widthLocation = getUniformLocation("width");
		heightLocation = getUniformLocation("height");
		timeLocation = getUniformLocation("time");
		sUniformModelViewPositionMatrixLocation = getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
		sUniformTexture0Location = getUniformLocation(ShaderProgramConstants.UNIFORM_TEXTURE_0);
	}

	@Override
	public void bind(final GLState pGLState,
			final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		// super.bind makes this program current, which the following glUniform calls require.
		super.bind(pGLState, pVertexBufferObjectAttributes);

		// The burst position is read at every bind, so changes to the PointF show up on the next
		// draw.
		GLES20.glUniform2f(burstPositionLocation, burstPosition.x, burstPosition.y);
		GLES20.glUniform1f(heatShimmerLocation, heatShimmer);
		// Width and height are read from the sprite at bind time; the shader uses them to scale
		// burst distances and find the half-height line.
		GLES20.glUniform1f(widthLocation, sprite.getWidth());
		GLES20.glUniform1f(heightLocation, sprite.getHeight());
		GLES20.glUniform1f(timeLocation, time);
		
		GLES20.glUniformMatrix4fv(sUniformModelViewPositionMatrixLocation, 1,
				false, pGLState.getModelViewProjectionGLMatrix(), 0);
		GLES20.glUniform1i(sUniformTexture0Location, 0);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		time += pSecondsElapsed;
		// The wrap keeps time small for the shader's floats.
		if (time > 10f) {
			time = 0f;
		}
	}

	/**
	 * Does nothing, so time and burst state persist across resets.
	 */
	@Override
	public void reset() {
	}

	/**
	 * Returns the live PointF, so changing its fields changes the ripple directly.
	 */
	public PointF getBurstPosition() {
		return burstPosition;
	}

	public void setBurstPosition(PointF burstPosition) {
		// Keeps the caller's reference, so the caller's later edits to that PointF also reach the
		// shader.
		this.burstPosition = burstPosition;
	}

	public void setHeatShimmer(float heatShimmer) {
		this.heatShimmer = heatShimmer;
	}

	public float getHeatShimmer() {
		return heatShimmer;
	}

}
