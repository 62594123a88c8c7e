package com.pelranor.pepero.scene;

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

import org.andengine.entity.primitive.Gradient;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.adt.color.Color;

public class SplashScene extends BaseScene {
  public static final String TAG = SplashScene.class.getSimpleName();

  private BitmapTextureAtlas textureAtlas;
  private Sprite logo;
  ButtonSprite play, about, close, bViewAchievements, bLeaderboard;

  public SplashScene(MainActivity activity) {
    super(activity);
  }

  @Override
  public void loadResources() {
    // A 600 wide by 1200 tall atlas holds all eleven homepage images.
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

    // Called once, after every add; the sprites below use only these regions.
    loader.build();

    // Buttons form a row of three at y 348 (x 160, 320, 480) and a row of two at y 200 (x 240,
    // 400).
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

    // One-time conversion of legacy per-level solve counts into coins at 5 per question. A flag
    // saved with the player keeps it from running twice.
    if(!player.isInitialCoinsFromLegacySolvedCountsRedeemed()) {
      List<NormalLevel> normalLevels = gameData.listNormalLevels();
      Set<Integer> levelIdsCompletedWithCoins = player.getCompletedLevels(); // Levels that are completed must already be passed, and solved question count is ignored in that case
      Set<Integer> levelIdsPassed = player.getPassedLevels();
      for(NormalLevel level : normalLevels) {
        int levelId = level.getId();
        if(levelIdsCompletedWithCoins.contains(levelId)) {
          // A completed level pays for all of its questions, so 12 questions give 60 coins.
          player.obtainCoins(level.getQuestionCount() * 5);
        } else if(levelIdsPassed.contains(levelId)) {
          // A passed level pays for at least its pass count, or for more if the player solved
          // more. A pass count of 8 with 10 solved gives 50 coins.
          int coinsCount = Math.max(level.getPassedSolvedQuestionCount(), player.getSolvedQuestionCountForLevel(levelId)) * 5;
          player.obtainCoins(coinsCount);
        } else {
          // A level neither passed nor completed pays only for questions actually solved, so zero
          // solved gives zero coins.
          int solvedCountForLevel = player.getSolvedQuestionCountForLevel(levelId);
          int coinsCount = solvedCountForLevel * 5;
          player.obtainCoins(coinsCount);
        }
      }
      // The flag is set only after every level has been credited, then persisted.
      player.setInitialCoinsFromLegacySolvedCountsRedeemed();
      App.savePlayer();
    }

    // A blank or whitespace-only number counts as missing, the same as null.
    if(player.getGiftAccountNumber() == null || player.getGiftAccountNumber().trim().length() == 0) {
      activity.getGiftAccountNumberOnServer(new SplashScene$1(this, player));
    }

    // Set background color.
    Gradient bg1 = new Gradient(320F, 533F, 640F, 1067F, activity.getVertexBufferObjectManager());
    // Channels are written as byte values over 255, so 60/255 is about 0.235.
    Color target = new Color(60.0f / 255.0f, 16.0f / 255.0f, 89.0f / 255.0f);
    Color origin = new Color(32.0f / 255.0f, 5.0f / 255.0f, 49.0f / 255.0f);
    bg1.setGradient(origin, target, 0.0f, 1.0f);
    scene.attachChild(bg1);
    scene.attachChild(logo);
    scene.attachChild(play);
    // Each button is both attached and registered as a touch area. Without registerTouchArea it is
    // drawn but receives no taps.
    scene.registerTouchArea(play);
    play.setOnClickListener(new SplashScene$2(this));

    scene.attachChild(about);
    scene.registerTouchArea(about);
    about.setOnClickListener(new SplashScene$3(this));

    scene.attachChild(close);
    scene.registerTouchArea(close);
    close.setOnClickListener(new SplashScene$4(this));

    scene.attachChild(bViewAchievements);
    scene.registerTouchArea(bViewAchievements);
    bViewAchievements.setOnClickListener(new SplashScene$5(this));

    scene.attachChild(bLeaderboard);
    scene.registerTouchArea(bLeaderboard);
    bLeaderboard.setOnClickListener(new SplashScene$6(this));

    playMusic(AudioManager.MusicType.splash);

    scene.registerUpdateHandler(new SplashScene$7(this));

    // Uses device local time, so hours 2, 3 and 4 (02:00 to 04:59) unlock the night achievement
    // each time the scene is created.
    int currentHour = new GregorianCalendar().get(GregorianCalendar.HOUR_OF_DAY);
    if(currentHour >= 2 && currentHour < 5) {
      activity.unlockAchievement(UnlockableAchievementType.play_at_night);
    }
  }

  /**
   * The listener turns the animated value into a scale pulse on the given button.
   */
  final void animateButton(final ButtonSprite buttonSprite) {
    Animator.animate(buttonSprite, new BounceInterpolator(), 0.6f, 0, 180, new SplashScene$8(this, buttonSprite));
  }

  /**
   * Atlas use starts after the base onCreate and ends after the base onDestroy, pairing with
   * loadResources.
   */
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
}
