// Stand-in for the engine's VertexBufferObjectManager: handed to every entity; holds nothing here.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
