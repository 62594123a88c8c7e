/*
 * Base class for game scenes: it wraps one AndEngine Scene and builds it through loadScene, which
 * runs loadResources, createScene and onCreate once per instance. It also offers helpers for music
 * and sound effects, which follow the activity's current track and the AudioManager on/off flag.
 * Fonts are cached by name in the engine's FontManager and drawn on five textures held statically
 * for every scene; those textures are rebuilt whenever the engine's TextureManager changes. Each
 * scene also has its own listener-to-event map for dispatching events and tracks one displayed
 * dialog entity.
 */
package com.pelranor.pepero.scene.base;

import android.graphics.Typeface;
import android.util.Log;

import com.pelranor.pepero.MainActivity;
import com.pelranor.pepero.util.AudioManager;
import com.pelranor.pepero.util.AudioManager.MusicType;
import com.pelranor.pepero.util.AudioManager.SoundType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.font.FontTexture;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/**
 * Base class of a scene
 */
public abstract class BaseScene {

    public static final String TAG = BaseScene.class.getSimpleName();

    /**
     * Rejects a null touch area with a RuntimeException whose cause carries the stack of the
     * registering call.
     */
    public final Scene scene;

    public final MainActivity activity;
    /**
     * Guards loadScene so resources and entities are built at most once per instance.
     */
    private boolean loaded = false;

    /**
     * Static, so every scene shares the same font textures until initFontTextures sees a different
     * TextureManager.
     */
    private static FontTextureContainer fontTextureContainer;

    /**
     * Keyed by listener, so each listener is bound to one event id at most; LinkedHashMap keeps
     * dispatch in registration order.
     */
    private LinkedHashMap<EventListener, Enum<?>> eventListeners = new LinkedHashMap<EventListener, Enum<?>>();
    public Entity displayingDialog;

    public BaseScene(MainActivity activity) {
        this.activity = activity;
        scene = new Scene() {
            @Override
            public void registerTouchArea(ITouchArea pTouchArea) {
                super.registerTouchArea(pTouchArea);
                if (pTouchArea == null) {
                    throw new RuntimeException("Registering null touch area", new Throwable().fillInStackTrace());
                }
            }
        };
    }

    public abstract void loadResources();

    public abstract void createScene();

    public void onCreate() {
    }

    public void onDestroy(BaseScene nextScene) {
    }

    public Engine getEngine() {
        return activity.getEngine();
    }

    /**
     * Resources load before createScene so the entities it builds can use them; a second call
     * skips all steps and returns the same Scene.
     */
    public Scene loadScene() {
        if (!loaded) {
            loaded = true;
            loadResources();
            // With AndEngine's binding on, move and up events go to the touch area that received
            // the down, even after the finger leaves it.
            scene.setTouchAreaBindingOnActionDownEnabled(true);
            createScene();
            onCreate();
        }
        return scene;
    }

    public void setBackgroundEnabled(boolean enabled) {
    }

    /**
     * Does nothing when the requested type is already current, so a track that was muted or paused
     * is not restarted this way; otherwise the old track is paused and the new one started.
     */
    public void playMusic(MusicType type) {
        if (activity.currentPlayingMusic != type) {
            if (activity.currentPlayingMusic != null) {
                activity.currentPlayingMusic.getMusic().pause();
            }
            resumeMusic(type);
        }
    }

    /**
     * Records the type before touching the track. play() is called whether audio is on or off; only
     * the master volume differs, 0.7f or 0f.
     */
    public void resumeMusic(MusicType type) {
        activity.currentPlayingMusic = type;
        Music music = type.getMusic();
        // Rewinds on every call, so the track restarts from its beginning rather than continuing.
        music.seekTo(0);
        if (AudioManager.isAudioOn()) {
            getEngine().getMusicManager().setMasterVolume(0.7f);
        } else {
            getEngine().getMusicManager().setMasterVolume(0f);
        }
        music.play();
    }

    /**
     * Only the volume drops: the track keeps playing and currentPlayingMusic is unchanged, so
     * resumeMusic is what brings the volume back.
     */
    public void muteMusic() {
        getEngine().getMusicManager().setMasterVolume(0f);
    }

