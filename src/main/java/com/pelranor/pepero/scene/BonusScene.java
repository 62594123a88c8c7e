/*
 * Runs a timed bonus round of emoji questions. loadResources builds the textures, sprites and
 * texts for the level's bonus questions, onCreate uploads the atlases, and createScene lays out
 * the screen, shows the first question and starts a tutorial pointer. Each question shows three
 * emojis from a permutation, and the first tap ends the tutorial and starts a 31-second countdown.
 * A tap judges the answer and animates a mark. Then the scene loads the next question, opens the
 * fail dialog, or on the last correct answer grants rewards, posts scores and achievements and
 * freezes. currentState gates taps and the timer's fail check while a judgement animates, and both
 * dialogs end the scene by dispatching finish.
 */
package com.pelranor.pepero.scene;

import android.os.SystemClock;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.pelranor.pepero.App;
import com.pelranor.pepero.MainActivity;
import com.pelranor.pepero.gamedata.BonusLevel;
import com.pelranor.pepero.gamedata.BonusQuestion;
import com.pelranor.pepero.gamedata.GameData;
import com.pelranor.pepero.gamedata.Level;
import com.pelranor.pepero.gamedata.NormalLevel;
import com.pelranor.pepero.gamedata.Player;
import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.obj.BonusLevelFailDialog;
import com.pelranor.pepero.obj.BonusLevelWinDialog;
import com.pelranor.pepero.obj.Emoji;
import com.pelranor.pepero.obj.base.SurprisingDialog;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.stats.BonusQuestionStats;
import com.pelranor.pepero.stats.StatsSender;
import com.pelranor.pepero.util.Animator;
import com.pelranor.pepero.util.AudioManager;
import com.pelranor.pepero.util.EmojiUtil;
import com.pelranor.pepero.util.IncrementableAchievementType;
import com.pelranor.pepero.util.LeaderboardType;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.UnlockableAchievementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.json.JSONArray;

public class BonusScene extends BaseScene {

	public static final String TAG = BonusScene.class.getSimpleName();
	/**
	 * Three emoji buttons, rebuilt for every question by setupQuestion; the array index is the
	 * slot compared with the permutation's answer index.
	 */
	private Emoji[] emojis;
	private Sprite imgTitle;
	/**
	 * Pointer sprite that the tutorial animates onto the correct emoji; it is hidden on the first
	 * tap.
	 */
	Sprite imgTunjuk;
	Text tTime;
	private Text tCaption;
	Sprite imgTime;
	private Sprite imgGerigi;
	private Sprite imgWrong;
	private Sprite imgCorrect;
	final GameData gameData = App.getGameData();
	final Player player = App.getPlayer();
	
	private List <Sprite> imgQuesToGos;
	private Sprite	imgCurrentQues;
	
	/**
	 * Id of the level whose bonus round is played; it is also the key stored in the player's taken
	 * bonus levels, which decides the full rewards.
	 */
	int level_id;
	
	BonusLevel bonusLevel;
	BonusQuestion currentQuestion;
	BonusQuestion.Permutation currentPermutation;
	/**
	 * wait_for_answer lets emoji_click act; show_judgement blocks taps and the timeout fail check
	 * until the mark animation finishes.
	 */
	enum State {
		wait_for_answer,
		show_judgement,
	}
	
	State currentState;
	BitmapTextureAtlas emojiTextureAtlas;
	BitmapTextureAtlas textureAtlas;
	
	public BonusScene(MainActivity activity, int level_id)
	{
		super(activity);
		
		this.level_id = level_id;
	}
	
	/**
	 * Index of the current question, raised after each judgement; it equals the question count
	 * once the last question has been answered correctly.
	 */
	int currentQuestionOrder = 0;

	
	/**
	 * Uptime at the first tap; the completion duration sent to the leaderboard and the time
	 * achievements is measured from here, in milliseconds.
	 */
	private long startUptime;
	
