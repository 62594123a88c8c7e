/*
 * GameScene runs one puzzle question, from building its sprites to the win animation.
 * loadResources picks the question for the current level id and question order. It builds the
 * emoji clues, the answer fields and the letter tiles, and restores any saved progress for that
 * question. createScene must run after it, because it positions and attaches those objects and
 * starts the music and timers. The guesses array, indexed by answer position, records which letter
 * sits in each field; finishQuestionWhenCompleted checks it against the answer. On success,
 * completeQuestionAnimation records progress, achievements and stats, and slides the play surface
 * away; onDestroy sends the stats once and frees the textures.
 */
package com.pelranor.pepero.scene;

import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.pelranor.pepero.App;
import com.pelranor.pepero.MainActivity;
import com.pelranor.pepero.gamedata.GameData;
import com.pelranor.pepero.gamedata.NormalLevel;
import com.pelranor.pepero.gamedata.Player;
import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.gamedata.Question;
import com.pelranor.pepero.obj.Emoji;
import com.pelranor.pepero.obj.Letter;
import com.pelranor.pepero.obj.LevelCompleteCelebrationDialog;
import com.pelranor.pepero.obj.LevelUnlockedDialog;
import com.pelranor.pepero.obj.PowerCounter;
import com.pelranor.pepero.obj.PowerDialog;
import com.pelranor.pepero.obj.QuestionState;
import com.pelranor.pepero.obj.WordClueDialog;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.stats.QuestionStats;
import com.pelranor.pepero.stats.StatsSender;
import com.pelranor.pepero.util.Animator;
import com.pelranor.pepero.util.AudioManager;
import com.pelranor.pepero.util.AudioManager.MusicType;
import com.pelranor.pepero.util.AudioManager.SoundType;
import com.pelranor.pepero.util.EmojiUtil;
import com.pelranor.pepero.util.IncrementableAchievementType;
import com.pelranor.pepero.util.LeaderboardType;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.UnlockableAchievementType;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.json.JSONArray;

public class GameScene extends BaseScene {
	/**
	 * Both are fetched from App once, when the scene object is constructed, and are shared with
	 * the rest of the game.
	 */
	final GameData gameData = App.getGameData();
	final Player player = App.getPlayer();
	
	Question question;

	/**
	 * All letter tiles still on the board, including those sitting in fields; trashed letters are
	 * removed, so saveQuestionState can rebuild the trashed set from the tile characters that have
	 * no remaining Letter.
	 */
	List<Letter> letters;

	ButtonSprite addWord;
	ButtonSprite trashWord;
	ButtonSprite skip;
	ButtonSprite wordClue;
	ButtonSprite soundYesButton;
	ButtonSprite soundNoButton;
	/**
	 * One slot per answer character, where slot i belongs to blankFields.get(i) and null means the
	 * field is empty; many methods index both lists together, so the count of uppercase characters
	 * in the answer display must equal the answer length.
	 */
	Letter[] guesses;

	ButtonSprite winNext;
	ButtonSprite bReport;
	ButtonSprite bLikeOn;
	ButtonSprite bLikeOff;
	
	ButtonSprite bSayembaraBiasa, bSayembaraBagus;
	
	/**
	 * Restored from a matching saved QuestionState in loadResources and written back by
	 * saveQuestionState.
	 */
	boolean wordClueUsed;
	
	private Sprite gerigi;
	private Sprite gerigiBlue;
	
	private Sprite gerigiBrown;
	
	/**
	 * Holds the lower control layer (brown gear, orange background, power buttons, sound buttons,
	 * counters) so completeQuestionAnimation can slide all of it off with one animation and reveal
	 * the win sprites drawn beneath.
	 */
	Entity surfaceContainer;
	
	private Sprite powerBackground;
	private Sprite imgSayembaraBg;
	
	/**
	 * Built in the order add_word, word_clue, trash, skip, which createScene relies on to line
	 * each counter up with its button.
	 */
	List<PowerCounter> powerCounters;
	
	/**
	 * Answer-display characters that are neither uppercase nor space, shown as fixed text rather
	 * than fillable fields.
	 */
	private List<Text> preDisplayedFields;
	/**
	 * One field per uppercase answer-display character, in reading order, so index i matches
	 * guesses[i] and answer character i.
	 */
	List<ButtonSprite> blankFields;
	
	/**
	 * -1 for special levels, otherwise the NormalLevel order; it drives the level label, the
	 * first-question instructions and the music choice.
	 */
	int currentLevelOrder;
	int currentQuestionOrder;
	int currentLevelId;
	
	/**
	 * Highlight frame that moveSelectedField keeps on the next field to fill, or hides when every
	 * field is taken.
	 */
	Sprite selectedField;
	
	private Sprite puteran, winBackground, winCone, winSmileIcon;

	private Text tInstructions;

	private Emoji[] emojis;

	private Sprite[] emojiBackgrounds;
	private Sprite level;
	private Sprite emojiLeftBackground;
	private Sprite emojiRightBackground;
	
	/**
	 * Created per scene in loadResources, loaded in onCreate and unloaded in onDestroy, unlike the
	 * shared container below.
	 */
	private BitmapTextureAtlas emojiTextureAtlas;
	
	/**
	 * Static so consecutive GameScene instances reuse one loaded atlas: loadResources creates it
	 * only while null, and onDestroy unloads and nulls it only when the next scene is not a
	 * GameScene.
	 */
	static GameTextureAtlasContainer gameTextureAtlasContainer;

	public GameScene(MainActivity activity) {
		super(activity);
	}
	
	/**
	 * Uptime clock used for solve durations, since it keeps running steadily when the wall clock
	 * is changed.
	 */
	private long startUptime;
	
	/**
	 * Registered in onCreate for player power changes and unregistered in onDestroy, so it only
	 * listens while the scene is alive.
	 */
	private PowerBroadcastReceiver powerBroadcastReceiver = new PowerBroadcastReceiver(this);
	
	@Override
	public void onCreate() {
		super.onCreate();
		// emojiTextureAtlas is only assigned in loadResources, so loadResources must have run
		// before onCreate.
		gameTextureAtlasContainer.load();	
		emojiTextureAtlas.load();
		
		App.getLocalBroadcastManager().registerReceiver(powerBroadcastReceiver, new IntentFilter(MainActivity.ACTION_PLAYER_POWER_CHANGED));
	}
	
	@Override
	public void onDestroy(BaseScene scene) {
		super.onDestroy(scene);
		App.getLocalBroadcastManager().unregisterReceiver(powerBroadcastReceiver);
		emojiTextureAtlas.unload();
		
		// When going straight to another question the shared atlas stays loaded for that scene's
		// loadResources to reuse.
		if( !(scene instanceof GameScene) ) {
			gameTextureAtlasContainer.unload();
			gameTextureAtlasContainer = null;
		}
		
		// Stats are sent at most once: status 1 is set only by completeQuestionAnimation and
		// becomes 2 here after sending.
		if( this.statsSendStatus == 1 ) {
			StatsSender.getInstance().sendAsync(stats);
			this.statsSendStatus = 2;
		}
	}
	
