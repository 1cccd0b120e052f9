/*
 * Holds the GLSL source of a vertex shader, which places each vertex by uMVPMatrix and passes its
 * texture coordinate on, and of a fragment shader, which samples s_texture at that coordinate;
 * loadShader compiles either one.
 */
package ixtebex.game.ninjanano;

import android.opengl.GLES20;

/**
 * The textured-quad shader pair that GameView.render draws every sprite with.
 */
public class riGraphicTools {
	public static int sp_Image;

	public static final String vs_Image =
			"uniform mat4 uMVPMatrix;" +
			"attribute vec4 vPosition;" +
			"attribute vec2 a_texCoord;" +
			"varying vec2 v_texCoord;" +
			"void main() {" +
			"  gl_Position = uMVPMatrix * vPosition;" +
			"  v_texCoord = a_texCoord;" +
			"}";

	public static final String fs_Image =
			"precision mediump float;" +
			"varying vec2 v_texCoord;" +
			"uniform sampler2D s_texture;" +
			"void main() {" +
			"  gl_FragColor = texture2D(s_texture, v_texCoord);" +
			"}";

	/**
	 * Needs a current GL context, as every GLES20 call does; type is GLES20.GL_VERTEX_SHADER or
	 * GL_FRAGMENT_SHADER, and the handle it returns is for attaching to a program.
	 */
	public static int loadShader(int type, String shaderCode) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, shaderCode);
		GLES20.glCompileShader(shader);
		return shader;
	}
}