	@Override
	public void createScene() {
		// Centered at y 893.5 with height 347, the top band spans y 720 to about 1067, directly
		// above the 720-tall background.
		Rectangle imgTopRect = new Rectangle(
				320, 
				893.5f,
				640,
				347, 
				activity.getVertexBufferObjectManager());
		
		imgTopRect.setColor(new Color(0, .192156863f, .270588235f));
		
		scene.attachChild(imgTopRect);
		
		Rectangle imgBackground = new Rectangle
		(	
			320,
			360, 
			640, 
			720, 
			activity.getVertexBufferObjectManager());
		
		imgBackground.setColor(new Color (0.9490196f, 0.65882355f, 0.46666667f));
		scene.attachChild(imgBackground);	
		// Children draw in attach order, so sprites go after the backgrounds and the
		// current-question marker after the ten markers so it draws over them.
		scene.attachChild(imgTitle);
		scene.attachChild(imgGerigi);
		scene.attachChild(imgTime);
		scene.attachChild(tTime);
		scene.attachChild(tCaption);
		scene.attachChild(imgCorrect);
		scene.attachChild(imgWrong);
		
		for (Sprite q : imgQuesToGos)
		{
			scene.attachChild(q);
		}
		
		scene.attachChild(imgCurrentQues);
				
		// The first question must be set up before the tutorial, which reads its permutation's
		// answer index.
		setupQuestion();
				
		playTutorial();
		
		playMusic(AudioManager.MusicType.bonus);
	}
	
