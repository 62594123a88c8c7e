/*
 * Shows a modal over a darkened screen with the word-clue icon, one clue text and a single OK
 * button. The clue text is fixed when the dialog is built; pressing OK plays the button sound and
 * then calls the listener set through setOnOkClickListener. The atlas is loaded and the OK touch
 * area is registered only while the dialog is attached.
 */
package com.pelranor.pepero.obj;

import com.pelranor.pepero.scene.GameScene;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.util.AudioManager;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.TextureLoader.BlackPawnAssignedTextureRegion;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.adt.align.HorizontalAlign;

public class WordClueDialog extends Entity {
    
    public static interface OnClickListener { 
        public void click(); 
    }
    
    /**
     * A 512x512 atlas holding the five regions added in the constructor; it is loaded on attach
     * and unloaded on detach.
     */
    private final BitmapTextureAtlas textureAtlas;
    
    private final ButtonSprite okDialog;

    OnClickListener onOkClickListener;
    
    private GameScene scene;
    
    /**
     * wordClue is used only here and nothing changes it later, so showing another clue needs a new
     * dialog.
     */
    public WordClueDialog(final GameScene scene, String wordClue) {
        this.scene = scene;
        
        textureAtlas = new BitmapTextureAtlas(scene.activity.getTextureManager(), 512, 512, TextureOptions.TextureOptions);
        
        final TextureLoader loader = new TextureLoader(textureAtlas);
        final BlackPawnAssignedTextureRegion dialogIconpowerRegion = 
                loader.add("graphics/slices/playtime/word-clue.webp");
        final BlackPawnAssignedTextureRegion bgdeskripsiRegion = 
                loader.add("graphics/slices/power dialog/border-deskripsi.webp");
        final BlackPawnAssignedTextureRegion bgIconTextureRegion = 
                loader.add("graphics/slices/power dialog/bg-icon.webp"); 
        final BlackPawnAssignedTextureRegion okRegion = 
                loader.add("graphics/slices/power dialog/ok.webp");
        final BlackPawnAssignedTextureRegion okPressedRegion = 
                loader.add("graphics/slices/power dialog/ok-pressed.webp");
        
        // Runs after the last add and before any sprite is built from the regions.
        loader.build();
        
        final Sprite iconPower = new Sprite(0f, 0f, dialogIconpowerRegion, scene.activity.getVertexBufferObjectManager());
        final Sprite bgdeskripsi = new Sprite(0f, 0f, bgdeskripsiRegion, scene.activity.getVertexBufferObjectManager());
        final Sprite bgIcon = new Sprite(0f, 0f, bgIconTextureRegion, scene.activity.getVertexBufferObjectManager());
        okDialog = new ButtonSprite(0f, 0f, okRegion, okPressedRegion, scene.activity.getVertexBufferObjectManager());
        
        final IFont font25Black = scene.getFont(BaseScene.FontType.crea_white_25);
        
        // Full-screen 50% black layer, attached first so it is drawn behind everything else.
        final Rectangle overlaysBg = new Rectangle(320, 533, 640, 1067, scene.activity.getVertexBufferObjectManager());
        overlaysBg.setColor(0f, 0f, 0f);
        overlaysBg.setAlpha(0.5f);
        attachChild(overlaysBg);
        
        bgdeskripsi.setPosition(320, 533);
        attachChild(bgdeskripsi);
        
        // Attached after bgdeskripsi at the same centre, so this 440x326 block is drawn inside the
        // border image.
        final Rectangle colorDesk = new Rectangle(320, 533, 440, 326, scene.activity.getVertexBufferObjectManager());
        colorDesk.setColor(0.011764706f, 0.2784314f, 0.44705883f);
        attachChild(colorDesk);
        
        // Icon and its background share the centre 320,620; the icon is attached later, so it is
        // drawn on top.
        bgIcon.setPosition(320, 620);
        attachChild(bgIcon);
        
        iconPower.setPosition(320, 620);
        attachChild(iconPower);
        
        // The wrap width is the border's width minus 10, leaving 5 on each side.
        final TextOptions txtOptions = new TextOptions(AutoWrap.WORDS, bgdeskripsi.getWidth() - 10, HorizontalAlign.CENTER);
        // No length is given, so the text's capacity is the length of the clue it starts with.
        attachChild(new Text(320, 430 + 100, 
                font25Black, 
                wordClue, txtOptions, scene.activity.getVertexBufferObjectManager()));
        
        okDialog.setPosition(320, 450);
        okDialog.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite ci, float x, float y) {
                // The sound plays before the listener, so it still plays if the listener removes
                // the dialog.
                scene.playSound(AudioManager.SoundType.button_pressed);
                
                // Called with no null check, so setOnOkClickListener must run before OK is tapped.
                onOkClickListener.click();
            }
        });
        
        attachChild(okDialog);
    }
    
    /**
     * The atlas loads and the OK button becomes touchable only while the dialog is attached;
     * onDetached reverses both.
     */
    @Override public void onAttached() {
        super.onAttached();
        textureAtlas.load();
        scene.scene.registerTouchArea(okDialog);
    }
    
    @Override public void onDetached() {
        super.onDetached();
        textureAtlas.unload();
        scene.scene.unregisterTouchArea(okDialog);
    }
    
    public void setOnOkClickListener(OnClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }
}