	public static final String TAG = GameScene.class.getSimpleName();
	
	@Override
	public void createScene() {
		// Touches are offered to the frontmost areas first, so dialogs and tiles drawn on top win
		// over what lies beneath.
		scene.setOnAreaTouchTraversalFrontToBack();

		// With ads shown, the win screen elements are raised by 50 units.
		float adsShift = activity.hasAds() ? 50 : 0;
		
		// Sprites use center coordinates, so this 640x522 rectangle centered at (320, 261) covers
		// y 0 to 522, the area later hidden by surfaceContainer.
		Rectangle background = new Rectangle(320, 261, 640, 522, activity.getVertexBufferObjectManager());
		background.setColor(new Color(53f / 255f, 184f / 255f, 187f / 255f));
		scene.attachChild(background);
		
		gerigiBlue.setPosition(320, 528.5f);
		scene.attachChild(gerigiBlue);
		
		// The win sprites are attached before surfaceContainer, so they are drawn under it and
		// only become visible once it slides away.
		puteran.setPosition(320, 261 + adsShift);
		puteran.setScale(2f);
		scene.attachChild(puteran);
		
		winBackground.setPosition(320, 261 + adsShift);
		scene.attachChild(winBackground);

		winCone.setPosition(400, 360 + adsShift);
		scene.attachChild(winCone);
		
		winSmileIcon.setPosition(320, 261 + adsShift);
		scene.attachChild(winSmileIcon);
		
		winNext.setPosition(320, 100 + adsShift);
		scene.attachChild(winNext);
		
		bLikeOff.setPosition(106, 100 + adsShift);
		scene.attachChild(bLikeOff);
		
		bLikeOn.setPosition(106, 100 + adsShift);
		scene.attachChild(bLikeOn);
		
		bReport.setPosition(534, 100 + adsShift);
		scene.attachChild(bReport);
		
		// Both like buttons share one spot and visibility decides which one acts, starting in the
		// not-liked state.
		bLikeOff.setVisible(true);
		bLikeOn.setVisible(false);

		bLikeOff.setOnClickListener(new LikeClickListener(this));
		
		bLikeOn.setOnClickListener(new UnlikeClickListener(this));
		
		bReport.setOnClickListener(new ReportClickListener(this));
		
		// display the correct buttons depending on level
		if( currentLevelId >= 500 && currentLevelId < 600 ) {
			// sayembara
			winNext.setVisible(false);
			bLikeOff.setVisible(false);
			bLikeOn.setVisible(false);
			bReport.setVisible(false);
			
			// Level ids 500 to 599 get the two rating buttons on their own background instead of
			// next, like and report.
			imgSayembaraBg.setPosition(320, 182 + adsShift);
			scene.attachChild(imgSayembaraBg);
			
			bSayembaraBiasa.setPosition(196, 160 + adsShift);
			scene.attachChild(bSayembaraBiasa);

			bSayembaraBagus.setPosition(440, 160 + adsShift);
			scene.attachChild(bSayembaraBagus);
			
			bSayembaraBiasa.setOnClickListener(new SayembaraBiasaClickListener(this));
			
			bSayembaraBagus.setOnClickListener(new SayembaraBagusClickListener(this));
			
		} else {
			imgSayembaraBg.setVisible(false);
			bSayembaraBiasa.setVisible(false);
			bSayembaraBagus.setVisible(false);
		}
		
		// Centered at 803.75 with height 526.5, this rectangle spans y 540.5 to 1067, behind the
		// answer fields and emoji strip.
		Rectangle bottomBackground = new Rectangle(320, 803.75f, 640, 526.5f, activity.getVertexBufferObjectManager());
		bottomBackground.setColor(new Color(0f / 255f, 49f / 255f, 69f / 255f));
		scene.attachChild(bottomBackground);
		
		emojiLeftBackground.setPosition(10, 970.5f);
		scene.attachChild(emojiLeftBackground);
		
		// Thirty-two strip tiles 18.81 apart run from x 29 to about 612, between the left cap at
		// 10 and the right cap at 630.
		for(int i = 0; i < emojiBackgrounds.length; i++) {
			emojiBackgrounds[i].setPosition(29 + i * 18.81f, 970.5f);
			
			scene.attachChild(emojiBackgrounds[i]);
		}
		
		emojiRightBackground.setPosition(630, 970.5f);
		scene.attachChild(emojiRightBackground);
		
		level.setPosition(320, 1041.5f);
		scene.attachChild(level);
		
		final int size = emojis.length;
		for(int i = 0 ; i < size; i++) {
			emojis[i].setScale(0.75f);
			// Integer division spreads the emojis evenly: with three emojis, x is 175 - 30 = 145,
			// 350 - 30 = 320 and 525 - 30 = 495.
			emojis[i].setPosition((i + 1) * 700 / (size + 1) - 30, 950);
			scene.attachChild(emojis[i]);
		}
		
		// The instruction text appears only on the very first question of level order 0.
		if( this.currentLevelOrder == 0 && this.currentQuestionOrder == 0 ) {
			scene.attachChild(tInstructions);
		}
		
		for (Text tile : preDisplayedFields) {
			scene.attachChild(tile);
		}
		
		for (ButtonSprite spot : blankFields) {
			if (blankFields != null)
				scene.attachChild(spot);
		}
		
		gerigi.setPosition(320, 531);
		scene.attachChild(gerigi);
		
		// Created fresh on each call; every child added below moves with it during the completion
		// slide.
		surfaceContainer = new Entity();
		
		gerigiBrown.setPosition(320, 530);
		surfaceContainer.attachChild(gerigiBrown);
		
		Rectangle mainBackground = new Rectangle(320, 261, 640, 522, activity.getVertexBufferObjectManager());
		mainBackground.setColor(new Color(242f / 255f, 168f / 255f, 119f / 255f));
		surfaceContainer.attachChild(mainBackground);
		
		// With ads, the power and sound row is raised by 100 units.
		float menuShift = activity.hasAds() ? 100 : 0;
		powerBackground.setPosition(265, 66 + menuShift);
		surfaceContainer.attachChild(powerBackground);
		
		addWord.setPosition(130, 66 + menuShift);
		surfaceContainer.attachChild(addWord);
		scene.registerTouchArea(addWord);

		wordClue.setPosition(220, 66 + menuShift);
		surfaceContainer.attachChild(wordClue);
		scene.registerTouchArea(wordClue);
		
		trashWord.setPosition(310, 66 + menuShift);
		surfaceContainer.attachChild(trashWord);
		scene.registerTouchArea(trashWord);
		
		skip.setPosition(400, 66 + menuShift);
		surfaceContainer.attachChild(skip);
		scene.registerTouchArea(skip);
		
		// Both sound buttons sit on one spot; only the one matching the current audio state is
		// visible.
		soundYesButton.setPosition(560, 66 + menuShift);
		surfaceContainer.attachChild(soundYesButton);
		scene.registerTouchArea(soundYesButton);
		
		soundNoButton.setPosition(560, 66 + menuShift);
		surfaceContainer.attachChild(soundNoButton);
		scene.registerTouchArea(soundNoButton);
		
		soundNoButton.setVisible(!AudioManager.isAudioOn());
		soundYesButton.setVisible(AudioManager.isAudioOn());
		
		// Counters land at x 170, 260, 350 and 440, each 40 units right of and 40 above the button
		// in the same list position.
		for (int i = 0; i < powerCounters.size(); i++) {
			PowerCounter counter = powerCounters.get(i);
			counter.setPosition(90 * i + 170, 106 + menuShift);
			surfaceContainer.attachChild(counter);
		}
		
		scene.attachChild(surfaceContainer);
		
		// Letters are attached after surfaceContainer so they draw above it and can be dragged
		// over the controls.
		for (Letter letter : letters) {
			scene.attachChild(letter);
		}
		
		for (ButtonSprite spot : blankFields) {
			if (blankFields != null)
				scene.registerTouchArea(spot);
		}
		
		for (Letter letter : letters) {
			scene.registerTouchArea(letter);
		}
		
		// Attached last so the highlight frame draws above letters placed in fields.
		scene.attachChild(selectedField);
		
		updatePowerCounters();
		
		// Wall time goes into the stats record; uptime is kept for measuring durations.
		stats.start_time = System.currentTimeMillis();
		startUptime = SystemClock.uptimeMillis();
		
		// Level 501 has its own track; otherwise orders 0 to 3 play game_1, 4 to 7 game_2, 8 to 11
		// game_3 and higher game_4, and special levels with order -1 fall into game_1.
		if( this.currentLevelId == 501 ) {
			playMusic(MusicType.sayembara_1);
		} else if( this.currentLevelOrder < 4 )  {
			playMusic(MusicType.game_1);
		} else if( this.currentLevelOrder < 8 ) {
			playMusic(MusicType.game_2);
		} else if( this.currentLevelOrder < 12 ) {
			playMusic(MusicType.game_3);
		} else {
			playMusic(MusicType.game_4);
		}
		
		scene.registerUpdateHandler(new PowerBounceUpdateHandler(this));
		
	}

