package com.pelranor.pepero.obj;

import org.andengine.c.f.e;
import org.andengine.opengl.c.c.b_2;
import org.andengine.opengl.c.c.f;

/**
 * Two-tile field: tile 0 is the unselected look, tile 1 the selected one.
 */
public class LetterField extends e {
    public static final String TAG = LetterField.class.getSimpleName();
    private boolean selected;

    /**
     * init letter field
     *
     * @param unselectedTextureRegion unselected field
     * @param selectedTextureRegion selected field
     * @param vertexBufferObjectManager field's vertex buffer object manager
     */
    public LetterField(b_2 unselectedTextureRegion, b_2 selectedTextureRegion, org.andengine.opengl.d.e vertexBufferObjectManager) {
        // Both regions are grouped under the unselected region's texture.
        super(0, 0, new f(unselectedTextureRegion.getTexture(), new b_2[]{unselectedTextureRegion, selectedTextureRegion}), vertexBufferObjectManager);
    }

    public boolean isSelected(){
        return this.selected;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
        // The flag and the tile index are always changed together, so they stay in step.
        this.setCurrentTileIndex(selected ? 1 : 0);
    }
}
