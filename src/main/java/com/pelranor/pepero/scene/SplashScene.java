/*
 * The home screen packs the logo and five button images into one texture atlas, places them over a
 * purple gradient, and wires each button to a listener that plays a click sound. Play, about and
 * close then dispatch a scene event, while achievements and leaderboard call the activity
 * directly. When the scene is built, it gives the player a one-time coin grant from legacy solved
 * counts, requests a gift account number if none is stored, and may unlock a night-time
 * achievement. A repeating update handler bounces the buttons one after another on an eight-second
 * cycle. loadResources must run before createScene and onCreate, which use the sprites and atlas
 * it assigns.
 */
package com.pelranor.pepero.scene;

import android.util.Log;
import android.view.animation.BounceInterpolator;

import com.pelranor.pepero.App;
import com.pelranor.pepero.MainActivity;
import com.pelranor.pepero.gamedata.GameData;
import com.pelranor.pepero.gamedata.NormalLevel;
import com.pelranor.pepero.gamedata.Player;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.util.Animator;
import com.pelranor.pepero.util.AudioManager;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.UnlockableAchievementType;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Gradient;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.adt.color.Color;
import org.andengine.util.call.Callback;

public class SplashScene extends BaseScene {
  public static final String TAG = SplashScene.class.getSimpleName();

  /**
   * Holds every image region loaded below; it is loaded in onCreate and unloaded in onDestroy, so
   * its texture memory is only held while this scene is live.
   */
  private BitmapTextureAtlas textureAtlas;
  private Sprite logo;
  /**
   * Package-private so the nested update handler can reach the buttons it animates.
   */
  ButtonSprite play, about, close, bViewAchievements, bLeaderboard;

  public SplashScene(MainActivity activity) {
    super(activity);
  }

  @Override
  public void loadResources() {
    // All eleven images below must fit into this single 600 by 1200 atlas.
    textureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 600, 1200, TextureOptions.TextureOptions);
    TextureLoader loader = new TextureLoader(textureAtlas);

    TextureLoader.BlackPawnAssignedTextureRegion logoTextureRegion = loader.add("graphics/slices/homepage/logo.webp");
    TextureLoader.BlackPawnAssignedTextureRegion aboutTextureRegion = loader.add("graphics/slices/homepage/about.webp");
    TextureLoader.BlackPawnAssignedTextureRegion aboutPressedTextureRegion = loader.add("graphics/slices/homepage/about-selected.webp");
    TextureLoader.BlackPawnAssignedTextureRegion closeTextureRegion = loader.add("graphics/slices/homepage/close.webp");
    TextureLoader.BlackPawnAssignedTextureRegion closePressedTextureRegion = loader.add("graphics/slices/homepage/close-selected.webp");
    TextureLoader.BlackPawnAssignedTextureRegion playTextureRegion = loader.add("graphics/slices/homepage/play.webp");
    TextureLoader.BlackPawnAssignedTextureRegion playPressedTextureRegion = loader.add("graphics/slices/homepage/play-selected.webp");
    TextureLoader.BlackPawnAssignedTextureRegion leaderboardTextureRegion = loader.add("graphics/slices/homepage/leaderboard.webp");
    TextureLoader.BlackPawnAssignedTextureRegion leaderboardPressedTextureRegion = loader.add("graphics/slices/homepage/leaderboardpressed.webp");
    TextureLoader.BlackPawnAssignedTextureRegion viewAchievementsTextureRegion = loader.add("graphics/slices/homepage/achievements.webp");
    TextureLoader.BlackPawnAssignedTextureRegion viewAchievementsPressedTextureRegion = loader.add("graphics/slices/homepage/achievementspressed.webp");

    loader.build();

    // Sprites are created only after build, once every image has been added. Buttons sit in two
    // rows: play, about and close 160 apart at y 348, then achievements and leaderboard at y 200,
    // centred on x 320 like the gradient.
    logo = new Sprite(320, 710, logoTextureRegion, activity.getVertexBufferObjectManager());

