/*
 * A single shared shader that waves a texture like a flag by shifting each lookup along a cosine
 * over texture x. It keeps time in onUpdate, wrapped to a 2-second cycle, but does not register
 * itself, so time moves only when someone else calls onUpdate. Each bind uploads time, the
 * projection matrix and texture unit 0. The uniform locations are static and are filled by link.
 */
package com.oblevex.firee.shader;

import android.opengl.GLES20;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class FlagShader extends ShaderProgram implements IUpdateHandler {
	public static final String VERTEXSHADER =
			"uniform mat4 u_modelViewProjectionMatrix;\n" +
			"attribute vec4 a_position;\n" +
			"attribute vec4 a_color;\n" +
			"attribute vec2 a_textureCoordinates;\n" +
			"varying vec4 v_color;\n" +
			"varying vec2 v_textureCoordinates;\n" +
			"varying vec4 position;\n" +
			"void main() {\n" +
			"\tv_color = a_color;\n" +
			"\tv_textureCoordinates = a_textureCoordinates;\n" +
			"\tgl_Position = u_modelViewProjectionMatrix * a_position;\n" +
			"\tposition = a_position;\n" +
			"}";
	/**
	 * The shift is 0.02 times cos(pi·time + 2pi·x/0.2), so it repeats every 2 s and five times
	 * across the texture. Both coordinates move by the same amount; at time 0 and x 0 they both
	 * drop by 0.02.
	 */
	public static final String FRAGMENTSHADER =
			"precision mediump float;\n" +
			"uniform sampler2D u_texture_0;\n" +
			"varying lowp vec4 v_color;\n" +
			"varying mediump vec2 v_textureCoordinates;\n" +
			"varying vec4 position;\t\t\t\n"+
			"const float l = 0.2;\t\t\t\n"+
			"const float pi = 3.141592654;\t\n" +
			"vec4 color;\t\t\t\t\t\n"+
			"float distance;\t\t\t\t\n"+
			"vec2 tex_position;\t\t\t\t\n"+
			"uniform float time;\t\t\t\n"+
			"void main() {\n" +
			"\ttex_position = v_textureCoordinates;\n" +
			"\tdistance = 0.02*cos(2.0*pi*0.5*time + 2.0*pi*tex_position.x/l);\n"+
			"\ttex_position.x -= distance;\n" +
			"\ttex_position.y -= distance;\n" +
			"\tcolor = v_color;\n" +
			"\tgl_FragColor = color * texture2D(u_texture_0, tex_position);\n" +
			"}";
	
	/**
	 * Static and written by link, so all users of the singleton read the same locations.
	 */
	public static int timeLocation = -1;
	public static int sUniformModelViewPositionMatrixLocation = -1;
	public static int sUniformTexture0Location = -1;
	
	private static FlagShader INSTANCE;
	private float time;
	
	/**
	 * Created lazily on first call; all sprites using it share one time value.
	 */
	public static FlagShader getInstance() {
		if (INSTANCE == null)
			INSTANCE = new FlagShader();
		return INSTANCE;
	}
	
	private FlagShader() {
		super(VERTEXSHADER, FRAGMENTSHADER);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		time += pSecondsElapsed;
		// The wave repeats every 2 s, so wrapping time keeps its phase and keeps it small enough
		// for mediump floats.
		time %= 2f;
	}

	@Override
	public void reset() {
	}
	
	@Override
	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
		// Attribute bindings apply only at link, so they precede super.link.
		GLES20.glBindAttribLocation(mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION); 
		GLES20.glBindAttribLocation(mProgramID, ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION, ShaderProgramConstants.ATTRIBUTE_COLOR); 
		GLES20.glBindAttribLocation(mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES); 

		super.link(pGLState);

		// Valid only after linking, so these lookups follow super.link.
		timeLocation = getUniformLocation("time");
		sUniformModelViewPositionMatrixLocation = getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
		sUniformTexture0Location = getUniformLocation(ShaderProgramConstants.UNIFORM_TEXTURE_0);
	}
	
	@Override
	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		// super.bind makes the program current before its uniforms are set.
		super.bind(pGLState, pVertexBufferObjectAttributes);

		// Uploads the time as last wrapped by onUpdate.
		GLES20.glUniform1f(timeLocation, time);
		GLES20.glUniformMatrix4fv(sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
		GLES20.glUniform1i(sUniformTexture0Location, 0);
	}
}
