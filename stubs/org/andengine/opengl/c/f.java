// Stand-in for the engine's TextureOptions: only the preset the code names; nothing reads it.
package org.andengine.opengl.c;

public class f {
	public static final f f = new f();

	private f() {
	}
}