    play = new ButtonSprite(160, 348, playTextureRegion, playPressedTextureRegion, activity.getVertexBufferObjectManager());

    about = new ButtonSprite(320, 348, aboutTextureRegion, aboutPressedTextureRegion, activity.getVertexBufferObjectManager());

    close = new ButtonSprite(480, 348, closeTextureRegion, closePressedTextureRegion, activity.getVertexBufferObjectManager());

    bViewAchievements = new ButtonSprite(240, 200, viewAchievementsTextureRegion, viewAchievementsPressedTextureRegion, activity.getVertexBufferObjectManager());

    bLeaderboard = new ButtonSprite(400, 200, leaderboardTextureRegion, leaderboardPressedTextureRegion, activity.getVertexBufferObjectManager());
  }

  @Override
  public void createScene() {
    Player player = App.getPlayer();
    GameData gameData = App.getGameData();

    // Runs once per player, because the flag set after the loop is saved along with the coins.
    // Each counted question is worth 5 coins. A completed level with 10 questions gives 50. A
    // passed level with a pass count of 7 and 4 solved gives max(7, 4) * 5 = 35. An unpassed level
    // with 3 solved gives 15.
    if(!player.isInitialCoinsFromLegacySolvedCountsRedeemed()) {
      List<NormalLevel> normalLevels = gameData.listNormalLevels();
      Set<Integer> levelIdsCompletedWithCoins = player.getCompletedLevels(); // Levels that are completed must already be passed, and solved question count is ignored in that case
      Set<Integer> levelIdsPassed = player.getPassedLevels();
      for(NormalLevel level : normalLevels) {
        int levelId = level.getId();
        if(levelIdsCompletedWithCoins.contains(levelId)) {
          player.obtainCoins(level.getQuestionCount() * 5);
        } else if(levelIdsPassed.contains(levelId)) {
          int coinsCount = Math.max(level.getPassedSolvedQuestionCount(), player.getSolvedQuestionCountForLevel(levelId)) * 5;
          player.obtainCoins(coinsCount);
        } else {
          int solvedCountForLevel = player.getSolvedQuestionCountForLevel(levelId);
          int coinsCount = solvedCountForLevel * 5;
          player.obtainCoins(coinsCount);
        }
      }
      // The flag is set only after every level is credited and is saved in the same call, so the
      // grant and the flag persist together.
      player.setInitialCoinsFromLegacySolvedCountsRedeemed();
      App.savePlayer();
    }

    // A null, empty or whitespace-only number triggers a server request; this repeats each time
    // the scene is built until a number is stored.
    if(player.getGiftAccountNumber() == null || player.getGiftAccountNumber().trim().length() == 0) {
      activity.getGiftAccountNumberOnServer(new GiftAccountNumberCallback(this, player));
    }

    // Set background color.
    Gradient bg1 = new Gradient(320F, 533F, 640F, 1067F, activity.getVertexBufferObjectManager());
    // Colour channels are given as 0–255 values divided by 255, giving the 0–1 floats Color
    // expects.
    Color target = new Color(60.0f / 255.0f, 16.0f / 255.0f, 89.0f / 255.0f);
    Color origin = new Color(32.0f / 255.0f, 5.0f / 255.0f, 49.0f / 255.0f);
    bg1.setGradient(origin, target, 0.0f, 1.0f);
    scene.attachChild(bg1);
    scene.attachChild(logo);
    scene.attachChild(play);
    // Attaching only draws the button; registering it as a touch area is what lets it receive
    // clicks.
    scene.registerTouchArea(play);
    play.setOnClickListener(new PlayClickListener(this));

    scene.attachChild(about);
    scene.registerTouchArea(about);
    about.setOnClickListener(new AboutClickListener(this));

    scene.attachChild(close);
    scene.registerTouchArea(close);
    close.setOnClickListener(new CloseClickListener(this));

    scene.attachChild(bViewAchievements);
    scene.registerTouchArea(bViewAchievements);
    bViewAchievements.setOnClickListener(new AchievementsClickListener(this));

    scene.attachChild(bLeaderboard);
    scene.registerTouchArea(bLeaderboard);
    bLeaderboard.setOnClickListener(new LeaderboardClickListener(this));

    playMusic(AudioManager.MusicType.splash);

    scene.registerUpdateHandler(new ButtonBounceUpdateHandler(this));

    // HOUR_OF_DAY runs from 0 to 23, so the check matches local times from 2:00 to 4:59. The
    // unlock is requested on every scene build in that window.
    int currentHour = new GregorianCalendar().get(GregorianCalendar.HOUR_OF_DAY);
    if(currentHour >= 2 && currentHour < 5) {
      activity.unlockAchievement(UnlockableAchievementType.play_at_night);
    }
  }

  /**
   * Drives a value from 0 to 180 over 0.6 seconds with a bounce curve; the listener turns that
   * value into a scale.
   */
  final void animateButton(final ButtonSprite buttonSprite) {
    Animator.animate(buttonSprite, new BounceInterpolator(), 0.6f, 0, 180, new ButtonBounceAnimationListener(this, buttonSprite));
  }

  @Override
  public void onCreate() {
    super.onCreate();
    textureAtlas.load();
  }

  @Override
  public void onDestroy(BaseScene nextScene) {
    super.onDestroy(nextScene);
    textureAtlas.unload();
  }

  /**
   * Receives the gift account number from the server, logs it, stores it on the player and saves.
   * The value is stored as given, with no blank check.
   */
  static class GiftAccountNumberCallback implements Callback<String> {

    final SplashScene splashScene;
    final Player player;

    GiftAccountNumberCallback(SplashScene splashScene, Player player) {
      this.splashScene = splashScene;
      this.player = player;
    }

    @Override
    public void onCallback(String value) {
      Log.d(SplashScene.TAG, "Player gift account number: " + value);
      this.player.setGiftAccountNumber(value);
      App.savePlayer();
    }
  }

  /**
   * On the first play while signed out, the player is prompted to sign in once. The flag is set
   * whether or not sign-in succeeds, so the prompt never repeats. The play event is dispatched in
   * every case.
   */
  static class PlayClickListener implements ButtonSprite.OnClickListener {
    final SplashScene splashScene;

    PlayClickListener(SplashScene splashScene) {
      this.splashScene = splashScene;
    }

    @Override
    public void onClick(ButtonSprite buttonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
      this.splashScene.playSound(AudioManager.SoundType.button_pressed);

      Player player = App.getPlayer();
      if(!splashScene.activity.isSignedIn() && !player.isFinishFirstTimeLogin()) {
        splashScene.activity.onSignInClick();
        player.setFinishFirstTimeLogin(true);
        App.savePlayer();
      }

      splashScene.dispatchEvent(EventTypes.play_click);
    }
  }

  /**
   * Plays the click sound, then hands navigation to the scene's event dispatch.
   */
  static class AboutClickListener implements ButtonSprite.OnClickListener {
    final SplashScene splashScene;

    AboutClickListener(SplashScene splashScene) {
      this.splashScene = splashScene;
    }

    @Override
    public void onClick(ButtonSprite buttonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
      this.splashScene.playSound(AudioManager.SoundType.button_pressed);
      splashScene.dispatchEvent(EventTypes.about_click);
    }
  }

  /**
   * Plays the click sound, then dispatches close_click for the scene's handler to act on.
   */
  static class CloseClickListener implements ButtonSprite.OnClickListener {

    final SplashScene splashScene;

    CloseClickListener(SplashScene splashScene) {
      this.splashScene = splashScene;
    }

    @Override
    public void onClick(ButtonSprite buttonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
      this.splashScene.playSound(AudioManager.SoundType.button_pressed);
      splashScene.dispatchEvent(EventTypes.close_click);
    }
  }

  /**
   * Calls the activity directly rather than dispatching a scene event.
   */
  static class AchievementsClickListener implements ButtonSprite.OnClickListener {
    final SplashScene splashScene;

    AchievementsClickListener(SplashScene splashScene) {
      this.splashScene = splashScene;
    }

    @Override
    public void onClick(ButtonSprite buttonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
      this.splashScene.playSound(AudioManager.SoundType.button_pressed);
      splashScene.activity.onViewAchievementsClick();
    }
  }

  /**
   * Like the achievements button, this bypasses EventTypes and calls the activity.
   */
  static class LeaderboardClickListener implements ButtonSprite.OnClickListener {
    final SplashScene splashScene;

    LeaderboardClickListener(SplashScene splashScene) {
      this.splashScene = splashScene;
    }

    @Override
    public void onClick(ButtonSprite buttonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
      this.splashScene.playSound(AudioManager.SoundType.button_pressed);
      splashScene.activity.onViewLeaderboardClick();
    }
  }

  /**
   * remaining counts down from 8 by each frame's elapsed seconds. Buttons start bouncing as it
   * drops below 4, 3.2, 2.4, 1.6 and 0.8, so they fire 0.8 s apart and each 0.6 s bounce ends
   * before the next begins. For example, after 4.1 s remaining is 3.9, so play starts.
   */
  static class ButtonBounceUpdateHandler implements IUpdateHandler {
    final SplashScene splashScene;
    float remaining = 8;
    boolean playAnimating = false;
    boolean achievementAnimating = false;
    boolean aboutAnimating = false;
    boolean leaderboardAnimating = false;
    boolean exitAnimating = false;

    ButtonBounceUpdateHandler(SplashScene splashScene) {
      this.splashScene = splashScene;
    }

    @Override
    public void onUpdate(float v) {
      // The else-if chain starts at most one button per frame. If a long frame crosses several
      // thresholds, the rest start on the following frames.
      remaining -= v;
      if (!playAnimating && remaining < 4) {
        splashScene.animateButton(splashScene.play);
        playAnimating = true;
      } else if (!achievementAnimating && remaining < 3.2f) {
        splashScene.animateButton(splashScene.bViewAchievements);
        achievementAnimating = true;
      } else if (!aboutAnimating && remaining < 2.4f) {
        splashScene.animateButton(splashScene.about);
        aboutAnimating = true;
      } else if (!leaderboardAnimating && remaining < 1.6f) {
        splashScene.animateButton(splashScene.bLeaderboard);
        leaderboardAnimating = true;
      } else if (!exitAnimating && remaining < 0.8f) {
        splashScene.animateButton(splashScene.close);
        exitAnimating = true;
      } else if (remaining < 0) {
        playAnimating = false;
        achievementAnimating = false;
        aboutAnimating = false;
        leaderboardAnimating = false;
        exitAnimating = false;
        remaining = 8;
      }
    }

    /**
     * Left empty, so an engine reset does not clear the countdown or flags.
     */
    @Override
    public void reset() {

    }
  }

  static class ButtonBounceAnimationListener extends Animator.SimpleUpdateListener {
    final SplashScene splashScene;
    final ButtonSprite buttonSprite;

    ButtonBounceAnimationListener(SplashScene splashScene, ButtonSprite buttonSprite) {
      this.splashScene = splashScene;
      this.buttonSprite = buttonSprite;
    }

    @Override
    public void onUpdate(Animator.AnimationHandle handle, float seconds, float value, float secondsMax) {
      // Maps the 0–180 degree value to a scale from 1 to 1.2. For example, 90 gives 1.2 and 30
      // gives 1.1, while both ends give 1.
      float delta = (float) Math.sin(Math.toRadians(value)) * 0.2f;
      buttonSprite.setScale(1 + delta);
    }

    @Override
    public void onComplete(Animator.AnimationHandle handle, float seconds, float value, float secondsMax) {
      // Forces the scale back to exactly 1 so no residue from the last frame's value remains.
      buttonSprite.setScale(1);
    }
  }

  /**
   * Only these three buttons go through dispatchEvent; achievements and leaderboard are handled by
   * the activity.
   */
  public enum EventTypes { play_click, about_click, close_click }
}
