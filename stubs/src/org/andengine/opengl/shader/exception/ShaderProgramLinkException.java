// Stand-in for AndEngine (game engine and renderer, not rebuilt here): a shader program that failed to link.
package org.andengine.opengl.shader.exception;

public class ShaderProgramLinkException extends RuntimeException {

    private static final long serialVersionUID = 1L;
}
