/*
 * A single shared shader program that draws a tinted texture and blends it toward a shadow color
 * by horizontal distance from a center line. Callers set the shadow size, position and color.
 * Every bind uploads those values with the projection matrix and texture unit. link fixes
 * attribute slots before linking and caches uniform locations after it, and bind relies on those
 * cached locations. setShadowColor must run before the first bind, because bind reads the color's
 * channels.
 */
package com.oblevex.firee.shader;

import android.opengl.GLES20;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.util.color.Color;

public class ColorAnimatedShader extends ShaderProgram {
	/**
	 * Passes the untransformed vertex position on as position, so the fragment shader measures
	 * distances in the sprite's own vertex coordinates, not on screen.
	 */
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
			"\tposition = a_position;\n" +
			"\tgl_Position = u_modelViewProjectionMatrix * a_position;\n" +
			"}";
	/**
	 * factor is the distance from center divided by size, capped at 1, and it mixes texture and
	 * shadow color while alpha stays the texture's. With size 100 and center 240, x 240 is pure
	 * shadow, x 290 is half and half, and x 340 or beyond is pure texture.
	 */
	public static final String FRAGMENTSHADER =
			"precision mediump float;\n" +
			"uniform sampler2D u_texture_0;\n" +
			"varying lowp vec4 v_color;\n" +
			"varying mediump vec2 v_textureCoordinates;\n" +
			"varying vec4 position;\t\t\t\n"+
			"vec4 color;\t\t\t\t\t\n"+
			"uniform vec4 shadow_color;\t\t\n"+
			"uniform float size;\t\t\t\n"+
			"uniform float center;\t\t\t\n"+
			"float factor;\t\t\t\t\t\n"+
			"void main() {\n" +
			"\tcolor = v_color * texture2D(u_texture_0, v_textureCoordinates);\n" +
			"\tfactor = abs(position.x - center) / size;\t\t\t\t\t\t\t\n" +
			"\tif (factor > 1.0 ) factor = 1.0;\t\t\t\t\t\t\t\t\t\n" +
			"\tgl_FragColor = color * factor + shadow_color * (1.0 - factor);\t\t\n" +
			"\tgl_FragColor.a = color.a ;\t\t\t\t\t\t\t\t\t\t\t\n" +
			"}";
	
	/**
	 * These locations are static and written by link, so every user of the singleton shares them.
	 */
	public static int sUniformModelViewPositionMatrixLocation = -1;
	public static int sUniformTexture0Location = -1;
	
	private static ColorAnimatedShader INSTANCE;
	
	/**
	 * Created lazily on first call; all callers share one instance, and with it one set of shadow
	 * parameters.
	 */
	public static ColorAnimatedShader getInstance() {
		if (INSTANCE == null)
			INSTANCE = new ColorAnimatedShader();
		return INSTANCE;
	}
	
    // ===========================================================
	// Constructors
	// ===========================================================
    private ColorAnimatedShader() {
    	super(VERTEXSHADER, FRAGMENTSHADER);
    }

    
    @Override
    protected void link(final GLState pGLState) throws ShaderProgramLinkException {
    	// Attribute bindings only take effect at link time, so they must come before super.link.
    	GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION);
    	GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION, ShaderProgramConstants.ATTRIBUTE_COLOR);
    	GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);

    	super.link(pGLState);

    	// Uniform locations are valid only after a successful link, so they are looked up here and
    	// reused by each bind.
    	ColorAnimatedShader.sUniformModelViewPositionMatrixLocation = this.getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
    	ColorAnimatedShader.sUniformTexture0Location = this.getUniformLocation(ShaderProgramConstants.UNIFORM_TEXTURE_0);
    	sizeLocation = getUniformLocation("size");
    	centerLocation = getUniformLocation("center");
    	shadowColorLocation = getUniformLocation("shadow_color");
    }

   	/**
   	 * super.bind makes this program current first, which the glUniform calls below need since they
   	 * write to the program in use.
   	 */
   	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
        super.bind(pGLState, pVertexBufferObjectAttributes);
        GLES20.glUniform1f(sizeLocation,mShadowSize);
        GLES20.glUniform1f(centerLocation,mShadowPos);
        // The shadow color goes up as four floats, one per channel, from the Color object.
        GLES20.glUniform4f(shadowColorLocation,mShadowColor.getRed(),mShadowColor.getGreen(),mShadowColor.getBlue(),mShadowColor.getAlpha());

    	GLES20.glUniformMatrix4fv(ColorAnimatedShader.sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
        // Points the sampler at texture unit 0, where the sprite's texture is bound.
        GLES20.glUniform1i(ColorAnimatedShader.sUniformTexture0Location, 0);
	}
   	
   	// ===========================================================
	// Own stuff
	// ===========================================================
    public float getShadowSize() {
		return mShadowSize;
	}
	
	public void setShadowSize(float shadowSize) {
		this.mShadowSize = shadowSize;
	}

	
	public float getShadowPos() {
		return mShadowPos;
	}
	
	/**
	 * Position is an x value in the same vertex coordinates the fragment shader compares against.
	 */
	public void setShadowPos(float shadowPos) {
		this.mShadowPos = shadowPos;
	}

	public Color getShadowColor() {
		return mShadowColor;
	}
	public void setShadowColor(Color shadowColor) {
		this.mShadowColor = shadowColor;
	}
    // ===========================================================
	// Fields
	// ===========================================================
	private float mShadowSize;
	private int sizeLocation;
	private int centerLocation;
	private float mShadowPos;
	private Color mShadowColor;
	private int shadowColorLocation;
}