	@Override
	public void loadResources() {
		// The level's question ids are ordered using the player's seed, so a given order maps to
		// the same question on every visit; currentQuestionOrder must lie inside this array.
		int[] qid = gameData.listQuestionIdsForLevel(currentLevelId, player.getQuestionOrderRandomSeed());
		question = gameData.getQuestion(qid[currentQuestionOrder]);
		int[] eid = question.getEmojiIds();
		
		if( gameTextureAtlasContainer == null ) {
			gameTextureAtlasContainer = new GameTextureAtlasContainer(activity.getTextureManager());
		}
		
		// The emoji atlas is 32 * 32 = 1024 wide and 164 high.
		emojiTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 32 * 32, 164, TextureOptions.TextureOptions);
		TextureLoader loader = new TextureLoader(emojiTextureAtlas);
		
		// Regions keep the order of the emoji ids, so emojis[i] below shows emoji eid[i].
		ITextureRegion tileTextureRegions[] = new ITextureRegion[eid.length];
		
		for( int i = 0; i < eid.length; i++ ) {
			tileTextureRegions[i] = loader.add( EmojiUtil.createTextureAtlasSource(eid[i]) ); 
		}
		
		// All regions are packed into the atlas at once after every source has been added.
		loader.build();
		
		final IFont levelFont = getFont(FontType.acme_black_30);
		// The label reads level order plus one, an en dash, then question order plus one: order 2,
		// question 4 gives "3–5", and a special level gives "@–5".
		Text levelText = new Text(59.5f, 32, levelFont, "" + (currentLevelOrder == -1 ? "@" : "" + (currentLevelOrder + 1)) + "\u2013" + (currentQuestionOrder + 1), new TextOptions(HorizontalAlign.CENTER), getEngine().getVertexBufferObjectManager());
		
		level = new Sprite(0f, 0f, gameTextureAtlasContainer.levelTextureRegion, activity.getVertexBufferObjectManager());
		level.attachChild(levelText);
		
		emojiLeftBackground = new Sprite(0f, 0f, gameTextureAtlasContainer.emojiLeftBackgroundTextureRegion, activity.getVertexBufferObjectManager());
		
		emojiBackgrounds = new Sprite[16 * 2];
		for( int i = 0; i < emojiBackgrounds.length; i++ ) {
			emojiBackgrounds[i] = new Sprite(0f, 0f, gameTextureAtlasContainer.emojiBackgroundTextureRegion, activity.getVertexBufferObjectManager());			
		}
		
		emojiRightBackground = new Sprite(0f, 0f, gameTextureAtlasContainer.emojiRightBackgroundTextureRegion, activity.getVertexBufferObjectManager());
		
		PowerCounter.Factory factory = new PowerCounter.Factory(activity.getVertexBufferObjectManager(), gameTextureAtlasContainer.powerBgTextureRegion, gameTextureAtlasContainer.powerZeroBgTextureRegion, levelFont);
		
		powerCounters = new ArrayList<>();
		powerCounters.add(factory.create(PowerType.add_word));
		powerCounters.add(factory.create(PowerType.word_clue));
		powerCounters.add(factory.create(PowerType.trash));
		powerCounters.add(factory.create(PowerType.skip));
		
		gerigi = new Sprite(0f, 0f, gameTextureAtlasContainer.gerigiTextureRegion, activity.getVertexBufferObjectManager());
		
		gerigiBrown = new Sprite(0f, 0f, gameTextureAtlasContainer.gerigiBrownTextureRegion, activity.getVertexBufferObjectManager());
		
		powerBackground = new Sprite(0f, 0f, gameTextureAtlasContainer.powerBackgroundTextureRegion, activity.getVertexBufferObjectManager());
		addWord = new ButtonSprite(0f, 0f, gameTextureAtlasContainer.addWordTextureRegion, gameTextureAtlasContainer.addWordPressedTextureRegion, activity.getVertexBufferObjectManager());
		wordClue = new ButtonSprite(0f, 0f, gameTextureAtlasContainer.wordClueTextureRegion, gameTextureAtlasContainer.wordCluePressedTextureRegion, activity.getVertexBufferObjectManager());
		trashWord = new ButtonSprite(0f, 0f, gameTextureAtlasContainer.trashWordTextureRegion, gameTextureAtlasContainer.trashWordPressedTextureRegion, activity.getVertexBufferObjectManager());
		skip = new ButtonSprite(0f, 0f, gameTextureAtlasContainer.skipTextureRegion, gameTextureAtlasContainer.skipPressedTextureRegion, activity.getVertexBufferObjectManager());
		
