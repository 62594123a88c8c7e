/*
 * Loads every music track and sound effect from assets into the MusicType and SoundType constants,
 * which then hold the loaded objects for the whole process. It also keeps a global audio on/off
 * flag backed by the audio_on preference. init is guarded, so only the first call after start or
 * after release does the loading; release just clears that guard. Nothing here plays audio:
 * callers fetch objects through getMusic and getSound and check isAudioOn.
 */
package com.pelranor.pepero.util;

import android.util.Log;

import com.pelranor.pepero.App;
import com.pelranor.pepero.MainActivity;
import com.pelranor.pepero.storage.Prefkey;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;

import yuku.afw.storage.Preferences;

public class AudioManager {
	private static final String TAG = AudioManager.class.getSimpleName();

	/**
	 * Starts false; init turns it on only when the stored preference is true or absent, and
	 * setAudioOn changes it.
	 */
	private static boolean audioOn; 
	
	/**
	 * Several constants share a file, yet init loads a separate Sound for each constant.
	 */
	public static enum SoundType {
		button_pressed ("sounds/press.ogg"),
		back ("sounds/press.ogg"),
		bonus_appear ("sounds/ta-da.ogg"),
		bonus_lose ("sounds/wronganswer.ogg"),
		correct_answer ("sounds/171671__fins__success-1.ogg"),
		letter_dropped ("sounds/press.ogg"),
		level_unlocked ("sounds/ta-da.ogg"),
		level_win ("sounds/win.ogg"),
		power_used ("sounds/magic-chime-06-loud.ogg"),
		power_dialog_show ("sounds/press.ogg"),
		undo_answer ("sounds/press.ogg"),
		wrong_answer ("sounds/wronganswer.ogg"),
		sound_on_button("sounds/press.ogg"),
		levels_page_indicator("sounds/press.ogg"),
		padlock_disappear("sounds/pierrecartoons1979.ogg"),
		padlock_disappear2("sounds/magic-chime-01.ogg"),
		achievement_unlocked("sounds/bell-ringing-05.ogg");
		
		private String path;
		/**
		 * Set by init; it stays null when the file failed to load, so getSound can return null.
		 */
		private Sound sound;
		
		private SoundType(String p) {
			this.path = p;
		}
		
		public String getPath() {
			return path;
		}
		
		public Sound getSound() {
			return sound;
		}
		
		public void setSound(Sound sound) {
			this.sound = sound;
		}
	}
	
	public static enum MusicType {
		splash ("music/walk-in-the-sun-mono.ogg"),
		game_1 ("music/two-wooden-buttons-mono.ogg"),
		game_2 ("music/busy-lizzie-mono.ogg"),
		game_3 ("music/alices-birthday-mono.ogg"),
		game_4 ("music/sunny-advert-mono.ogg"),
		sayembara_1 ("music/four-hearts-mono.ogg"),
		bonus ("music/polka-mono.ogg");

		private String path;
		private Music music;
		
		private MusicType(String p) {
			this.path = p;
		}
		
		public String getPath() {
			return path;
		}
		
		public Music getMusic() {
			return music;
		}
		
		public void setMusic(Music music) {
			this.music = music;
		}
	}
	
	private static AtomicBoolean initted = new AtomicBoolean();
	
	public static void init(MainActivity mainActivity) {
		// compareAndSet lets only one caller through even when init runs concurrently; later calls
		// return at once.
		if (initted.compareAndSet(false, true)) {
			for (MusicType type: MusicType.values()) {
				try {
					Music music = MusicFactory.createMusicFromAsset(mainActivity.getEngine().getMusicManager(), App.context, type.getPath());
					// Every track loops until the caller stops it.
					music.setLooping(true);
					type.setMusic(music);
					Log.d(TAG, "Loaded music " + type.name() + " with path " + type.getPath());
				} catch (IOException e) {
					Log.w(TAG, "Failed to load music: " + type.getPath());
				}
			}
			
			for (SoundType type: SoundType.values()) {
				try {
					type.setSound(SoundFactory.createSoundFromAsset(mainActivity.getEngine().getSoundManager(), App.context, type.getPath()));
					Log.d(TAG, "Loaded sound " + type.name() + " with path " + type.getPath());
				} catch (IOException e) {
					Log.w(TAG, "Failed to load sound: " + type.getPath());
				}
			}
			
			// When the stored value is false audioOn is not touched, so a value set earlier in the
			// process stays.
			if (Preferences.getBoolean(Prefkey.audio_on, true)) {
				audioOn = true;
			}
		}
	}
	
	public static void release() {
		initted.set(false);
	}
	
	public static boolean isAudioOn() {
		return audioOn;
	}
	
	public static void setAudioOn(boolean audioOn) {
		AudioManager.audioOn = audioOn;
		
		Preferences.setBoolean(Prefkey.audio_on, audioOn);
	}
}