	private void playTutorial() {
		tutorialMode = true;
		// The countdown starts at 31 and is printed truncated, so 30 matches what its first frames
		// show.
		tTime.setText("30");
		final int index = currentPermutation.getAnswerIndex();
		
		// Disabling every other emoji leaves only the answer tappable during the tutorial.
		for (int i = 0; i < emojis.length; i++)
		{
			if (i != index)
			{
				emojis[i].setEnabled(false);
			}
		}
		
		// Repeatedly moves the pointer down onto the correct emoji
		scene.registerUpdateHandler(new IUpdateHandler() {
			final float originalPositionY = 450;
			final float endPositionY = 360;
			// Taken once, from the first question's answer slot.
			float endPositionX = getXForEmoji(index);
			float remaining = 0.0f;
			
			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				// remaining starts at 0, so the first frame starts an animation at once; after
				// that one starts every 2 seconds, moving the pointer from y 450 to 360 in 1
				// second and leaving it still for the other second.
				remaining -= pSecondsElapsed;
				if (remaining < 0.0f)
				{
					remaining = 2.0f;
				} else 
				{
					return;
				}
				
				Animator.animate(imgTunjuk, new AccelerateInterpolator(), 1.0f, originalPositionY, endPositionY, new Animator.SimpleUpdateListener() {
					
					@Override
					public void onUpdate(Animator.AnimationHandle animationHandle, float progress, float current, float from_to) {
						imgTunjuk.setPosition(endPositionX, current);
					}
					
					@Override
					public void onComplete(Animator.AnimationHandle animationHandle, float progress, float current, float from_to) {
						imgTunjuk.setPosition(endPositionX, endPositionY);
					}
				});
				
			}

			@Override
			public void reset() {
				
			}
		});
		// Attached last so the pointer draws above the emojis.
		scene.attachChild(imgTunjuk);		
	}

	boolean tutorialMode;
	
	/**
	 * Re-enables all three emojis; the first tap calls this before starting the countdown.
	 */
	final void stopTutorial ()
	{
		for (Emoji e : emojis)
		{
			e.setEnabled(true);
		}
		
		tutorialMode =false;
		
	}
	
	/**
	 * duration is the uptime in milliseconds since the countdown started, passed on for the
	 * leaderboard and the time achievements.
	 */
	private void showJudgement(final int emoji_index, final boolean correct, final long duration) {
		// Set before the animation so that further taps and the timer's fail check wait until
		// onComplete decides.
		currentState = State.show_judgement;

		imgCorrect.setVisible(false);
		imgWrong.setVisible(false);
		
		final Sprite img = correct ? imgCorrect : imgWrong;
		img.setVisible(true);
		// The mark lines up over the tapped emoji; slot 2, for example, puts it at x 510.
		img.setX(getXForEmoji(emoji_index));
		
		// Scales the mark from 3 down to 1 over 0.3 seconds; every outcome runs only after it
		// ends.
		Animator.animate(img, new DecelerateInterpolator(), 0.3f, 3f, 1.0f, new Animator.SimpleUpdateListener() {
			
			@Override
			public void onUpdate(Animator.AnimationHandle animationHandle, float progress, float current, float from_to) {
				img.setScale(current);
			}
			
			@Override
			public void onComplete(Animator.AnimationHandle animationHandle, float progress, float current, float from_to) {
				// Counted before the checks, so after the last of N questions it equals N.
				currentQuestionOrder ++;
				if (!correct)
				{
					playSound(AudioManager.SoundType.bonus_lose);
					showBonusLevelFailDialog();
				} else {
					if (bonusLevel.getQuestionCount() == currentQuestionOrder)
					{
						final Map <PowerType, Integer> rewards;
						
						// Rewards depend on whether this level id was already recorded as taken.
						if (!player.getBonusTakenLevels().contains(level_id))
						{
							activity.unlockAchievement(UnlockableAchievementType.first_bonus_level_complete);
							activity.incrementAchievement(IncrementableAchievementType.bonus_levels_5_complete, 1);
							activity.incrementAchievement(IncrementableAchievementType.bonus_levels_10_complete, 1);
							rewards = bonusLevel.getPowerRewards(currentQuestionOrder);
							// Marked here, so the dialog saves the mark with the rewards it grants.
							player.addBonusTakenLevel(level_id);
							showLevelWinDialog(rewards);
						} else {
							// A repeat completion grants a single trash power instead of the
							// level's rewards.
							rewards = new HashMap <PowerType, Integer> ();
							rewards.put(PowerType.trash, 1);
							showLevelWinDialog(rewards);
						}
						
						
						// The fastest board gets the duration in milliseconds; the total board
						// gets 1 per completion.
						activity.submitScore(LeaderboardType.fastest_bonus_complete, duration);
						activity.submitScore(LeaderboardType.total_bonus_complete, 1);
						// Each bound is a strict millisecond limit, so a 15500 ms run unlocks the
						// 20 and 15 second achievements but not the 12 or 10 second ones.
						if (duration < 21000)
						{
							activity.unlockAchievement(UnlockableAchievementType.bonus_level_in_20_sec);
						}
						
						if (duration < 16000)
						{
							activity.unlockAchievement(UnlockableAchievementType.bonus_level_in_15_sec);
						}
						
						if (duration < 13000)
						{
							activity.unlockAchievement(UnlockableAchievementType.bonus_level_in_12_sec);
						}
						
						if (duration < 11000)
						{
							activity.unlockAchievement(UnlockableAchievementType.bonus_level_in_10_sec);
						}
						
						// Removes the emoji touch areas and the countdown handler once the round
						// is won.
						freeze();
						playSound(AudioManager.SoundType.level_win);
					} else 
					{
						// setupQuestion resets the state to wait_for_answer and swaps in the next
						// emojis.
						setupQuestion();
					}
				}
			}
		});
	}
	
	/**
	 * Called from an emoji's click listener with its slot index; it records stats for the question
	 * and hands off to showJudgement.
	 */
	final void emoji_click(final int index) {
		final int answerIndex = currentPermutation.getAnswerIndex();
		// Drops taps while a judgement animates.
		if (currentState != State.wait_for_answer) return;
		final boolean correct= index == answerIndex;

		// Stats use wall-clock time since setupQuestion, while the judgement duration uses uptime
		// since the countdown started.
		stats.guess_answer_index = index;
		stats.correct = stats.guess_answer_index == stats.question_answer_index;
		stats.finish_duration = System.currentTimeMillis() - stats.start_time;
		StatsSender.getInstance().sendAsync(stats);

		showJudgement(index, correct, SystemClock.uptimeMillis() - startUptime);
	}
	
	final void showBonusLevelFailDialog ()
	{
		// Freezing first also unregisters the countdown, so a timeout opens this dialog only once.
		freeze();
		
		final BonusLevelFailDialog dialog = new BonusLevelFailDialog(this);
		dialog.setOnClickListener(new BonusLevelFailDialog.OnClickListener() {
			
			@Override
			public void click() {
				dialog.detachSelf();
				dispatchEvent(EventTypes.finish);
			}
		});

		scene.attachChild(dialog);
	}
	
	final void showLevelWinDialog(Map <PowerType, Integer> rewards) {
    	
    	final BonusLevelWinDialog dialog = new BonusLevelWinDialog(this, rewards, BonusLevelWinDialog.BackgroundType.bonusLevelWin);
	
    	// The dialog is shown and given a listener only when attachAllChildren returns true.
    	if (dialog.attachAllChildren())
    	{
	    	dialog.setOnClickListener(new SurprisingDialog.OnClickListener() {
				
				@Override
				public void click() {
					// Taps are ignored until the dialog reports it may be dismissed.
					if (dialog.mayDismiss())
					{
						dialog.detachSelf();
						dispatchEvent(EventTypes.finish);
					}
				}
			});
	    	scene.attachChild(dialog);

    	}
	}
	
	/**
	 * Slots 0, 1 and 2 map to x 130, 320 and 510, centered on the 640-wide screen.
	 */
	final int getXForEmoji(int index)
	{
		return 130 + index * 190;
	}
	
	/**
	 * Countdown handler registered by startCountDown and removed by freeze; it counts seconds
	 * down, pulses the timer in the last ten and opens the fail dialog on timeout.
	 */
	private IUpdateHandler scene_updateHandler = new IUpdateHandler() {
		@Override
		public void onUpdate(float pSecondsElapsed) {
			
			timeRemaining -= pSecondsElapsed;
			
			float scale = 1;
			if (timeRemaining > 10)
			{
				tTime.setColor(-16777216);
			} else 
			{
				// Pulse the timer during the last ten seconds
				float frac = timeRemaining + 1 - (int)timeRemaining;
				// frac falls from near 2 to 1 as each second passes. At 9.5 seconds left it is 1.5
				// and the scale is 1 + 2.25/4 = 1.5625; at a whole second it is back to 1.25.
				scale += frac * frac / 4;
				tTime.setColor(-52424);
			}
			
			tTime.setScale(scale);
			imgTime.setScale(scale);
			// If time runs out during a judgement, the check below fires on the first frame after
			// the next question is set up.
			if (timeRemaining < 0)
			{
				tTime.setText("0");
				// When no questions remain, a win already froze the scene, so no fail dialog is
				// needed; while a judgement shows, its end decides.
				if (bonusLevel.getQuestionCount() > currentQuestionOrder && currentState != State.show_judgement)
				{
					showBonusLevelFailDialog();
				}
			} else 
			{
				// Truncation shows 9 when 9.7 seconds are left.
				tTime.setText("" + (int) timeRemaining);
			}
		}
		
		@Override
		public void reset() {
			
		}
	};
	
	/**
	 * Emojis stay visible but stop receiving touches, and the countdown stops with them.
	 */
	final void freeze() {
		for (int i = 0; i < emojis.length; i++)
		{
			if (emojis[i] != null)
			{
				scene.unregisterTouchArea(emojis[i]);
			}
		}
		
		scene.unregisterUpdateHandler(scene_updateHandler);
	}
	
	float timeRemaining;
	
	final void startCountDown ()
	{
		startUptime = SystemClock.uptimeMillis();
		// Starting at 31 makes the truncated display begin at 30; the fail check fires once it
		// drops below 0, 31 seconds later.
		timeRemaining = 31;
		scene.registerUpdateHandler(scene_updateHandler);
	}
	
	private BonusQuestionStats stats;
	
	final void setupQuestion ()
	{
		currentState = State.wait_for_answer;
		
		// The array is made once; later calls replace its entries.
		if (emojis == null)
		{
			emojis = new Emoji [3];
		}
		
		imgCorrect.setVisible(false);
		imgWrong.setVisible(false);
		
		currentQuestion = bonusLevel.getQuestion(currentQuestionOrder);
		// Asks for a permutation sized to the three slots; its emoji ids fill the slots in order
		// and its answer index names the correct slot.
		currentPermutation = currentQuestion.getPermutation(emojis.length);
		int [] question_emoji_ids= currentPermutation.getEmojiIds();
		
		stats = new BonusQuestionStats();
		stats.start_time = System.currentTimeMillis();
		stats.caption = currentQuestion.getCaption();
		stats.question_emojiIds = new JSONArray();
		for (int em_id : question_emoji_ids)
		{
			stats.question_emojiIds.put(em_id);
		}	
		stats.question_answer_index = currentPermutation.getAnswerIndex();
		
		// The emoji atlas is refilled for each question, with each emoji in its own column at x 2,
		// 164 and 326.
		emojiTextureAtlas.clearTextureAtlasSources();
		
		for (int i = 0; i < emojis.length; i ++)
		{
			if (emojis[i] != null)
			{
				// The previous question's emoji leaves the touch areas and the scene before its
				// slot is reused.
				scene.unregisterTouchArea(emojis[i]);
				scene.detachChild(emojis[i]);
			}
				
			IBitmapTextureAtlasSource textureSource = EmojiUtil.createTextureAtlasSource(question_emoji_ids[i]);
			emojiTextureAtlas.addTextureAtlasSource(textureSource, 2 + 162 * i, 2, 2);
			TextureRegion textureRegion = TextureRegionFactory.extractFromTexture(emojiTextureAtlas, textureSource, 2+162*i , 2);
			emojis[i] = new Emoji (textureRegion, activity.getVertexBufferObjectManager());
			emojis[i].setPosition(getXForEmoji(i), 288);
			emojis[i].setScaleWhenTouched(1.25f);
			
			scene.registerTouchArea(emojis[i]);
			scene.attachChild(emojis[i]);
			
			// A final copy of the loop index for the listener to capture.
			final int finalI = i;
			emojis[i].setOnClickListener(new ButtonSprite.OnClickListener() {
				
				@Override
				public void onClick(ButtonSprite result, float x, float y) 
				{
					playSound(AudioManager.SoundType.button_pressed);
					
					// Only the first tap of the round arrives in tutorial mode; it hides the
					// pointer, re-enables the emojis and starts the countdown before the answer is
					// judged.
					if (tutorialMode)
					{
						imgTunjuk.setVisible(false);
						stopTutorial();
						startCountDown();		
					}
					
					emoji_click(finalI);
				}
			});
						
		}

		tCaption.setText(currentQuestion.getCaption());
		
		// Moves the current-question marker over the marker for this question.
		imgCurrentQues.setX(getXForQuestionOrder(bonusLevel.getQuestionCount(), currentQuestionOrder));
	}
	
	// Question markers are centered horizontally, spaced 40 apart
	private float getXForQuestionOrder(int questionCount, int currentOrder) {
		float distance = 40;
		float base = 320;
		
		// With 10 questions, order 0 gives offset -4.5 and x 140, and order 9 gives x 500.
		float offset = ((float)currentOrder) - (((float) questionCount) - 1) / 2f;
		return base + distance * offset;
	}

	@Override
	public void loadResources() {		
		// All fixed sprites share one 800x400 atlas packed by TextureLoader; build runs before the
		// regions are used.
		textureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 800, 400, TextureOptions.TextureOptions);
		TextureLoader textureLoader = new TextureLoader(textureAtlas);
		TextureLoader.BlackPawnAssignedTextureRegion texTitle = textureLoader.add("graphics/slices/bonus/title.webp");
		TextureLoader.BlackPawnAssignedTextureRegion texCorrect = textureLoader.add("graphics/slices/bonus/correct.webp");
		TextureLoader.BlackPawnAssignedTextureRegion texWrong = textureLoader.add("graphics/slices/bonus/wrong.webp");
		TextureLoader.BlackPawnAssignedTextureRegion texTime = textureLoader.add("graphics/slices/bonus/time.webp");
		TextureLoader.BlackPawnAssignedTextureRegion texGerigi = textureLoader.add("graphics/slices/bonus/gerigi.webp");		
		TextureLoader.BlackPawnAssignedTextureRegion texTunjuk = textureLoader.add("graphics/slices/bonus/tunjuk.webp");
		TextureLoader.BlackPawnAssignedTextureRegion texQuesToGo = textureLoader.add("graphics/slices/bonus/question-to-go.webp");
		TextureLoader.BlackPawnAssignedTextureRegion texCurrentQues = textureLoader.add("graphics/slices/bonus/current-question.webp");
		
		textureLoader.build();
		
		// A separate atlas that setupQuestion refills with three emojis per question.
		emojiTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 500, 200, TextureOptions.TextureOptions);
		
		Level level = gameData.getLevel(level_id);
		
		// bonusLevel and every sprite and text come from this branch; createScene and
		// setupQuestion use them.
		if (level instanceof NormalLevel)
		{
			NormalLevel normal_level = (NormalLevel)level;
			bonusLevel = normal_level.getBonusLevel();
			
			IFont blackFont = getFont(FontType.crea_black_64);
			IFont whiteFont = getFont(FontType.crea_white_66);
			
			// The placeholder text sets how many characters tTime can later show.
			tTime = new Text(320, 836,
					whiteFont,
					"99999",
					new TextOptions(HorizontalAlign.CENTER),
					getEngine().getVertexBufferObjectManager());

			tTime.setColor(-16777216);
			
			TextOptions captionOptions = new TextOptions(
					AutoWrap.WORDS,
					
					600,
					HorizontalAlign.CENTER);
			
			// Captions can hold up to 300 characters and are word-wrapped at width 600.
			tCaption = new Text(320, 600,
					blackFont,
					"",
					300,
					captionOptions,
					getEngine().getVertexBufferObjectManager());
						
			imgTitle = new Sprite(320, 1008, texTitle, activity.getVertexBufferObjectManager());
			imgCorrect = new Sprite(320, 452, texCorrect, activity.getVertexBufferObjectManager());
			imgWrong = new Sprite(320, 452, texWrong, activity.getVertexBufferObjectManager());
			imgTime = new Sprite(320, 836, texTime, activity.getVertexBufferObjectManager());
			imgGerigi = new Sprite(320, 710.5f, texGerigi, activity.getVertexBufferObjectManager());
			imgTunjuk = new Sprite(0, 0, texTunjuk, activity.getVertexBufferObjectManager());
			int offset = 0;
			
			// With ads the marker row moves up by 100; y grows upward here, as the title at 1008
			// sits at the top.
			if (activity.hasAds())
			{
				offset = 100;
			}
			
			imgQuesToGos = new ArrayList <Sprite> ();
			// Ten markers are always laid out as for a ten-question round.
			for (int i = 0; i < 10; i++)
			{
				imgQuesToGos.add(new Sprite(getXForQuestionOrder(10, i) , 70 + offset, texQuesToGo, activity.getVertexBufferObjectManager()));
			}
			
			imgCurrentQues = new Sprite(getXForQuestionOrder(10, 0), 70 + offset, texCurrentQues, activity.getVertexBufferObjectManager());
		}
	}
	
	
	
	@Override
	public void onCreate() {

		super.onCreate();
		// Both atlases are uploaded after the base scene is created; onDestroy unloads them before
		// the base teardown.
		textureAtlas.load();
		emojiTextureAtlas.load();
	}
	
	public enum EventTypes
	{
		/**
		 * Dispatched when either dialog is closed.
		 */
		finish,
		
	}

	@Override
	public void onDestroy(BaseScene scene) {
		textureAtlas.unload();
	    emojiTextureAtlas.unload();
		super.onDestroy(scene);
	}
}