		soundYesButton = new ButtonSprite(0f, 0f, gameTextureAtlasContainer.soundYesTextureRegion, activity.getVertexBufferObjectManager());
		soundNoButton = new ButtonSprite(0f, 0f, gameTextureAtlasContainer.soundNoTextureRegion, activity.getVertexBufferObjectManager());
		
		emojis = new Emoji[eid.length];
		for(int i = 0; i < eid.length; i++) {
			emojis[i] = new Emoji(tileTextureRegions[i], activity.getVertexBufferObjectManager());
		}
		
		final IFont puteranFont = getFont(FontType.crea_black_66);
		final IFont puteranFontWhite = getFont(FontType.crea_white_66);
		final IFont sayembaraFontWhite = getFont(FontType.crea_white_40);
		
		tInstructions = new Text(320, 805, sayembaraFontWhite, "Di atas ini gambar apa?", activity.getVertexBufferObjectManager());
		
		bLikeOff = new ButtonSprite(0f, 0f, gameTextureAtlasContainer.likeNormalTextureRegion, gameTextureAtlasContainer.likePressedTextureRegion, activity.getVertexBufferObjectManager());
		bLikeOn = new ButtonSprite(0f, 0f, gameTextureAtlasContainer.likeActiveTextureRegion, gameTextureAtlasContainer.likePressedTextureRegion, activity.getVertexBufferObjectManager());
		bReport = new ButtonSprite(0f, 0f, gameTextureAtlasContainer.reportNormalTextureRegion, gameTextureAtlasContainer.reportPressedTextureRegion, activity.getVertexBufferObjectManager());

		imgSayembaraBg = new Sprite(0f, 0f, gameTextureAtlasContainer.trSayembaraBg, activity.getVertexBufferObjectManager());
		bSayembaraBagus = new ButtonSprite(0f, 0f, gameTextureAtlasContainer.trSayembaraBagus, gameTextureAtlasContainer.trSayembaraBagusPressed, activity.getVertexBufferObjectManager());
		bSayembaraBiasa = new ButtonSprite(0f, 0f, gameTextureAtlasContainer.trSayembaraBiasa, gameTextureAtlasContainer.trSayembaraBiasaPressed, activity.getVertexBufferObjectManager());

		Text tSayembaraBagusBiasa = new Text(252, 144, sayembaraFontWhite, "Apakah soal ini bagus?", activity.getVertexBufferObjectManager());
		
		imgSayembaraBg.attachChild(tSayembaraBagusBiasa);
		
		selectedField = new Sprite(0f, 0f, gameTextureAtlasContainer.borderedFieldTextureRegion, activity.getVertexBufferObjectManager());
		
		preDisplayedFields = new ArrayList<Text>();
		blankFields = new ArrayList<ButtonSprite>();
		
		// preparing the blankFields
		List<String> answerTexts = question.getAnswerDisplay();
		
		// Rows are 80 apart and centered on y 695, first row highest: three rows give startY 775
		// and rows at 775, 695 and 615.
		float startY = 695 + (answerTexts.size() - 1) * 80 * 0.5f;
		
		for (int i = 0; i < answerTexts.size(); i++) {
			String word = answerTexts.get(i);
			float addY = 80 * i;
			
			// Characters are 70 apart and centered on x 320: a five-character word starts at 180
			// and ends at 460; a space gets no sprite but still advances the column.
			float startX = 320 - (word.length() - 1) * 70 * 0.5f;
			for (int j = 0; j < word.length(); j++) {
				char ch = word.charAt(j);
				float addX = 70 * j;
				
				if (isAnswerCharacter(ch)) {
					ButtonSprite spot = new ButtonSprite(0f, 0f, gameTextureAtlasContainer.blankFieldTextureRegion, activity.getVertexBufferObjectManager());
					blankFields.add(spot);
					spot.setPosition(startX + addX, startY - addY);
					
					// The captured index is the field's position in blankFields, which is also its
					// slot in guesses and its index in the answer.
					final int index = blankFields.size() - 1;
					spot.setOnClickListener(new BlankFieldClickListener(this, index));
				} else if (ch != ' ') {
					Text prelet = new Text(0f, 0f, puteranFontWhite, "" + Character.toUpperCase(ch), activity.getVertexBufferObjectManager());
					preDisplayedFields.add(prelet);
					prelet.setPosition(startX + addX, startY - addY);
				}
			}
		}
		
		guesses = new Letter[question.getAnswer().length()];
		// The highlight starts on the first field, which requires the answer display to contain at
		// least one uppercase character.
		selectedField.setPosition(blankFields.get(0).getX(), blankFields.get(0).getY());
		
		Letter.Factory letterFactory = new Letter.Factory(gameTextureAtlasContainer.letterTextureRegion, getEngine().getVertexBufferObjectManager(), puteranFont);
		
		int lettup = 0;
		for(String s : question.getTiles()) {
			lettup += s.length(); 
		}
		
		// generate the letters
		letters = new ArrayList<Letter>();
		List<String> ts = question.getTiles();
		final int kodon = ts.size();
		for (int ys = 0; ys < kodon; ys++) {
			String tile = ts.get(ys);
			for (int xs = 0; xs < tile.length(); xs++) {
				Letter letter = letterFactory.createLetter(tile.charAt(xs));
				letters.add(letter);
				// Each tile string is one row of letters 72 apart, centered on x 320 with rows
				// centered on y 380: a four-letter row puts x at 212, 284, 356 and 428, and with
				// two rows the y values are 344 and 416.
				letter.setOriginalPosition(new PointF( 320 + 72.0f * (xs + .5f - tile.length() / 2f), 72.0f * (ys + .5f - kodon / 2f) + 380));
				letter.setPosition(letter.getOriginalPosition().x, letter.getOriginalPosition().y);
				letter.setEnabled(true);
			}
		}
		// attach the input listeners to each letter
		for (int i = 0; i < letters.size(); i++) {
			final Letter letter = letters.get(i);
			
			// Each letter gets four listeners bound to this scene and that letter, covering press,
			// drag, drag release and click.
			letter.setOnTouchDownListener(new LetterTouchDownListener(this, letter));
			
			letter.setOnDragReleaseListener(new LetterDragReleaseListener(this, letter));
			
			letter.setOnMoveListener(new LetterMoveListener(this, letter));
			
			letter.setOnClickListener(new LetterClickListener(this, letter));
		}
		
