/*
 * Shows a modal dialog for one power. It shows the power's icon, name and text, and lets the
 * player use the power, wait for a free one or buy one. setDialogDisplay stores the power, picks
 * the icon tile and chooses one of three modes from the player's power count and the order time
 * stored for that power. Each mode rewrites the text lines and shows either the yes/no pair or the
 * beli/dapetgratis pair. Button handlers only forward to listeners given through the setters, so
 * those listeners must be set before the buttons are tapped. The atlas is loaded and the touch
 * areas are registered only while the dialog is attached.
 */
package com.pelranor.pepero.obj;

import com.pelranor.pepero.App;
import com.pelranor.pepero.gamedata.Player;
import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.scene.GameScene;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.TextureLoader.BlackPawnAssignedTextureRegion;

import java.util.Locale;
import java.util.Map;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.call.Callback;

public class PowerDialog extends Entity {
    
    /**
     * State shown by the dialog; the cancel callback receives it, so one callback can tell a no in
     * normal or get_free mode from a dapetgratis tap in wait mode.
     */
    public static enum Mode {
        normal,
        wait,
        get_free
    }
    
    public static interface OnClickListener { 
        public void click() ;
    }
    public static interface OnUpdateListener { 
        public void update(); 
    }
    
    /**
     * A single 1200x512 atlas holds every region this dialog draws; it is loaded in onAttached and
     * unloaded in onDetached.
     */
    private final BitmapTextureAtlas textureAtlas;
    
    /**
     * Set by setDialogDisplay and read by every dialogMode method, so those methods must run after
     * it has been set.
     */
    public PowerType powerType;

    /**
     * Tile index follows the region order add_word, word_clue, trash, skip given in the
     * constructor.
     */
    private final TiledSprite powerIconDialog;
    private final ButtonSprite previousDialog;
    private final ButtonSprite noDialog;
    private final ButtonSprite yesDialog;
    private final ButtonSprite nextDialog;

    private final Text textName;
    /**
     * Main message line; its Y moves between 545 (with text2 below it) and 538 (text2 hidden).
     */
    final Text text1;
    private final Text text2;
    /**
     * Null until setDialogDisplay runs one of the dialogMode methods.
     */
    Mode mode;
    /**
     * Called by both the no button and the dapetgratis button, each passing the current mode.
     */
    Callback<Mode> onCancelClickListener;
    OnClickListener onOkClickListener;
    OnClickListener onBuyInappListener;
    /**
     * Called by dialogModeGetFree after a free power is granted, so the caller can refresh what it
     * shows.
     */
    private OnUpdateListener onUpdateListener;
    
    private GameScene scene;
    private final ButtonSprite beli;
    private final ButtonSprite dapetgratis;
    