    /**
     * Sound effects are skipped entirely when audio is off, unlike music, which plays at zero
     * volume.
     */
    public void playSound(SoundType type) {
        if (AudioManager.isAudioOn()) {
            type.getSound().play();
        }
    }

    /**
     * Fonts are keyed by the enum constant's name, e.g. crea_white_40 becomes key "crea_white_40".
     * The first request builds an antialiased Font on the shared texture at textureIndex 2, then
     * loads and registers it, and later requests return the cached one.
     */
    public IFont getFont(FontType fontType) {
        FontManager fontManager = getEngine().getFontManager();

        String key = fontType.name();

        IFont font;

        boolean needToAddFont = !fontManager.hasFont(key);

        if (needToAddFont) {
            // Must run before the list lookup below, because textureIndex values 0 to 4 index into
            // the rebuilt list.
            initFontTextures();

            font = new Font(getEngine().getFontManager(), fontTextureContainer.textures.get(fontType.textureIndex),
                    fontType.path == null ? Typeface.DEFAULT : Typeface.createFromAsset(activity.getAssets(), fontType.path),
                    fontType.size, true, fontType.color);

            font.load();
            fontManager.addFont(key, font);
        } else {
            font = fontManager.getFont(key);
        }

        return font;
    }

    /**
     * Rebuilds when there is no container or when the weakly held TextureManager differs from the
     * engine's current one; a cleared reference yields null, which also forces a rebuild.
     */
    void initFontTextures() {
        TextureManager textureTextureManager = getEngine().getTextureManager();
        boolean needToLoadNewTexture = (fontTextureContainer == null ||
                fontTextureContainer.loadedWithTextureManager.get() != textureTextureManager);
        if (needToLoadNewTexture) {
            fontTextureContainer = new FontTextureContainer();
            fontTextureContainer.loadedWithTextureManager = new WeakReference<TextureManager>(textureTextureManager);

            final int TEXTURE_PREFERRED_SIZE = 512;

            // The order of these adds fixes what textureIndex means: 0 is the 512×128 texture, and
            // 1 to 4 are the 512×512 textures for the 25, 40, 60 and 120 sizes.
            fontTextureContainer.textures.add(fontTextureContainer.fontTexture16 = new FontTexture(textureTextureManager,
                    TEXTURE_PREFERRED_SIZE, TEXTURE_PREFERRED_SIZE / 4,
                    TextureOptions.TextureOptions));

            fontTextureContainer.textures.add(fontTextureContainer.fontTexture25 = new FontTexture(textureTextureManager,
                    TEXTURE_PREFERRED_SIZE, TEXTURE_PREFERRED_SIZE,
                    TextureOptions.TextureOptions));
            fontTextureContainer.textures.add(fontTextureContainer.fontTexture40 = new FontTexture(textureTextureManager,
                    TEXTURE_PREFERRED_SIZE, TEXTURE_PREFERRED_SIZE,
                    TextureOptions.TextureOptions));
            fontTextureContainer.textures.add(fontTextureContainer.fontTexture60 = new FontTexture(textureTextureManager,
                    TEXTURE_PREFERRED_SIZE, TEXTURE_PREFERRED_SIZE,
                    TextureOptions.TextureOptions));
            fontTextureContainer.textures.add(fontTextureContainer.fontTexture120 = new FontTexture(textureTextureManager,
                    TEXTURE_PREFERRED_SIZE, TEXTURE_PREFERRED_SIZE,
                    TextureOptions.TextureOptions));
        }
    }

    /**
     * Receives the varargs passed to dispatchEvent unchanged.
     */
    public interface EventListener {
        void onEvent(Object... args);
    }

    /**
     * A listener that is already registered keeps its first event id; adding it again under
     * another id is ignored.
     */
    public void addListener(Enum<?> eventId, EventListener listener) {
        if (!eventListeners.containsKey(listener)) {
            eventListeners.put(listener, eventId);
        }
    }