		// SPRITES
		gerigiBlue = new Sprite(0f, 0f, gameTextureAtlasContainer.gerigiBlueTextureRegion, activity.getVertexBufferObjectManager());
		
		puteran = new Sprite(0f, 0f, gameTextureAtlasContainer.puteranHalfTextureRegion, activity.getVertexBufferObjectManager());
		winBackground = new Sprite(0f, 0f, gameTextureAtlasContainer.winBackgroundTextureRegion, activity.getVertexBufferObjectManager());
		winSmileIcon = new Sprite(0f, 0f, gameTextureAtlasContainer.winSmileIconTextureRegion, activity.getVertexBufferObjectManager());
		winCone = new Sprite(0f, 0f, gameTextureAtlasContainer.winConeTextureRegion, activity.getVertexBufferObjectManager());
		
		winNext = new ButtonSprite(0f, 0f, gameTextureAtlasContainer.winNextTextureRegion, gameTextureAtlasContainer.winNextPressedTextureRegion, activity.getVertexBufferObjectManager());
		
		// power and sound buttons
		addWord.setOnClickListener(addWord_click);
		trashWord.setOnClickListener(trashWord_click);
		wordClue.setOnClickListener(wordClue_click);
		skip.setOnClickListener(skip_click);
		soundYesButton.setOnClickListener(soundYesButton_click);
		soundNoButton.setOnClickListener(soundNoButton_click);
		
		winNext.setOnClickListener(new WinNextClickListener(this));
		