    /**
     * Adds all regions to one atlas, builds the sprites at the origin and then positions them by
     * centre in a 640x1067 space centred at 320,533. The sprites sit on mainBoardDialog, which is
     * drawn above a half-transparent black overlay.
     */
    public PowerDialog(final GameScene scene) {
        this.scene = scene;
        
        textureAtlas = new BitmapTextureAtlas(scene.activity.getTextureManager(), 1200, 512, TextureOptions.TextureOptions);
        
        final TextureLoader loader = new TextureLoader(textureAtlas);
        // All four icon regions go into the same atlas, so the TiledTextureRegion built from
        // addWordRegion's texture can reference each of them.
        final ITextureRegion addWordRegion = loader.add("graphics/slices/playtime/add-word.webp");
        final BlackPawnAssignedTextureRegion wordClueRegion = loader.add("graphics/slices/playtime/word-clue.webp");
        final BlackPawnAssignedTextureRegion trashWordRegion = loader.add("graphics/slices/playtime/trash-word.webp");
        final BlackPawnAssignedTextureRegion skipRegion = loader.add("graphics/slices/playtime/skip.webp");
        
        final BlackPawnAssignedTextureRegion bgIconTextureRegion = loader.add("graphics/slices/power dialog/bg-icon.webp"); 
        final BlackPawnAssignedTextureRegion nextRegion = loader.add("graphics/slices/power dialog/next.webp");
        final BlackPawnAssignedTextureRegion nextPressedRegion = loader.add("graphics/slices/power dialog/next-pressed.webp");
        final BlackPawnAssignedTextureRegion previousRegion = loader.add("graphics/slices/power dialog/previous.webp");
        final BlackPawnAssignedTextureRegion previousPressedRegion = loader.add("graphics/slices/power dialog/previous-pressed.webp");
        final BlackPawnAssignedTextureRegion noRegion = loader.add("graphics/slices/power dialog/no.webp");
        final BlackPawnAssignedTextureRegion noPressedRegion = loader.add("graphics/slices/power dialog/no-pressed.webp");
        final BlackPawnAssignedTextureRegion yesRegion = loader.add("graphics/slices/power dialog/yes.webp");
        final BlackPawnAssignedTextureRegion yesPressedRegion = loader.add("graphics/slices/power dialog/yes-pressed.webp");
        
        
        final BlackPawnAssignedTextureRegion beliRegion = loader.add("graphics/slices/power dialog/beli.webp");
        final BlackPawnAssignedTextureRegion beliPressedRegion = loader.add("graphics/slices/power dialog/belipressed.webp");
        final BlackPawnAssignedTextureRegion dapetgratisRegion = loader.add("graphics/slices/power dialog/dapet-gratis.webp");
        final BlackPawnAssignedTextureRegion dapetgratisHoverRegion = loader.add("graphics/slices/power dialog/dapet-gratis-hover.webp");
        
        final BlackPawnAssignedTextureRegion bgDialogRegion = loader.add("graphics/slices/power dialog/bgdialog.webp");
        
   
        // Runs once, after the last add and before any sprite is built from the regions.
        loader.build();
        
        final Sprite bgIcon = new Sprite(0f, 0f, bgIconTextureRegion, scene.activity.getVertexBufferObjectManager());
        
        nextDialog = new ButtonSprite(0f, 0f, nextRegion, nextPressedRegion, scene.activity.getVertexBufferObjectManager());
        previousDialog = new ButtonSprite(0f, 0f, previousRegion, previousPressedRegion, scene.activity.getVertexBufferObjectManager());
        noDialog = new ButtonSprite(0f, 0f, noRegion, noPressedRegion, scene.activity.getVertexBufferObjectManager());
        yesDialog = new ButtonSprite(0f, 0f, yesRegion, yesPressedRegion, scene.activity.getVertexBufferObjectManager());
        
        beli = new ButtonSprite(0f, 0f, beliRegion, beliPressedRegion, scene.activity.getVertexBufferObjectManager());
        dapetgratis = new ButtonSprite(0f, 0f, dapetgratisRegion, dapetgratisHoverRegion, scene.activity.getVertexBufferObjectManager());
        
        
        final Sprite bg = new Sprite(0f, 0f, bgDialogRegion, scene.activity.getVertexBufferObjectManager());
        
        final Entity mainBoardDialog = new Entity();
        
        // Covers the whole 640x1067 space at 50% black and is attached before mainBoardDialog, so
        // it is drawn behind the dialog.
        final Rectangle overlaysBg = new Rectangle(320, 533, 640, 1067, scene.activity.getVertexBufferObjectManager());
        overlaysBg.setColor(0f, 0f, 0f);
        overlaysBg.setAlpha(0.5f);
        attachChild(overlaysBg);
        
        bg.setPosition(320, 533);
        mainBoardDialog.attachChild(bg);
        
        bgIcon.setPosition(320, 660);
        mainBoardDialog.attachChild(bgIcon);
        
        
        // one tile per power icon, selected in setDialogDisplay
        powerIconDialog = new TiledSprite(320, 660,
                new TiledTextureRegion(addWordRegion.getTexture(),         
                new ITextureRegion[]{addWordRegion, wordClueRegion, trashWordRegion, skipRegion}),
                scene.activity.getVertexBufferObjectManager());
        mainBoardDialog.attachChild(powerIconDialog);
        
        final IFont font25Black = scene.getFont(BaseScene.FontType.crea_white_25);
        
        
        final TextOptions txtOptions = new TextOptions(AutoWrap.WORDS, 370, HorizontalAlign.CENTER);
        // No length is given here, so the twenty X's set textName's character capacity; later
        // names must stay within 20 characters.
        textName = new Text(320, 595, 
                scene.getFont(BaseScene.FontType.crea_white_40), "XXXXXXXXXXXXXXXXXXXX", new TextOptions(HorizontalAlign.CENTER), 
                scene.activity.getVertexBufferObjectManager());
        // text1 and text2 get an explicit capacity of 100 characters, word-wrapped at 370 wide and
        // centred.
        text1 = new Text(320, 545, 
                font25Black, 
                "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX", 
                100, txtOptions, scene.activity.getVertexBufferObjectManager());
        text2 = new Text(320, 513, 
                font25Black, 
                "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX",
                100, txtOptions, scene.activity.getVertexBufferObjectManager());
        
        
        mainBoardDialog.attachChild(textName);
        mainBoardDialog.attachChild(text1);
        mainBoardDialog.attachChild(text2);
        
        // no and yes sit 90 to each side of the centre line at y 425.
        noDialog.setPosition(320 - 90, 425);
        noDialog.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite ci, float x, float y) {
                // Passing mode lets the callback react differently to a decline in normal mode and
                // in get_free mode.
                onCancelClickListener.onCallback(mode);
            }
        });
        mainBoardDialog.attachChild(noDialog);
        
        yesDialog.setPosition(320 + 90, 425);
        yesDialog.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite ci, float x, float y) {
                onOkClickListener.click();
            }
        });
        
        mainBoardDialog.attachChild(yesDialog);
        
        // beli and dapetgratis share the row with no and yes (x 225 and 415, y 420) and are shown
        // only when no and yes are hidden.
        beli.setOnClickListener(new ButtonSprite.OnClickListener() {
            
            @Override
            public void onClick(ButtonSprite ci, float x, float y) {
                onBuyInappListener.click();
            }
        });
        beli.setPosition(320 - 95, 420);
        
        dapetgratis.setOnClickListener(new ButtonSprite.OnClickListener() {
            
            @Override
            public void onClick(ButtonSprite ci, float x, float y) {
                // In wait mode this reports Mode.wait through the same callback the no button
                // uses.
                onCancelClickListener.onCallback(mode);
            }
        });
        dapetgratis.setPosition(320 + 95, 420);
        
        mainBoardDialog.attachChild(beli);
        mainBoardDialog.attachChild(dapetgratis);
        
        
        attachChild(mainBoardDialog);
    }         

    /* client mendapatkan power gratis */
    final void dialogModeGetFree() {
        mode = Mode.get_free;

        final Player player = App.getPlayer();
        final Map<PowerType, Long> powerOrderTimes = player.getPowerOrderTimes();        

        text1.setText("Selamat kamu mendapatkan sebuah "+ powerType.getName() +" gratis! Mau pakai sekarang?");
        // text2 is hidden in this mode, so text1 drops to 538.
        text1.setY(538f);
        
        text2.setVisible(false);
        
        // Removing the order time ends the pending order; if it were kept, the next
        // setDialogDisplay would find an elapsed wait and grant again.
        powerOrderTimes.remove(powerType);
        // The count is raised before the listener is called, so the listener sees the new count.
        player.modifyPower(powerType, 1);
        
        onUpdateListener.update();
        
        App.savePlayer();
        
        yesDialog.setVisible(true);
        yesDialog.setEnabled(true);
        
        noDialog.setVisible(true);
        noDialog.setEnabled(true);
        
        beli.setVisible(false);
        dapetgratis.setVisible(false);
    }

    /* client bisa menggunakan power */
    private void dialogModeNormal() {
        mode = Mode.normal;
        
        text1.setText(powerType.getDescription());
        text1.setY(545f);
        
        text2.setText("YAKIN MAU PAKAI?");
        text2.setVisible(true);
        
        yesDialog.setVisible(true);
        yesDialog.setEnabled(true);
        
        noDialog.setVisible(true);
        noDialog.setEnabled(true);
        
        beli.setVisible(false);
        dapetgratis.setVisible(false);
    }

    /* waktu mendapatkan power gratis harus ditunggu. */
    private void dialogModeWait(long remainingMillis) {
        mode = Mode.wait;
        
        int remainingSeconds = (int) (remainingMillis / 1000);
        int hours = remainingSeconds / 3600;
        int minutes = (remainingSeconds - hours * 3600) / 60;
        int seconds = remainingSeconds - hours * 3600 - minutes * 60;
        
        text1.setY(538f);
        
        // A per-frame handler on text1 adds up elapsed seconds in spent. text1 is first rewritten
        // on the next frame. Example: remainingMillis 90500 and spent 0.6 give (90500 - 600) /
        // 1000 = 89 seconds, which is 0 h, 1 min, 29 s and shows as 01:29.
        text1.registerUpdateHandler(new IUpdateHandler() {

            float spent = 0f;
            
            @Override public void reset() {
            }
            @Override public void onUpdate(float delta) {
                spent += delta;
                
                // The int cast truncates, so secondsLeft reaches 0 once less than a full second
                // remains.
                int secondsLeft = (int) ((remainingMillis - spent * 1000) / 1000);
                int hours = secondsLeft / 3600;
                int minutes = (secondsLeft - hours * 3600) / 60;
                int seconds = secondsLeft - hours * 3600 - minutes * 60;

                
                if (secondsLeft <= 0) {
                    // The handler removes itself before granting, so the next frame cannot grant a
                    // second time.
                    text1.unregisterUpdateHandler(this);
                    
                    dialogModeGetFree();

                } else {
                    text1.setText("Kamu akan mendapat "+ powerType.getName() +" dalam "+ formatRemainingTime(hours, minutes, seconds));
                }
            }
        });
        
        text2.setVisible(false);
        
        yesDialog.setVisible(false);
        yesDialog.setEnabled(false);
        
        noDialog.setVisible(false);
        noDialog.setEnabled(false);
        
        beli.setVisible(true);
        dapetgratis.setVisible(true);
    }
    
    /**
     * Leaves out the hour field when it is zero: (0, 5, 7) gives 05:07 and (2, 5, 7) gives
     * 2:05:07. Locale.US keeps ASCII digits on any device locale.
     */
    final String formatRemainingTime(int hours, int minutes, int seconds) {
        if (hours == 0) {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds); 
        } else {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds); 
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();
        
        // Paired with unload() in onDetached, so the atlas follows the dialog's attachment.
        textureAtlas.load();
        
        // The touch areas are registered on the scene's inner scene and removed in onDetached, so
        // the buttons respond only while the dialog is attached.
        scene.scene.registerTouchArea(noDialog);
        scene.scene.registerTouchArea(yesDialog);
        scene.scene.registerTouchArea(previousDialog);
        scene.scene.registerTouchArea(nextDialog);
        scene.scene.registerTouchArea(beli);
        scene.scene.registerTouchArea(dapetgratis);
    }
    
    @Override
    public void onDetached() {
        super.onDetached();
        
        textureAtlas.unload();
        
        scene.scene.unregisterTouchArea(noDialog);
        scene.scene.unregisterTouchArea(yesDialog);
        scene.scene.unregisterTouchArea(previousDialog);
        scene.scene.unregisterTouchArea(nextDialog);
        scene.scene.unregisterTouchArea(beli);
        scene.scene.unregisterTouchArea(dapetgratis);
    }

    /**
     * Entry point for showing a power. skip always opens in normal mode, with no wait logic. For
     * other powers with no stored order time, a count above zero shows normal mode; a count of
     * zero starts a new order and shows the full wait. With a stored order, the remaining wait is
     * orderTime + waitingTime - now. For example, a 3600000 ms wait ordered 1000000 ms ago leaves
     * 2600000 ms. A result of zero or less grants the free power; otherwise the dialog waits if
     * the count is zero and shows normal mode if it is not.
     */
    public void setDialogDisplay(PowerType powerType) {
        
        this.powerType = powerType;
        this.textName.setText(powerType.getName());
           
        // pick the icon tile; skip always opens in normal mode
        if(powerType == PowerType.add_word)
            powerIconDialog.setCurrentTileIndex(0);
        else if(powerType == PowerType.word_clue)
            powerIconDialog.setCurrentTileIndex(1);
        else if(powerType == PowerType.trash)
            powerIconDialog.setCurrentTileIndex(2);
        else if(powerType == PowerType.skip){
            powerIconDialog.setCurrentTileIndex(3);
            dialogModeNormal();
            return;
        }
        
        final Player player = App.getPlayer();
        int remaining = player.getPowerCount(powerType);
        Map<PowerType, Long> powerOrderTimes = player.getPowerOrderTimes();
        Long powerOrderTimeMillis = powerOrderTimes.get(powerType);
        long currentTimeMillis = System.currentTimeMillis();

        if (powerOrderTimeMillis == null) {
            if (remaining > 0) {
                dialogModeNormal();

            } else {
                // The order start is stored and saved before the countdown, so later openings work
                // out the remaining wait from it instead of starting a new order.
                powerOrderTimes.put(powerType, currentTimeMillis);
                App.savePlayer();

                // The notification is given the absolute time the wait ends, the same end time the
                // countdown uses.
                scene.activity.schedulePowerNotification(powerType, currentTimeMillis + powerType.getWaitingTime());
                
                dialogModeWait(powerType.getWaitingTime());
            }
        } else {
            long remainingMillis = powerOrderTimeMillis - currentTimeMillis + powerType.getWaitingTime();

            /* waktu sudah habis */
            if (remainingMillis <= 0) {
                dialogModeGetFree();

            } else {
                /* waktu masih harus ditunggu */
                if (remaining == 0) {
                    dialogModeWait(remainingMillis);

                } else {
                    dialogModeNormal();
                }
            }
        }
    }
    

    /**
     * Each button handler calls its listener with no null check, so all four setters must run
     * before the dialog takes taps.
     */
    public void setOnBuyInappListener(OnClickListener onBuyInappListener) {
        this.onBuyInappListener = onBuyInappListener;
    }
    public void setOnCancelClickListener(Callback<Mode> onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }
    public void setOnOkClickListener(OnClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }
    public void setOnUpdatePowerListener(OnUpdateListener listener) {
        this.onUpdateListener = listener;
    }
    
}
