// Stand-in for AndEngine (game engine and renderer, not rebuilt here): the names and locations of the attributes and
// uniforms that the shader sources use.
package org.andengine.opengl.shader.constants;

public class ShaderProgramConstants {

    public static final String ATTRIBUTE_POSITION = "a_position";
    public static final int ATTRIBUTE_POSITION_LOCATION = 0;
    public static final String ATTRIBUTE_COLOR = "a_color";
    public static final int ATTRIBUTE_COLOR_LOCATION = 1;
    public static final String ATTRIBUTE_TEXTURECOORDINATES = "a_textureCoordinates";
    public static final int ATTRIBUTE_TEXTURECOORDINATES_LOCATION = 2;
    public static final String UNIFORM_MODELVIEWPROJECTIONMATRIX = "u_modelViewProjectionMatrix";
    public static final String UNIFORM_TEXTURE_0 = "u_texture_0";
}