		// Recall & put back previous state of this question
		QuestionState qs = player.getQuestionStateForLevel(currentLevelId);
		// Saved progress is reused only when both the question id and its answer still match the
		// stored state.
		if( qs != null && qs.getQuestionId() == question.getId() && question.getAnswer().equals(qs.getAnswer())) {
			wordClueUsed = qs.isWordClueUsed();
			
			// Each stored trashed character removes the first remaining letter with that
			// character, so a repeated character removes that many letters.
			for(int i = 0; i < qs.getTrashedLetters().length(); i++) {
				for(Letter l: letters) {
					if( qs.getTrashedLetters().charAt(i) == l.getCharLetter() ) {
						letters.remove(l);
						break;
					}
				}
			}
			
			// For each field opened by add word, the first still-draggable letter with the needed
			// character is placed and locked; locking makes later positions with the same
			// character skip it.
			for(int i = 0; i < blankFields.size(); i++) {
				if( qs.isOpenedByAddWordForPosition(i) ) {
					final char charToBePutInPosition = question.getAnswer().charAt(i);
					for(Letter l: letters) {
						if( l.getCharLetter() == charToBePutInPosition && l.isDragable() ) {
							// that's the one we have to put it in
							
							l.setPosition(blankFields.get(i).getX(),	blankFields.get(i).getY());
							// deregisterField clears any other slot holding this letter before
							// registerField claims slot i, and both move the highlight along.
							deregisterField( l );
							registerField(l, i);
							l.setEnabled(false);
							l.setDragable(false);
							
							break;
						}
					}
				}
			}
			
		} else if( qs != null && qs.getQuestionId() == question.getId() ) {
			// the saved state no longer matches this question's answer
			player.clearQuestionStateForLevel(currentLevelId);						
			App.savePlayer();
		}
	}

	/**
	 * A field counts as filled when a guessed letter sits exactly on the highlight's position.
	 * Each match moves the highlight to the next field, and the loop keeps testing the new
	 * position, so it skips a run of filled fields: with slots 0 and 1 filled and the highlight on
	 * 0, it moves to 1, then to 2, and stays there. Reaching a filled last slot with willFind
	 * wraps once to field 0 and searches again without wrapping; with no empty field found it
	 * hides.
	 */
	void moveSelectedField(boolean willFind) {
		selectedField.setVisible(true);
		for (int i = 0; i < guesses.length; i++) {
			if (guesses[i] != null && selectedField.getX() == guesses[i].getX() && selectedField.getY() == guesses[i].getY()) {
				if (i == guesses.length - 1 && willFind) { // find the first empty one
					selectedField.setPosition(blankFields.get(0).getX(), blankFields.get(0).getY());
					selectedField.setVisible(true);
					moveSelectedField(false);
					return;
				} else if (i == guesses.length - 1) { // if not found ANY, then hide
					selectedField.setVisible(false);
				} else {
					selectedField.setPosition(blankFields.get(i + 1).getX(), blankFields.get(i + 1).getY());
					selectedField.setVisible(true);
				}
			}
		}	
	}
	
	/**
	 * Counter values are read from the player's stored power counts for each counter's type.
	 */
	final void updatePowerCounters() {
		for (PowerCounter counter : powerCounters) {
			PowerType type = counter.getType();
			int counts = player.getPowerCount(type);
				
			counter.setCounter(counts);
		}
	}
	
	/**
	 * Special levels have no level order, so -1 is stored; this must be called before
	 * loadResources.
	 */
	public void setSpecialLevelAndQuestionOrder(int currentLevelId, int currentQuestionOrder) {
		this.currentLevelOrder = -1;
		this.currentQuestionOrder = currentQuestionOrder;
		this.currentLevelId = currentLevelId;
	}
	
	public void setNormalLevelAndQuestionOrder(int currentLevelId, int currentQuestionOrder) {
		// The cast requires the id to refer to a NormalLevel.
		NormalLevel level = (NormalLevel) gameData.getLevel( currentLevelId );
		
		this.currentLevelOrder = level.getLevelOrder();
		this.currentQuestionOrder = currentQuestionOrder;
		this.currentLevelId = currentLevelId;
	}
	
	/**
	 * A letter already in the slot is sent back to its original tile position before the new
	 * letter replaces it, then the highlight moves to the next empty field.
	 */
	final void registerField(Letter letter, int position) {
		if (guesses[position] != null)
			guesses[position].setPosition(guesses[position].getOriginalPosition().x, guesses[position].getOriginalPosition().y);
		guesses[position] = letter;
		
		moveSelectedField(true);
		dumpStates();
	}
	
	/**
	 * Only the first slot holding this letter is cleared; if it holds none the slots stay as they
	 * were, but the highlight is still moved.
	 */
	final void deregisterField(Letter letter) {
		for (int j = 0; j < guesses.length; j++) {
			if (letter == guesses[j]) {
				guesses[j] = null;
				break;
			}
		}
		moveSelectedField(true);
		dumpStates();
	}
	
	/**
	 * The star starts hidden at the field's position; the delay lets a series of stars appear one
	 * after another, and its listener receives the star sprite.
	 */
	private Sprite createLetterCompleteEffect(float delay, IEntity f) {
		final Sprite gfx = new Sprite(f.getX(), f.getY(), gameTextureAtlasContainer.particleStarTextureRegion, activity.getVertexBufferObjectManager() );
		gfx.setVisible(false);
		Animator.animateDelayed(gfx, new DecelerateInterpolator(), 0.5f, delay, 0, 2f + 0.4f, new LetterCompleteEffectListener(this, gfx));
		
		return gfx;
	}
	
	/**
	 * Uppercase marks a fillable answer character; loadResources and completeQuestionAnimation
	 * both use this same rule, which keeps their field counting in step.
	 */
	private boolean isAnswerCharacter(char c) {
		return Character.isUpperCase(c);
	}
	
	final void goToNextQuestion() {
		// The scene only reports the finished level id and question order; choosing what comes
		// next is left to whoever handles the event.
		dispatchEvent(GameSceneEventTypes.question_complete, currentLevelId, currentQuestionOrder);
	}
	
	// ==========================================================
	//  Power Handling
	// ==========================================================

    final void showPowerDialog(final PowerType power) {
    	// The board is disabled before displayingDialog is replaced, so setBackgroundEnabled
    	// checks the dialog that was shown before this one.
    	this.setBackgroundEnabled(false);
    	
		final PowerDialog dialog = new PowerDialog(GameScene.this);
		dialog.setOnOkClickListener(new PowerDialogOkListener(this, dialog));
		
		dialog.setOnCancelClickListener(new PowerDialogCancelCallback(this, power));
		
		dialog.setOnBuyInappListener(new PowerDialogBuyListener(this, power));
		
		dialog.setOnUpdatePowerListener(new PowerDialogUpdateListener(this));
		
		dialog.setDialogDisplay(power);
		scene.attachChild(dialog);
		
		displayingDialog = dialog;
    }
	
    final void showWordClueDialog() {
		playSound(SoundType.power_used);
		
		// The dialog shows the question's hint; the board stays disabled until its OK listener
		// acts.
		WordClueDialog dialog = new WordClueDialog( GameScene.this, question.getHint());
		scene.attachChild(dialog);
	    this.setBackgroundEnabled(false);
		dialog.setOnOkClickListener(new WordClueDialogOkListener(this));
		
		displayingDialog = dialog;
    }
	
	final void animatePower(final ButtonSprite power, final PowerCounter dest) {
		// The button's start y, its height and the counter's y are read now, before the animation
		// changes them, and handed to the listener.
		final float fromY = power.getY();
		final float toY = dest.getY();
		final float deltaY = power.getHeight();
		
		Animator.animate(power, new LinearInterpolator(), 1.2f, 180f, 720f,
		new PowerBounceAnimationListener(this, power, fromY, deltaY, dest, toY));	
		
	}
	
	final void offerVungle(final PowerType type) {
		VunglePub vunglePub = activity.vunglePub;
		// The listener is set before playAd so it receives the ad's events together with the power
		// type being offered.
		vunglePub.setEventListener(new VungleAdListener(this, type));
		
		vunglePub.playAd();		
	}
    
	final void finishQuestionWhenCompleted() {
		
		String an = question.getAnswer();
		
		// Nothing happens until every slot holds a letter.
		boolean allOccupied = true;
		for(Letter letter: guesses) {
			if( letter == null ) {
				allOccupied = false;
				break;
			}
		}
		
		if( allOccupied ) {
			
			boolean success = true;
			for(int i = 0; i < guesses.length; i++) {
				// Letters are compared with the answer character by character, so a full but wrong
				// board only unlocks the wrong-answer achievement and stays in play.
				if( guesses[i].getCharLetter() != an.charAt(i) ) {
					success = false;
					break;
				}
			}
			
			if(success) {
				completeQuestionAnimation();
			} else {
				activity.unlockAchievement(UnlockableAchievementType.question_wrong_answer);
			}
		}
	}
	
	final void completeQuestionAnimation() {
		// Input is shut off for the whole win sequence, including the next button, while the
		// animation runs.
		this.setBackgroundEnabled(false);
		winNext.setEnabled(false);
		unregisterTouchAreaFirstLayer();
		
		// The solved count only ever grows: with 2 solved and question order 4, it becomes 5,
		// while replaying an earlier question leaves it unchanged.
		if( this.player.getSolvedQuestionCountForLevel(this.currentLevelId) < this.currentQuestionOrder + 1 ) {
			this.player.setSolvedQuestionCountForLevel(this.currentLevelId, this.currentQuestionOrder + 1);
		}
		
		activity.incrementAchievement(IncrementableAchievementType.finish_1000_questions, 1);
		activity.unlockAchievement(UnlockableAchievementType.first_question_complete);
		activity.submitScore(LeaderboardType.total_question_complete, 1L);
		
		long dur = SystemClock.uptimeMillis() - startUptime;
		// Under 5 seconds without a skip unlocks one achievement and under 3 seconds unlocks the
		// other as well; over 300000 ms, five minutes, unlocks the slow one.
		if( dur < 5000 && this.stats.power_used_skip == 0 ) {
			activity.unlockAchievement(UnlockableAchievementType.fast_thinker_5sec);
		}
		
		if( dur < 3000 && stats.power_used_skip == 0 ) {
			activity.unlockAchievement(UnlockableAchievementType.fast_thinker_2sec);
		}
		
		if( dur > 300000 ) {
			activity.unlockAchievement(UnlockableAchievementType.slow_thinker_300sec);
		}
		
		// more coins while the level is not completed yet
		if( player.getCompletedLevels().contains(currentLevelId) ) {
			player.obtainCoins(1);
		} else {
			player.obtainCoins(5);
		}

		
		// Progress and coins are saved before the stats and animation work, so they survive even
		// if the scene is left early.
		App.savePlayer();		
		
		stats.solve_duration_ms = SystemClock.uptimeMillis() - startUptime;
		stats.question_id = question.getId();
		stats.question_answer = question.getAnswer();
		stats.question_order = this.currentQuestionOrder;
		
		stats.level_id = this.currentLevelId;
		stats.level_order = this.currentLevelOrder;
		
		stats.question_emojiIds = new JSONArray();
		for(int x: question.getEmojiIds()) {
			stats.question_emojiIds.put(x);
		}
		
		// Only players in the question survey are asked to rate; all others are marked as giving
		// no rating.
		if( player.isDoingQuestionSurvey() ) {
			activity.prompt(Html.fromHtml("Gimana pendapat anda tentang soal ini (" + TextUtils.join(" ", question.getAnswerDisplay()) + ")?"
					+ "<br/><br/><b>Klik di luar dialog kalau tidak mau memberi komentar atau sudah pernah!</b>"), new RateDialogClickListener(this), Html.fromHtml("<font color='#ff6666'>Jelek -_-</font>"), "biasa aja", Html.fromHtml("<font color='#99ff99'>BAGUS ^_^</font>") );
		} else {
			stats.no_interesting_rate = true;
		}
		
		// The stats are sent later in onDestroy, after any rating answer has had a chance to be
		// recorded.
		this.statsSendStatus = 1;
		
		// ANIMATION
		float animationTime = 0.6f;
		
		// The slide always ends at y -600, whatever the container's current offset: from 0 it
		// moves by -600.
		final float shiftY = -600f - surfaceContainer.getY();
		
		// a star effect on every answer field, one after another
		float delay = 0f;
		final float SPEED_LETTER = 0.12f;
		
		int preDiF = 0;
		int blankFF = 0;
		
		// The answer display is walked again with separate counters for fields and fixed
		// characters, matching how loadResources created them, so each star lands on its own
		// field; stars start 0.12 s apart, putting the fifth at 0.48 s.
		for (String word : question.getAnswerDisplay()) {
			for (char ch : word.toCharArray()) {
				IEntity field = null;
					
				if (isAnswerCharacter(ch)) { // actual field
					if (blankFF >= blankFields.size()) {
						continue;
					}
							
					field = blankFields.get(blankFF++);
				} else if (ch == ' ') {
					// white space
					continue;
				} else {
					if (preDiF >= preDisplayedFields.size()) {
						continue;
					}
					field = preDisplayedFields.get(preDiF++);
				}
					
				if( field == null )
					continue;
				
				final Sprite z = createLetterCompleteEffect(delay, field);
				scene.attachChild(z);
				
				delay += SPEED_LETTER;
			}
		}
			
		// Letters not sitting in any answer slot fly off together with the surface; placed letters
		// stay in their fields.
		for( final Letter letter: letters ) {
			boolean ok = true;
			for( Letter x: guesses ) {
				if( letter == x ) {
					ok = false;
					break;
				}
			}
			
			if( ok ) {
				Animator.animate(letter, new AccelerateInterpolator(), animationTime, letter.getY(), letter.getY() + shiftY, new FlyOffLetterAnimationListener(this, letter));
			}
		}
		
		Animator.animate(surfaceContainer, new AccelerateInterpolator(), animationTime, surfaceContainer.getY(), surfaceContainer.getY() + shiftY, new QuestionCompleteAnimationListener(this));

	    // The spinner turns one full circle every 2 seconds and keeps looping.
	    RotationModifier s = new RotationModifier(2, 0f, 360f);
	    puteran.registerEntityModifier( new LoopEntityModifier( s ));
	}
	
	private void dumpStates() {
	}
	
	private void addWordAnimation(final Letter letter, final ButtonSprite fieldTarget) {
		final float xL = letter.getX();
		final float yL = letter.getY();
		final float toX = fieldTarget.getX();
		final float toY = fieldTarget.getY();
		
		// The letter and the board are disabled before the 0.8 s flight to the field; its listener
		// receives both the letter and the target field.
		letter.setEnabled(false);
		
		this.setBackgroundEnabled(false);
		
		Animator.animate(letter,
				new AccelerateInterpolator(),
				0.8f,
				xL, toX,
				yL, toY,
				new AddWordAnimationListener(this, letter, fieldTarget));
	}
	
	private void trashAnimation( final Letter letter ) {
		letter.setEnabled(false);
		
		final float fromX = letter.getX();
		final float fromY = letter.getY();
		
		// A z-index of 2 plus re-sorting puts the trashed letter in front of the other children
		// while it animates.
		letter.setZIndex(2);
		scene.sortChildren();
		
		letter.registerUpdateHandler(new TrashAnimationHandler(this, letter, fromX, fromY));
	}

	/**
	 * Returns true and trashes one letter only when some letter is not needed for the answer.
	 */
	final boolean trashOneLetter() {
		boolean success = false;
		
		String an = question.getAnswer();
		boolean[] reserved = new boolean[letters.size()];
		List<Letter> choices = new ArrayList<Letter>();
		
		dumpStates();
		
		List<Letter> rest = new ArrayList<Letter>(letters);
		
		// Preserve the "correctly-placed" Letters
		for(int i = 0; i < an.length(); i++) {
			if( guesses[i] != null && guesses[i].getCharLetter() == an.charAt(i) ) {
				reserved[letters.indexOf(guesses[i])] = true;
				rest.remove(guesses[i]);
			}
		}
		
		// reserve one letter for every position still missing its correct letter
		outer:
		for(int i = 0; i < an.length(); i++) {
			char need = an.charAt(i);
			
			if( guesses[i] != null && guesses[i].getCharLetter() == need )
				continue;
			
			for(Letter letter: rest) {
				int index = letters.indexOf(letter);
				
				if( !reserved[index] && letter.getCharLetter() == need ) {
					// reserve
					reserved[index] = true;
					
					continue outer;
				} 
			}
		}
		
		// Whatever stays unreserved can be trashed; in the "ABA" example that leaves C and D, and
		// one of them is picked at random.
		for(int i = 0; i < reserved.length; i++) {
			if( !reserved[i] ) {
				choices.add(letters.get(i));
			}
		}
		
		if( choices.size() != 0 ) {
			Letter zo = choices.get( (int)(Math.random() * choices.size()) );
			
			// The letter is removed from letters before saveQuestionState so the saved trashed
			// characters include it.
			letters.remove(zo);
			deregisterField(zo);
			
			saveQuestionState();
			
			trashAnimation(zo);
			
			success = true;
		}
		
		return success;
	}
	
	final boolean hasPower(PowerType  powerType) {
		boolean a = true;
		
		// A count of exactly zero starts the in-app purchase flow for that power and reports it as
		// unavailable.
		if( (player).getPowerCount( powerType ) == 0 ) {
			activity.startBuyInapp(powerType);
			a = false;
		}
		
		return a;
	}
	
	private ButtonSprite.OnClickListener addWord_click = new AddWordClickListener(this);
	
	private ButtonSprite.OnClickListener trashWord_click = new TrashWordClickListener(this);
	
	private ButtonSprite.OnClickListener wordClue_click = new WordClueClickListener(this);
		
	private ButtonSprite.OnClickListener skip_click = new SkipClickListener(this);
		
	/**
	 * The sound-on button turns audio off and the sound-off button turns it on, which is why the
	 * names cross.
	 */
	private ButtonSprite.OnClickListener soundYesButton_click = new SoundOffClickListener(this);
		
	private ButtonSprite.OnClickListener soundNoButton_click = new SoundOnClickListener(this);

	/**
	 * Solves the board: each answer position takes the first unreserved letter with its character,
	 * is written straight into guesses, and flies to its field in 0.5 s. Writing guesses directly
	 * bypasses registerField, so the highlight, hidden first, is never moved. All listeners share
	 * one counter and the answer string, and blankFields.get(i) assumes one field per answer
	 * character.
	 */
	final void startSkipAnimation() {
		selectedField.setVisible(false);

		final String an = question.getAnswer();
		final AtomicInteger x = new AtomicInteger();
		boolean[] reserved = new boolean[letters.size()];
		for(int i = 0; i < an.length(); i++) {
			final ButtonSprite spot = blankFields.get(i);
			final char need = an.charAt(i);
			
			for(int l = 0; l < letters.size(); l++) {
				final Letter letter = letters.get(l);
				if( letter.getCharLetter() == need && !reserved[l] ) {
					reserved[l] = true;
					guesses[i] = letter;
					letter.setEnabled(false);
					Animator.animate(letter, new AccelerateDecelerateInterpolator(), 0.5f, letter.getX(), spot.getX(), letter.getY(), spot.getY(), new AnswerLetterAnimationListener(this, letter, x, an));
					break;					
				}
			}
		}
	}
	
	final void saveQuestionState() {
		QuestionState qs = new QuestionState();
		qs.setQuestionId(question.getId());
		qs.setAnswer(question.getAnswer());
		
		qs.setWordClueUsed(wordClueUsed);

		for(int i = 0; i < guesses.length; i++) {
			// Filled slots whose letters can no longer be dragged are the ones opened by add word.
			if( guesses[i] != null && !guesses[i].isDragable() ) {
				qs.addOpenedByAddWord(i);
			}
		}
		
		boolean[] reserved = new boolean[letters.size()];

		// tile characters without a remaining Letter are the trashed ones
		String qT = "";
		// Each tile character is matched against a remaining unmatched letter; characters left
		// unmatched are the trashed ones. Tiles "ABC" and "AD" with letters A, B and D remaining
		// give "C" from the first tile and "A" from the second, so "CA" is stored.
		for(String seq: question.getTiles()) {
			next:
			for(int i =0; i < seq.length(); i++) {
				for(int j = 0; j < letters.size(); j++) {
					if( reserved[j] ) continue;
					
					if( seq.charAt(i) == letters.get(j).getCharLetter() ) {
						reserved[j] = true;
						continue next;
					}
				}
				
				qT += seq.charAt(i);
			}
		}
		
		qs.setTrashedLetters( qT );
		
		// Stored under the level id, so each level keeps at most one saved question state.
		player.setQuestionStateForLevel(currentLevelId, qs);
		App.savePlayer();
	}

	/**
	 * Removes the board's touch areas, meaning power and sound buttons, letters and fields; the
	 * win buttons are not touched here.
	 */
	private void unregisterTouchAreaFirstLayer() {
		scene.unregisterTouchArea(addWord);
		scene.unregisterTouchArea(wordClue);
		scene.unregisterTouchArea(trashWord);
		scene.unregisterTouchArea(skip);
		scene.unregisterTouchArea(soundYesButton);
		scene.unregisterTouchArea(soundNoButton);
		
		for(Letter e: letters) {
			scene.unregisterTouchArea(e);
		}
		
		for(ButtonSprite e: blankFields) {
			scene.unregisterTouchArea(e);
		}
		
	}
	
	private void addDebugQuestionSkip() {
		final Runnable skipQuestion = new SkipQuestionCheat(this);
		
		Rectangle rect2 = new TouchDownRectangle(this, 50, 1017, 100, 100, activity.getVertexBufferObjectManager(), skipQuestion);
		
		scene.attachChild(rect2);
		scene.registerTouchArea(rect2);
		rect2.setColor(0);
	}
	
	/**
	 * 0 means nothing to send, 1 means a finished question's stats are waiting, 2 means they were
	 * sent in onDestroy.
	 */
	private int statsSendStatus = 0;
	/**
	 * start_time is set in createScene and the rest of the record is filled in by
	 * completeQuestionAnimation.
	 */
	QuestionStats stats = new QuestionStats();
	
	final boolean placeOneRandomLetter( ) {
		boolean success = false;
		
		String an = question.getAnswer();
		
		List<ButtonSprite> fields = new ArrayList<ButtonSprite>();
		List<Character> chars = new ArrayList<Character>();
		
		// collects potential positions
		boolean[] occupiedSkip = new boolean[guesses.length];
		
		// Collects every position not already holding its correct letter, along with the character
		// it needs, as two parallel lists.
		for(int i = 0; i < blankFields.size(); i++) {
			final char alf = an.charAt(i);
			
			if( guesses[i] != null && guesses[i].getCharLetter() == alf ) {
				occupiedSkip[i] = true;
			}
			
			if( guesses[i] == null || guesses[i].getCharLetter() != alf ) {
				fields.add(blankFields.get(i));
				chars.add(alf);
			}
		}
		
		// One random index picks both the needed character and its field: for answer "CAT" with C
		// correct and A in the last slot, the candidates are A for position 1 and T for position
		// 2.
		int ddf = (int)(Math.random() * chars.size());
		final char c = chars.get( ddf );
		
		outer:
		for(Letter el: letters) {
			// A letter of the chosen character is used unless it already sits correctly in its own
			// slot; a letter in a wrong slot can still be moved.
			if( el.getCharLetter() != c ) continue;
			
			// skip a letter that already sits correctly in its field
			for(int ii = 0; ii < guesses.length; ii++) {
				if( el == guesses[ii] && occupiedSkip[ii] ) {
					continue outer;
				}
			}
				
			addWordAnimation(el, fields.get( ddf ));
			
			success = true;
			break;
		}
		
		// Returns false when no usable letter with that character remains on the board.
		return success;
	}
	
    final void updateAchievementsAndLeaderboardForUsingPower() {
        // Each power use counts toward the level's power tally, the power leaderboard and the
        // three power-use achievements.
        player.incrementPowerUsedCountForLevel(currentLevelId);
        activity.submitScore(LeaderboardType.total_power, 1L);
		
		activity.incrementAchievement(IncrementableAchievementType.use_10_powers, 1);
		activity.incrementAchievement(IncrementableAchievementType.use_50_powers, 1);
		activity.incrementAchievement(IncrementableAchievementType.use_150_powers, 1);
    }
		
    @Override
    public void setBackgroundEnabled( boolean b ) {
		// While a level-complete or level-unlocked dialog is showing, only the next button is
		// toggled, and it is registered as a touch area on every call.
		if( displayingDialog != null && ( displayingDialog instanceof LevelCompleteCelebrationDialog || displayingDialog instanceof LevelUnlockedDialog) ) {
			winNext.setEnabled(b);
			scene.registerTouchArea(winNext);
		} else {
			// Only draggable letters are toggled, so letters locked by add word stay disabled
			// after the board is enabled again.
			for(Letter l: letters) {
				if( l.isDragable() )
					l.setEnabled(b);
			}
			
			for(ButtonSprite f: blankFields) {
				f.setEnabled(b);
			}
			
			addWord.setEnabled(b);
			trashWord.setEnabled(b);
			skip.setEnabled(b);
			wordClue.setEnabled(b);
			
			soundNoButton.setEnabled(b);
			soundYesButton.setEnabled(b);
		}
    }
}
