/*
 * A field sprite with two tiles, unselected at index 0 and selected at index 1, plus a flag that
 * setSelected keeps in step with the tile shown.
 */
package com.pelranor.pepero.obj;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LetterField extends TiledSprite {
    public static final String TAG = LetterField.class.getSimpleName();
    private boolean selected;

    /**
     * init letter field
     *
     * @param unselectedTextureRegion unselected field
     * @param selectedTextureRegion selected field
     * @param vertexBufferObjectManager field's vertex buffer object manager
     */
    public LetterField(ITextureRegion unselectedTextureRegion, ITextureRegion selectedTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        // The tiled region is built on the unselected region's texture, so both regions must sit
        // on that same texture.
        super(0, 0, new TiledTextureRegion(unselectedTextureRegion.getTexture(), new ITextureRegion[]{unselectedTextureRegion, selectedTextureRegion}), vertexBufferObjectManager);
    }

    public boolean isSelected(){
        return this.selected;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
        this.setCurrentTileIndex(selected ? 1 : 0);
    }
}