    /**
     * Removal goes by listener alone; eventId is not consulted.
     */
    public void removeListener(Enum<?> eventId, EventListener listener) {
        if (eventListeners.containsKey(listener)) {
            eventListeners.remove(listener);
        }
    }

    /**
     * Enum ids are compared by identity. Listeners must not add or remove listeners during a
     * dispatch, since changing a LinkedHashMap while iterating it throws
     * ConcurrentModificationException.
     */
    public void dispatchEvent(Enum<?> eventId, Object... args) {
        for (Map.Entry<EventListener, Enum<?>> entry : eventListeners.entrySet()) {
            if (entry.getValue() == eventId) {
                entry.getKey().onEvent(args);
            }
        }
    }

    public Entity getDisplayingDialog() {
        return displayingDialog;
    }

    /**
     * Detaches the dialog currently shown, deferred through the engine when requested.
     */
    public void closeDisplayingDialog(boolean fromSceneThread) {
        if (displayingDialog != null) {
            if (fromSceneThread) {
                // The runnable closes the dialog shown when it is posted, and leaves a dialog
                // shown after that in place.
                final Entity dialog = displayingDialog;
                getEngine().runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.detachSelf();
                        if (displayingDialog == dialog) {
                            displayingDialog = null;
                        }
                    }
                });
            } else {
                // The immediate path detaches and clears on the calling thread.
                displayingDialog.detachSelf();
                displayingDialog = null;
            }
        }

    }

    /**
     * Logs the subclass name at debug level when the instance is garbage-collected, which shows
     * whether old scenes are released.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.d(TAG, "Scene finalized: " + this.getClass().getSimpleName());
    }

    /**
     * Each constant gives an asset path, or null for the default typeface, then pixel size, ARGB
     * color and texture slot. For the debug font the mask leaves 0x60000000, black at partial
     * alpha.
     */
    public enum FontType {
        default_debug_black_16(null, 16, 0xFF000000 & 0x60000000, 0),
        default_white_25(null, 25, 0xFFFFFFFF, 1),
        creab_white_25("fonts/CREABBB_.TTF", 25, 0xFFFFFFFF, 1),
        crea_white_25("fonts/CREABBRG.TTF", 25, 0xFFFFFFFF, 1),
        acme_black_30("fonts/Acme-Regular.ttf", 30, 0xFF000000, 1),
        default_brown_32(null, 32, 0xFF9E5507, 1),
        creab_white_40("fonts/CREABBB_.TTF", 40, 0xFFFFFFFF, 2),
        crea_white_40("fonts/CREABBRG.TTF", 40, 0xFFFFFFFF, 2),
        creab_black_60("fonts/CREABBB_.TTF", 60, 0xFF000000, 3),
        crea_black_64("fonts/CREABBRG.TTF", 64, 0xFF000000, 3),
        creab_white_64("fonts/CREABBB_.TTF", 64, 0xFFFFFFFF, 3),
        crea_black_66("fonts/CREABBRG.TTF", 66, 0xFF000000, 3),
        crea_white_66("fonts/CREABBRG.TTF", 66, 0xFFFFFFFF, 3),
        crea_yellow_80("fonts/CREABBRG.TTF", 80, 0xFFFFCA60, 3),
        creab_black_120("fonts/CREABBB_.TTF", 120, 0xFF000000, 4),
        creab_white_120("fonts/CREABBB_.TTF", 120, 0xFFFFFFFF, 4),
        ;
        final String path;
        final int size, color, textureIndex;

        FontType(String path, int size, int color, int textureIndex) {
            this.path = path;
            this.size = size;
            this.color = color;
            this.textureIndex = textureIndex;
        }
    }

    /**
     * Holds the textures both as named fields and as a list, and getFont reads only the list. The
     * weak reference keeps the container from holding an old TextureManager alive.
     */
    static class FontTextureContainer {
        FontTexture fontTexture16, fontTexture25, fontTexture40, fontTexture60, fontTexture120;

        final List<FontTexture> textures = new ArrayList<FontTexture>();
        WeakReference<TextureManager> loadedWithTextureManager;

    }
}
