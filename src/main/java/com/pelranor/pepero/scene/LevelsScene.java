/*
 * Builds and runs the level-selection screen as a row of 640-wide pages that slide inside one
 * container: the normal-level pages with four buttons each, then a theme1 page, a sayembara page,
 * a share-for-coins page and a rating page. loadResources creates the textures and every entity,
 * and createScene, which must run after it, attaches them, sets lock, tick and star state from the
 * Player, wires the click listeners and jumps to the starting page. Swipes and page-dot taps both
 * go through gotoPage, which animates the container offset, background color, title fade and dot
 * colors together. Level taps dispatch an EventTypes event with the level id and the question
 * index to start from. Dialogs call setBackgroundEnabled(false) while open, and every change to
 * the Player is followed by App.savePlayer().
 */
package com.pelranor.pepero.scene;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.pelranor.pepero.App;
import com.pelranor.pepero.MainActivity;
import com.pelranor.pepero.gamedata.GameData;
import com.pelranor.pepero.gamedata.Level;
import com.pelranor.pepero.gamedata.NormalLevel;
import com.pelranor.pepero.gamedata.Player;
import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.gamedata.SpecialLevel;
import com.pelranor.pepero.obj.BonusLevelWinDialog;
import com.pelranor.pepero.obj.BonusLevelWinDialog.BackgroundType;
import com.pelranor.pepero.obj.LevelButton;
import com.pelranor.pepero.obj.LevelCompleteAlertDialog;
import com.pelranor.pepero.obj.OpenPaidLevelDialog;
import com.pelranor.pepero.obj.base.SurprisingDialog;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.util.Animator;
import com.pelranor.pepero.util.AudioManager.MusicType;
import com.pelranor.pepero.util.AudioManager.SoundType;
import com.pelranor.pepero.util.RhythmDetector;
import com.pelranor.pepero.util.TextureLoader;
import com.pelranor.pepero.util.UnlockableAchievementType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.andengine.engine.handler.BaseEntityUpdateHandler;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.BaseDetector;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.call.Callback;
import org.andengine.util.math.MathUtils;

public class LevelsScene extends BaseScene {

	public static final String TAG = LevelsScene.class.getSimpleName();
	
	/**
	 * Coins given for one completed share from the share page.
	 */
	public static final int FB_PAGE_REWARD_COINS = 30;
	/**
	 * Minimum gap between share rewards in milliseconds: 23 * 3,600,000 = 82,800,000, which is 23
	 * hours.
	 */
	public static final int FB_PAGE_CAN_SHARE_AFTER = 23 * 60 * 60 * 1000; 
	
	Player player = App.getPlayer();
	final GameData gameData = App.getGameData();
	/**
	 * The order of this list is the level order used everywhere below: index 0 is level 1, and
	 * index / 4 is the page the level sits on.
	 */
	List<NormalLevel> normalLevels = gameData.listNormalLevels();
	
	Entity pageContainer;
	Rectangle background;
	
	// controls
	Sprite[] dotPageIndicators;

	// regular levels
	private List<Text> levelCompletes;
	private List<Sprite> locks;
	private List<Sprite> ticks;
	private List<Sprite> starNos;
	private List<Sprite> starYeses;
	private List<Text> levelNumbersBlack;
	private List<Text> levelNumbersWhite;
	List<LevelButton> levelButtons;
	
	// title, info page and coin counter
	Text title1;
	Text title2;
	private Text info1;
	Text info2, tCoins;
	private ButtonSprite rateButton;
	
	// controls for sayembara page
	private Sprite sayembaraBg;
	private Text sayembaraText;
	private Text sayembaraComplete;
	private ButtonSprite sayembaraTombol;
	private Text sayembaraText2;
	private Text sayembaraText3;
	private Text sayembaraText4;

	// controls for theme 1
	private ButtonSprite theme1spGampangTombol;
	private ButtonSprite theme1spBinatangTombol;
	private ButtonSprite theme1spFilmTombol;
	private Sprite theme1bg;
	
	// controls for fb-sharing page
	private Rectangle fbWhiteBg;
	private Sprite fbHalfSize;
	private Text fbTextAyoShare;
	private ButtonSprite fbShareOk;
	private Text fbTextPleaseWait1;
	private Text fbTextPleaseWait2;
	private Sprite fbIconCoin;
	private Text fbRewardAmount;
	
	// coin displays
	private ButtonSprite imgBgCoin;
	private Sprite imgIconCoin;
	
	private BitmapTextureAtlas textureAtlas;
	
	// state
	private boolean swipeEnabled;
	/**
	 * Width of one page; page n occupies x from n * 640 to n * 640 + 640 inside pageContainer.
	 */
	int pageWidth = 640;
	/**
	 * Level pages plus the four extra pages that follow them; pageCountOfLevelsOnly is the index
	 * of the first extra page.
	 */
	int pageCount;
	int pageCountOfLevelsOnly;
	int currentPage = 0; // begins with 0
	/**
	 * Order index of a level whose lock should play the opening animation on entry; 0 means none,
	 * which works because level 0 is never locked.
	 */
	int unlockAnimationLevel;

	public LevelsScene(MainActivity activity) {
		super(activity);
	}
	
	@Override
	public void createScene() {
		// Full-screen backdrop centered at (320, 533.5); gotoPage recolors it for each page.
		background = new Rectangle(320, 533.5F, 640, 1067, activity.getVertexBufferObjectManager());
		background.setColor(new Color(0.40784313725490196F, 0.5607843137254902F, 0.6745098039215687F));
		scene.attachChild(background);
		
		// title1 is a black copy offset 5 px right and 4 px down and is attached before title2, so
		// title2 draws over it.
		scene.attachChild(title1);
		scene.attachChild(title2);
		// Everything that scrolls between pages hangs off pageContainer; gotoPage only moves this
		// entity's x.
		scene.attachChild(pageContainer);
		
		scene.attachChild(imgBgCoin);
		scene.attachChild(imgIconCoin);
		scene.attachChild(tCoins);
		// Animates the coin counter toward the owned coin count instead of jumping to it.
		tCoins.registerUpdateHandler(new BaseEntityUpdateHandler(tCoins) {
			
			// The first step waits a full second (updateIn starts at 1.0), then one step happens
			// every 0.3 s while the count differs.
			final float UPDATE_EVERY = 0.3F;
			float updateIn = 1.0F;
			boolean settled = false;
			
			// Starting from the last saved displayed value makes the counter roll from what the
			// user saw before to the current total.
			int displayedCoins = player.getLastDisplayedCoins();
			
			@Override
			protected void onUpdate(float dt, IEntity pComponent) {
				updateIn -= dt;
				// Carrying the overshoot with += instead of resetting keeps the step rhythm steady
				// when frames are late.
				boolean doFlip = updateIn <= 0;
				if (doFlip) {
					updateIn += UPDATE_EVERY;
				}
				
				// step towards the owned coin count, in bigger steps when far away
				int countTarget = player.getOwnedCoins();
				
				if (countTarget == displayedCoins) {
					settled = true;
				} else {
					settled = false;
					
					if (doFlip) {
						// Far targets close half the gap plus one per step, near ones one at a
						// time; from 10 to 30: +11 to 21, +5 to 26, then 27, 28, 29, 30.
						int dist = Math.abs(countTarget - displayedCoins);
						int dir = MathUtils.sign(countTarget - displayedCoins);
						if (dist < 6) {
							displayedCoins += dir;
						} else {
							displayedCoins += dir * (dist / 2 + 1);
						}
						if (displayedCoins == countTarget) {
							settled = true;
						}
					}
				}
				
				// save only when the settled count differs from the stored one
				if (settled && player.getLastDisplayedCoins() != displayedCoins) {
					// Persisting the settled value means the next visit animates only the coins
					// gained since.
					player.setLastDisplayedCoins(displayedCoins);
					App.savePlayer();
				}
				
				if (settled) {
					tCoins.setScale(1.0F);
				} else {
					// Scale pulses from 1.5 right after a step down to 1.0 just before the next;
					// during the first second updateIn / 0.3 is above 1 and is clamped, so it
					// stays at 1.5.
					tCoins.setScale(1.0F + 0.5F * MathUtils.bringToBounds(0.0F, 1.0F, updateIn / UPDATE_EVERY));
				}
				tCoins.setText("" + (displayedCoins));
				
			}
		});
		// Tapping the coin badge shows the player's gift account number, or a prompt when the
		// player has none.
		imgBgCoin.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override public void onClick(ButtonSprite pComponent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				String giftAccountNumber = player.getGiftAccountNumber();
				if (giftAccountNumber == null) {
					activity.prompt("Kamu belum punya nomor rekening komoji. Coba lagi lain kali ya.", null, "OK");
				} else {
					activity.prompt("Nomor rekening komoji kamu: \n" + giftAccountNumber, null, "OK");
				}
			}
		});
		scene.registerTouchArea(imgBgCoin);
		
		// Only the level buttons take touches; numbers, ticks, locks and stars below are
		// display-only overlays attached after them.
		for (Entity pShape : levelButtons) {
			pageContainer.attachChild(pShape);
			scene.registerTouchArea(pShape);
		}
		for (Entity pShape : levelNumbersBlack) {
			pageContainer.attachChild(pShape);
		}
		for (Entity pShape : levelNumbersWhite) {
			pageContainer.attachChild(pShape);
		}
		for (Entity pShape : ticks) {
			pageContainer.attachChild(pShape);
		}
		for (Entity pShape : locks) {
			pageContainer.attachChild(pShape);
		}
		for (Entity pShape : starNos) {
			pageContainer.attachChild(pShape);
		}
		for (Entity pShape : starYeses) {
			pageContainer.attachChild(pShape);
		}
		
		pageContainer.attachChild(info1);
		pageContainer.attachChild(info2);
		// The reward hint is shown only until the rating reward has been granted.
		if (player.getHasRatingRewards()) {
			info2.setVisible(false);
		}
		pageContainer.attachChild(rateButton);
		scene.registerTouchArea(rateButton);
		rateButton.setOnClickListener(infoButton_click);

		pageContainer.attachChild(fbWhiteBg);
		pageContainer.attachChild(fbHalfSize);
		pageContainer.attachChild(fbTextAyoShare);
		pageContainer.attachChild(fbShareOk);
		pageContainer.attachChild(fbIconCoin);
		pageContainer.attachChild(fbRewardAmount);
		pageContainer.attachChild(fbTextPleaseWait1);
		pageContainer.attachChild(fbTextPleaseWait2);
		fbShareOk.setOnClickListener(fbShareOk_click);
		// Sets share-page visibility and the share button's touch registration from the last
		// reward time; it is called again after each reward.
		configureFbShareDisplay();
		
		pageContainer.attachChild(sayembaraBg);
		pageContainer.attachChild(sayembaraText);
		pageContainer.attachChild(sayembaraText2);
		pageContainer.attachChild(sayembaraText3);
		pageContainer.attachChild(sayembaraText4);
		// sayembaraText4 overrides onAreaTouched to open a web page, so it needs its own touch
		// area.
		scene.registerTouchArea(sayembaraText4);
		pageContainer.attachChild(sayembaraComplete);
		pageContainer.attachChild(sayembaraTombol);
		scene.registerTouchArea(sayembaraTombol);
		sayembaraTombol.setOnClickListener(getSpecialLevelOnClick("sp_sayembara1"));

		pageContainer.attachChild(theme1bg);
		pageContainer.attachChild(theme1spGampangTombol);
		scene.registerTouchArea(theme1spGampangTombol);
		pageContainer.attachChild(theme1spBinatangTombol);
		scene.registerTouchArea(theme1spBinatangTombol);
		pageContainer.attachChild(theme1spFilmTombol);
		scene.registerTouchArea(theme1spFilmTombol);
		
		theme1spGampangTombol.setOnClickListener(getSpecialLevelOnClick("sp_gampang"));
		theme1spBinatangTombol.setOnClickListener(getSpecialLevelOnClick("sp_binatang"));
		theme1spFilmTombol.setOnClickListener(getSpecialLevelOnClick("sp_film"));

		for (Sprite pShape : dotPageIndicators) {
			scene.attachChild(pShape);
			scene.registerTouchArea(pShape);
		}
		
		
		// Read before the loop because the lock rule below needs it.
		unlockAnimationLevel = player.getUnlockedAnimationLevel();
		Set<Integer> passedLevels = player.getPassedLevels();
		Set<Integer> completedLevels = player.getCompletedLevels();
		
		// One pass per normal level: levelCompletes and the other lists were filled in level
		// order, so index wave is the same level in each.
		for (int wave = 0; wave < levelCompletes.size(); wave++) {
			Text pShape = levelCompletes.get(wave);
			Level level = normalLevels.get(wave);
			
			// Shows progress as solved / total, for example 3/20.
			pShape.setText(player.getSolvedQuestionCountForLevel(level.getId()) + "/" + level.getQuestionCount());
			pageContainer.attachChild(pShape);
			
			// Level 0 is always open; the level waiting for its unlock animation starts locked so
			// the lock can be animated away; any other level is locked until the previous level is
			// passed. With unlockAnimationLevel 5, level 5 shows a lock even if level 4 is passed.
			boolean isLocked = wave == 0 ? false
					: wave == unlockAnimationLevel ? true
							: !passedLevels.contains(normalLevels.get(wave - 1).getId());
			locks.get(wave).setVisible(isLocked);
			ticks.get(wave).setVisible(passedLevels.contains(level.getId()));
			
			boolean isCompleted = completedLevels.contains(level.getId());
			starNos.get(wave).setVisible(!isCompleted);
			starYeses.get(wave).setVisible(isCompleted);
			
			// Each locked level gets its own detector, so taps on different levels are counted
			// separately.
			final RhythmDetector detector = new RhythmDetector(new int[] {
					0, 3, 4, 6, 10, 14
			}, 0.3F);
			final int levelOrder = wave;
			
			if (isLocked) {
				// a locked level still opens when tapped in the secret rhythm
				levelButtons.get(wave).setOnClickListener(new ButtonSprite.OnClickListener() {
					@Override public void onClick(ButtonSprite pComponent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						playSound(SoundType.button_pressed);
						// The button's hashCode is passed as the tap key, which keeps taps from
						// different buttons apart.
						if (detector.addTap(pComponent.hashCode())) {
							NormalLevel normalLevel = normalLevels.get(levelOrder);
							int id = normalLevel.getId();
							int solved = player.getSolvedQuestionCountForLevel(id);
							// Resumes at the solved count when unfinished, otherwise restarts at 0
							// without the completion dialog the open path shows.
							if (solved < normalLevel.getQuestionCount()) {
								dispatchEvent(EventTypes.play_normal_level_click, id, solved);
							} else {
								dispatchEvent(EventTypes.play_normal_level_click, id, 0);
							}
							activity.unlockAchievement(UnlockableAchievementType.cheat_open_level);
						}
					}
				});
			} else {
				// Unlocked levels get the regular listener that playUnlockAnimation also installs
				// once a lock has been animated away.
				levelButtons.get(wave).setOnClickListener(getUnlockButtonClickListener(wave));
			}
			
		}
		
		// Looked up by resource name; the same name is used by the sayembara button's listener.
		SpecialLevel specLevel = gameData.getSpecialLevelByResourceName("sp_sayembara1");
		sayembaraComplete.setText(player.getSolvedQuestionCountForLevel(specLevel.getId()) + "/" + specLevel.getQuestionCount());
		
		swipeEnabled = true;
		// Scene-wide swipe detection that compares the x of the touch-down with the x of the
		// touch-up.
		scene.setOnSceneTouchListener(new BaseDetector() {
			float downX;
			@Override
			protected boolean onManagedTouchEvent(TouchEvent pSceneTouchEvent) {
				if (pSceneTouchEvent.isActionDown()) {
					downX = pSceneTouchEvent.getX();
				} else if (pSceneTouchEvent.isActionUp()) {
					float x = pSceneTouchEvent.getX();
					// A drag to the right moves to the previous page, so a positive delta maps to
					// swipe(-1).
					if (x - downX > LevelButton.SWIPE_MIN_DISTANCE) {
						swipe(-1);
						return true;
					} else if (x - downX < -LevelButton.SWIPE_MIN_DISTANCE) {
						swipe(1);
						return true;
					}
				}
				// Returning false for short moves lets the touch reach registered touch areas such
				// as buttons and dots.
				return false;
			}
			@Override
			public void reset() {
			}
		});

		// Opens on the page that holds the level being unlocked, or page 0 when there is none;
		// gotoPage then slides the container there from x = 0.
		setCurrentPageForLevelOrder(unlockAnimationLevel);
		gotoPage(currentPage);
		
		// While the unlock animation plays, the splash music is muted and the background is disabled
		// until it ends.
		if (unlockAnimationLevel > 0) {
			playMusic(MusicType.splash);
			muteMusic();
			playUnlockAnimation();
		} else {
			playMusic(MusicType.splash);
		}
		
	}
	
	/**
	 * ARGB colors for the page dots; the share page uses its own selected/unselected pair and
	 * gotoPage blends between the two palettes.
	 */
	final int selectedDotPageColorFb = 0xFF99A9C8;
	final int selectedDotPageColorNormal = 0xFF93C9F4;
	final int unselectedDotPageColorFb = 0xFF3C5B94;
	final int unselectedDotPageColorNormal = 0xFF2B5874;
	/**
	 * Rating button handler: opens the market details page for this app's package.
	 */
	private ButtonSprite.OnClickListener infoButton_click = new ButtonSprite.OnClickListener() {
		@Override
		public void onClick(ButtonSprite pComponent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			try {
				Intent i = new Intent(Intent.ACTION_VIEW);
				// The market: scheme is resolved by the device's store app, if any.
				i.setData(Uri.parse("market://details?id=" + App.context.getPackageName()));
				activity.startActivity(i);
				
				// The thanks timer is started only while the rating reward is still unclaimed; it
				// checks the flag again before granting.
				if (!player.getHasRatingRewards()) {
					startRatingThanksTimer();
				}

			} catch (Exception e) {
				activity.prompt("Sayangnya tidak ada Google Play Store di perangkat ini =(", null, "OK");
			}
		}
	};
	
	/**
	 * Share button handler: verify the time with the server, open the share dialog, then reward.
	 */
	private ButtonSprite.OnClickListener fbShareOk_click = new ButtonSprite.OnClickListener() {
		@Override
		public void onClick(ButtonSprite pComponent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			
			// first check time
			activity.checkCurrentTimeOnServer(new Callback<Long>() {
				@Override public void onCallback(final Long fetchedTime) {
					long lastTime = player.getLastTimeRewardsForLevelsFbShare();
					// Uses server time, not the device clock; with the last reward 10 h before
					// fetchedTime, 36,000,000 < 82,800,000, so the prompt and achievement replace
					// the share.
					if (lastTime != 0 && fetchedTime - lastTime < FB_PAGE_CAN_SHARE_AFTER) {
						activity.prompt("Sepertinya tanggalan di hp/tablet kamu salah deh!", null, "OK, akan dibetulkan");
						activity.unlockAchievement(UnlockableAchievementType.cheat_change_system_time);
					} else {
						
						// then share
						activity.openFacebookShareDialogFromLevelsFbPage(new Callback<Integer>() {
							@Override public void onCallback(Integer pValue) {
								// Only a callback value of 0 or below counts as a completed share
								// and earns coins.
								if (pValue <= 0) {
									
									// then award
									player.setLastTimeRewardsForLevelsFbShare(fetchedTime);
									player.obtainCoins(FB_PAGE_REWARD_COINS);
									App.savePlayer();
									configureFbShareDisplay();
								}
							}
						});
					}
				}
			});
		}
	};
	
	/**
	 * Builds the click handler for an unlocked normal level at order index levelOrder.
	 */
	final ButtonSprite.OnClickListener getUnlockButtonClickListener(final int levelOrder) {
		return new ButtonSprite.OnClickListener() {
			@Override public void onClick(ButtonSprite pComponent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				playSound(SoundType.button_pressed);
				
				NormalLevel normalLevel = normalLevels.get(levelOrder);
				final int id = normalLevel.getId();
				int solved = player.getSolvedQuestionCountForLevel(id);
				// Unfinished levels resume at the first unsolved question.
				if (solved < normalLevel.getQuestionCount()) {
					dispatchEvent(EventTypes.play_normal_level_click, id, solved);
				} else {
					// A finished level asks first; the background stays disabled until OK or
					// Cancel restores it.
					setBackgroundEnabled(false);
					LevelCompleteAlertDialog dialog = new LevelCompleteAlertDialog(LevelsScene.this);
					dialog.setOnOkClickListener(new LevelCompleteAlertDialog.OnClickListener() { public void click() {
						// The achievement check reads the completion count before this replay is
						// started.
						if (player.getCompleteCountForLevel(id) == 4) {
							activity.unlockAchievement(UnlockableAchievementType.play_same_level_5_times);
						}
						// Progress and saved question state are cleared and saved before the play
						// event, so the game starts from question 0.
						player.setSolvedQuestionCountForLevel(id, 0);
						player.clearQuestionStateForLevel(id);
						App.savePlayer();
						dispatchEvent(EventTypes.play_normal_level_click, id, 0);
						closeDisplayingDialog(false);
						setBackgroundEnabled(true);
					}});
					dialog.setOnCancelClickListener(new LevelCompleteAlertDialog.OnClickListener() { public void click() {
						closeDisplayingDialog(false);
						setBackgroundEnabled(true);
					}});
					scene.attachChild(dialog);
					// Recording the dialog lets closeDisplayingDialog remove it from either
					// button.
					displayingDialog = dialog;
				}
			}
		};
	}
	
	/**
	 * Moves to a page by animating four things over 0.2 s with one shared interpolator; the
	 * parameter shadows the field it replaces.
	 */
	final void gotoPage(final int currentPage) {
		// The old page is captured before the field changes because the color animations blend
		// from it.
		final int previousPage = this.currentPage;
		this.currentPage = currentPage;
		
		float startX = pageContainer.getX();
		
		final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
		
		// Target offset is -page * 640; page 2 slides the container to x = -1280, starting from
		// wherever it currently is.
		Animator.animate(pageContainer, interpolator, 0.2F, startX, -this.currentPage * pageWidth, new Animator.SimpleUpdateListener() {
			@Override
			public void onUpdate(Animator.AnimationHandle handle, float progress, float value, float delta) {
				pageContainer.setX(value);
			}
		});
		
		Animator.animate(background, interpolator, 0.2F, 0, 1, new Animator.SimpleUpdateListener() {
			// One background color per page index, from previousPage's color to currentPage's.
			final int[] colors = { 0xFF6889AC, 0xFF689AAC, 0xFF6883AC, 0xFF6889AC, 0xFF000000, 0xFF082F4D, 0xFF3C5A98, 0xFF5F90B5, 0xFF000000 };
			@Override public void onUpdate(Animator.AnimationHandle handle, float progress, float value, float delta) {
				background.setColor(interpolateColor(
						colors[previousPage],
						colors[currentPage],
						value));
			}
		});
		// The title is visible only on level pages: alpha goes 1 to 0 when entering an extra page,
		// 0 to 1 when leaving one, and stays put between pages of the same kind.
		final boolean fromExtraPage = previousPage >= pageCountOfLevelsOnly;
		final boolean toExtraPage = currentPage >= pageCountOfLevelsOnly;
		Animator.animate(scene, interpolator, 0.2F, fromExtraPage ? 0 : 1, toExtraPage ? 0 : 1, new Animator.SimpleUpdateListener() {
			@Override public void onUpdate(Animator.AnimationHandle handle, float progress, float value, float delta) {
				title1.setAlpha(value);
				title2.setColor(value, value, value, value);
			}
		});
		
		// The share page is the second-last page.
		final boolean fromFbPage = previousPage == pageCount - 2;
		final boolean toFbPage = currentPage == pageCount - 2;
		Animator.animate(scene, interpolator, 0.2F, 0, 1, new Animator.SimpleUpdateListener() {
			@Override public void onUpdate(Animator.AnimationHandle handle, float progress, float value, float delta) {
				// The newly selected dot blends toward the selected color and all others toward
				// the unselected color, each using the palette of the source and target page kind.
				dotPageIndicators[currentPage].setColor(interpolateColor(
						fromFbPage ? selectedDotPageColorFb : selectedDotPageColorNormal,
						toFbPage ? selectedDotPageColorFb : selectedDotPageColorNormal,
						value));
				for (int i = 0; i < dotPageIndicators.length; i++) {
					if (i != currentPage) {
						dotPageIndicators[i].setColor(interpolateColor(
								fromFbPage ? unselectedDotPageColorFb : unselectedDotPageColorNormal,
								toFbPage ? unselectedDotPageColorFb : unselectedDotPageColorNormal,
								value));
					}
				}
			}
		});
	}
	
	/**
	 * Switches the share page between its share prompt and its wait message by the device clock.
	 */
	void configureFbShareDisplay() {
		
		long lastFbShareTime = player.getLastTimeRewardsForLevelsFbShare();
		// A stored time of 0 means no reward yet, so sharing is open.
		boolean canShareFb = lastFbShareTime == 0 || System.currentTimeMillis() - lastFbShareTime > FB_PAGE_CAN_SHARE_AFTER;

		fbTextAyoShare.setVisible(canShareFb);
		fbShareOk.setVisible(canShareFb);
		fbTextAyoShare.setVisible(canShareFb);
		fbTextPleaseWait1.setVisible(!canShareFb);
		fbTextPleaseWait2.setVisible(!canShareFb);

		if (canShareFb) {
			// The share button is a touch area only while sharing is open.
			scene.registerTouchArea(fbShareOk);
		} else {
			// Rounds up to whole hours: 20 h after the last reward, (82,800,000 - 72,000,000) /
			// 3,600,000 = 3, plus 1 gives 4; the text then clamps it to 1..24.
			int remainingHours = (int) ((FB_PAGE_CAN_SHARE_AFTER - (System.currentTimeMillis() - lastFbShareTime)) / (60 * 60 * 1000)) + 1;
			fbTextPleaseWait2.setText("Share " + MathUtils.bringToBounds(1, 24, remainingHours) + " jam lagi\nuntuk mendapat\nhadiah lainnya.");
			scene.unregisterTouchArea(fbShareOk);
		}

	}
	
	/**
	 * Moves one page by direction (-1 or 1) when swiping is enabled and the target is in
	 * 0..pageCount-1; returns whether it moved.
	 */
	final boolean swipe(int direction) {
		if (swipeEnabled) {
			if (currentPage + direction >= 0 && currentPage + direction < pageCount) {
				gotoPage(currentPage + direction);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Plays the lock-opening sequence for unlockAnimationLevel with input disabled until it ends.
	 */
	private void playUnlockAnimation() {
		setBackgroundEnabled(false);
		final Sprite openLock = locks.get(unlockAnimationLevel);
		// A zIndex of 2 plus sortChildren draws this lock above the other page content while it
		// grows.
		openLock.setZIndex(2);
		pageContainer.sortChildren();
		playSound(SoundType.padlock_disappear);

		scene.registerUpdateHandler(new IUpdateHandler() {
			// Counts down one second of scene time before the lock starts moving.
			float elapsed = 1.0F;
			@Override
			public void onUpdate(float pSecondsElapsed) {
				elapsed -= pSecondsElapsed;
				if (elapsed < 0) {
					// For one second the lock scales from 1 to 2 and moves toward the current
					// page's center (currentPage * 640 + 320, 533).
					Animator.animate(openLock, new LinearInterpolator(), 1, 0, 1, new Animator.SimpleUpdateListener() {
						@Override
						public void onUpdate(Animator.AnimationHandle handle, float progress, float value, float delta) {
							openLock.setScale(1 + value);
							// Blends from the lock's position in the current frame rather than its
							// start, so it closes in faster at first and reaches the center
							// exactly when value is 1.
							openLock.setPosition(
									openLock.getX() * (1 - value) + (currentPage * 640 + 320) * value,
									openLock.getY() * (1 - value) + 533 * value);
						}
						@Override
						public void onComplete(Animator.AnimationHandle handle, float progress, float value, float delta) {
							playSound(SoundType.padlock_disappear2);
							// After reaching the center the lock fades out over 0.6 s.
							Animator.animate(openLock, new LinearInterpolator(), 0.6F, 1, 0, new Animator.SimpleUpdateListener() {
								@Override public void onUpdate(Animator.AnimationHandle handle, float progress, float value, float delta) {
									openLock.setAlpha(value);
								}
								@Override public void onComplete(Animator.AnimationHandle handle, float progress, float value, float delta) {
									openLock.setVisible(false);
									// Replaces the rhythm listener set in createScene so the level
									// now opens like any unlocked level.
									levelButtons.get(unlockAnimationLevel).setOnClickListener(getUnlockButtonClickListener(unlockAnimationLevel));
									setBackgroundEnabled(true);
									// Clearing both the field and the saved value keeps the
									// animation from replaying on the next visit.
									unlockAnimationLevel = 0;
									player.setUnlockedAnimationLevel(0);
									resumeMusic(MusicType.splash);
									App.savePlayer();
								}
							});
						}
					});
					// Removes the countdown once the animation has started, so it starts only
					// once.
					scene.unregisterUpdateHandler(this);
				}
			}
			@Override
			public void reset() {
			}
		});
	}
	
	/**
	 * Grants the rating reward 2 s of scene updates after the market page is opened.
	 */
	final void startRatingThanksTimer() {
		scene.registerUpdateHandler(new IUpdateHandler() {
			float elapsed = 0.0F;
			@Override
			public void onUpdate(float pSecondsElapsed) {
				elapsed += pSecondsElapsed;
				if (elapsed > 2) {
					scene.unregisterUpdateHandler(this);
					
					// Checked again because several taps can start several timers; the flag is
					// saved before the dialog is built, so only the first timer grants.
					if (!player.getHasRatingRewards()) {
						player.setHasRatingRewards(true);
						App.savePlayer();
						
						Random rand = new Random();
						LinkedHashMap<PowerType, Integer> powerAmounts = new LinkedHashMap<PowerType, Integer>();
						// nextInt(n) gives 0..n-1, so skip is 2 or 3 and trash is 5 to 9.
						powerAmounts.put(PowerType.skip, 2 + rand.nextInt(2)); // range 2-3
						powerAmounts.put(PowerType.trash, 5 + rand.nextInt(5)); // range 5-9
						final BonusLevelWinDialog dialog = new BonusLevelWinDialog(LevelsScene.this, powerAmounts, BackgroundType.ratingRewards);
						setBackgroundEnabled(false);
						// The dialog is attached only when attachAllChildren returns true; the
						// background is disabled before that check.
						if (dialog.attachAllChildren()) {
							dialog.setOnClickListener(new SurprisingDialog.OnClickListener() { public void click() {
								// A click closes the dialog only once mayDismiss allows it, then
								// restores input.
								if (dialog.mayDismiss()) {
									setBackgroundEnabled(true);
									dialog.detachSelf();
								}
							}});
							scene.attachChild(dialog);
						}

						// The reward hint is hidden as soon as the flag is set.
						info2.setVisible(false);
					}

				}
			}
			@Override
			public void reset() {
			}
		});
	}
	
	/**
	 * Blends two packed ARGB ints channel by channel; amount 0 gives color0 and 1 gives color1.
	 */
	int interpolateColor(int color0, int color1, float amount) {
		int a0 = (color0 >> 24) & 0xFF;
		int r0 = (color0 >> 16) & 0xFF;
		int g0 = (color0 >> 8) & 0xFF;
		int b0 = (color0 >> 0) & 0xFF;
		int a1 = (color1 >> 24) & 0xFF;
		int r1 = (color1 >> 16) & 0xFF;
		int g1 = (color1 >> 8) & 0xFF;
		int b1 = (color1 >> 0) & 0xFF;
		
		// Casting truncates toward zero: from 0xFF000000 to 0xFF082F4D at 0.5, green is 0 + (int)
		// 23.5 = 23 and blue is 0 + (int) 38.5 = 38.
		int a = a0 + (int) ((a1 - a0) * amount);
		int r = r0 + (int) ((r1 - r0) * amount);
		int g = g0 + (int) ((g1 - g0) * amount);
		int b = b0 + (int) ((b1 - b0) * amount);
		return  a << 24 | r << 16 | g << 8 | b;
	}
	
	/**
	 * Builds the click handler for the special level with the given resource name; the level is
	 * looked up on each click.
	 */
	ButtonSprite.OnClickListener getSpecialLevelOnClick(final String resourceName) {
		return new ButtonSprite.OnClickListener() {
			@Override public void onClick(ButtonSprite pComponent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				final SpecialLevel specialLevel = gameData.getSpecialLevelByResourceName(resourceName);
				final int id = specialLevel.getId();
				
				// Unlocked levels play like normal ones: resume when unfinished, otherwise confirm
				// and restart from 0.
				if (player.getUnlockedSpecialLevelIds().contains(id)) {
					int solved = player.getSolvedQuestionCountForLevel(id);
					if (solved < specialLevel.getQuestionCount()) {
						dispatchEvent(EventTypes.play_special_level_click, id, solved);
					} else {
						setBackgroundEnabled(false);
						LevelCompleteAlertDialog dialog = new LevelCompleteAlertDialog(LevelsScene.this);
						dialog.setOnOkClickListener(new LevelCompleteAlertDialog.OnClickListener() { public void click() {
							// As on the normal path, the completion count is read before the
							// replay starts.
							if (player.getCompleteCountForLevel(id) == 4) {
								activity.unlockAchievement(UnlockableAchievementType.play_same_level_5_times);
							}
							player.setSolvedQuestionCountForLevel(id, 0);
							player.clearQuestionStateForLevel(id);
							App.savePlayer();
							dispatchEvent(EventTypes.play_special_level_click, id, 0);
							closeDisplayingDialog(false);
							setBackgroundEnabled(true);
						}});
						dialog.setOnCancelClickListener(new LevelCompleteAlertDialog.OnClickListener() { public void click() {
							closeDisplayingDialog(false);
							setBackgroundEnabled(true);
						}});
						scene.attachChild(dialog);
						displayingDialog = dialog;
					}
				} else {
					// Locked special levels offer a purchase at the level's price instead.
					setBackgroundEnabled(false);
					final OpenPaidLevelDialog dialog = new OpenPaidLevelDialog(LevelsScene.this, specialLevel.getPrice());
					dialog.setOnOkClickListener(new OpenPaidLevelDialog.OnClickListener() { public void click() {
						int price = specialLevel.getPrice();
						// With too few coins only a prompt is shown; nothing is spent or unlocked.
						if (price > player.getOwnedCoins()) {
							activity.prompt("Komoji yang kamu punya tidak cukup. Dapatkan komoji (koin momoji) dengan memainkan soal-soal atau melalui berbagai promosi yang ada.", null, "OK");
						} else {
							// Spending, unlocking and saving happen together; the level does not
							// start, so the player taps again to play it.
							player.spendCoins(price);
							player.unlockSpecialLevel(id);
							App.savePlayer();
						}
						// The dialog closes on OK whether or not the purchase went through.
						closeDisplayingDialog(false);
						setBackgroundEnabled(true);
					}});
					dialog.setOnCancelClickListener(new OpenPaidLevelDialog.OnClickListener() { public void click() {
						closeDisplayingDialog(false);
						setBackgroundEnabled(true);
					}});
					scene.attachChild(dialog);
					displayingDialog = dialog;
				}

			}
		};
	}
	
	@Override
	public void loadResources() {
		
		// All regions of this screen are packed into one 2048 x 2048 atlas, loaded in onCreate and
		// unloaded in onDestroy.
		textureAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				2048, 2048, BitmapTextureFormat.RGBA_8888, TextureOptions.TextureOptions);
		TextureLoader loader = new TextureLoader(textureAtlas);
		
		ITextureRegion[] normalTexture = {
				loader.add("graphics/slices/level/level-bg-1.webp"),
				loader.add("graphics/slices/level/level-bg-2.webp"),
				loader.add("graphics/slices/level/level-bg-3.webp"),
				loader.add("graphics/slices/level/level-bg-4.webp"),
		};
		ITextureRegion[] selectedTexture = {
				loader.add("graphics/slices/level/level-bg-1-selected.webp"),
				loader.add("graphics/slices/level/level-bg-2-selected.webp"),
				loader.add("graphics/slices/level/level-bg-3-selected.webp"),
				loader.add("graphics/slices/level/level-bg-4-selected.webp"),
		};
		TextureLoader.BlackPawnAssignedTextureRegion starYesTexture = loader.add("graphics/slices/level/star-yes.webp");
		TextureLoader.BlackPawnAssignedTextureRegion starNoTexture = loader.add("graphics/slices/level/star-no.webp");
		TextureLoader.BlackPawnAssignedTextureRegion centangTexture = loader.add("graphics/slices/level/centang.webp");
		TextureLoader.BlackPawnAssignedTextureRegion lockTexture = loader.add("graphics/slices/level/lock.webp");
		TextureLoader.BlackPawnAssignedTextureRegion dotWhiteTexture = loader.add("graphics/slices/level/buletputih.webp");
		TextureLoader.BlackPawnAssignedTextureRegion sayembaraStarTexture = loader.add("graphics/slices/level/sayembarastar.webp");
		TextureLoader.BlackPawnAssignedTextureRegion rateTexture = loader.add("graphics/slices/level/rate.webp");
		TextureLoader.BlackPawnAssignedTextureRegion rateTexture2 = loader.add("graphics/slices/level/ratepressed.webp");
		TextureLoader.BlackPawnAssignedTextureRegion okTexture = loader.add("graphics/slices/levels-fbpage/ok.webp");
		TextureLoader.BlackPawnAssignedTextureRegion okTexture2 = loader.add("graphics/slices/levels-fbpage/okpressed.webp");
		TextureLoader.BlackPawnAssignedTextureRegion tIconCoin = loader.add("graphics/slices/level/iconcoin.webp");
		TextureLoader.BlackPawnAssignedTextureRegion tBgCoin = loader.add("graphics/slices/level/bgcoin.webp");
		TextureLoader.BlackPawnAssignedTextureRegion fbHalfSizeTexture = loader.add("graphics/slices/levels-fbpage/fbhalfsize.webp");
		TextureLoader.BlackPawnAssignedTextureRegion fbIconCoinTexture = loader.add("graphics/slices/levels-fbpage/iconcoinwhiteborder.webp");
		TextureLoader.BlackPawnAssignedTextureRegion sayembaraBgTexture = loader.add("graphics/slices/sayembara/bglevelsayembara.webp");
		TextureLoader.BlackPawnAssignedTextureRegion sayembaraTextBgTexture = loader.add("graphics/slices/sayembara/levelsayembara.webp");
		TextureLoader.BlackPawnAssignedTextureRegion sayembaraTextBgTexture2 = loader.add("graphics/slices/sayembara/levelsayembarapressed.webp");
		TextureLoader.BlackPawnAssignedTextureRegion theme1bgTexture = loader.add("graphics/slices/levels-theme1/temabg.webp");
		TextureLoader.BlackPawnAssignedTextureRegion mulaiTexture = loader.add("graphics/slices/levels-theme1/mulai.webp");
		TextureLoader.BlackPawnAssignedTextureRegion mulaiTexture2 = loader.add("graphics/slices/levels-theme1/mulai-pressed.webp");
		
		// Regions are usable only after build packs every region added above.
		loader.build();
		
		pageContainer = new Entity(0, 0);
		levelButtons = new ArrayList<LevelButton>();
		starNos = new ArrayList<Sprite>();
		starYeses = new ArrayList<Sprite>();
		ticks = new ArrayList<Sprite>();
		locks = new ArrayList<Sprite>();
		levelNumbersBlack = new ArrayList<Text>();
		levelNumbersWhite = new ArrayList<Text>();
		levelCompletes = new ArrayList<Text>();

		this.pageWidth = 640;
		// Four levels per page, rounded up: 10 levels give ceil(2.5) = 3 level pages and pageCount
		// 7, with theme1 at 3, sayembara at 4, share at 5 and info at 6.
		pageCountOfLevelsOnly = (int) Math.ceil(normalLevels.size() / 4.0F);
		pageCount = pageCountOfLevelsOnly + 4;
		IFont fontA = getFont(FontType.creab_black_120);
		IFont fontBlackABC = fontA;
		IFont fontABC = getFont(FontType.creab_white_120);
		IFont fontX = getFont(FontType.creab_white_40);
		IFont fontSs = getFont(FontType.crea_white_40);
		IFont fontDd = getFont(FontType.crea_white_25);
		IFont fontZ = getFont(FontType.creab_white_64);
		
		title1 = new Text(325, 898, fontZ, "PILIH LEVEL", activity.getVertexBufferObjectManager());
		title1.setColor(0xFF000000);
		title1.setBlendingEnabled(true);
		title2 = new Text(320, 902, fontZ, "PILIH LEVEL", activity.getVertexBufferObjectManager());
		title2.setBlendingEnabled(true);
		
		// tCoins displays
		imgBgCoin = new ButtonSprite(320, 1021, tBgCoin, activity.getVertexBufferObjectManager());
		imgIconCoin = new Sprite(230, 1025, tIconCoin, activity.getVertexBufferObjectManager());
		// The empty text reserves 12 characters, enough for any int the counter displays.
		tCoins = new Text(348, 1027, fontSs, "", 12, new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
		tCoins.setColor(0xFF000000);
		
		IFont fontFs = getFont(FontType.crea_white_66);
		
		// page: sayembara
		sayembaraBg = new Sprite(pageWidth * (pageCount - 3) + 320, 533.5F, sayembaraBgTexture, activity.getVertexBufferObjectManager());
		sayembaraText = new Text(pageWidth * (pageCount - 3) + 320, 881, fontFs, "Level Sayembara", activity.getVertexBufferObjectManager());
		sayembaraText.setScale(0.85F);
		sayembaraText2 = new Text(pageWidth * (pageCount - 3) + 320, 755, fontFs, "Level ini berisi 50 soal\nsayembara momoji 1\nyang sudah terseleksi.", new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
		sayembaraText2.setScale(0.65F);
		sayembaraTombol = new ButtonSprite(pageWidth * (pageCount - 3) + 320, 582, sayembaraTextBgTexture, sayembaraTextBgTexture2, activity.getVertexBufferObjectManager());
		sayembaraComplete = new Text(pageWidth * (pageCount - 3) + 320, 447, fontX, "00/50", activity.getVertexBufferObjectManager());
		sayembaraText3 = new Text(pageWidth * (pageCount - 3) + 320, 335, fontFs, "Ikuti sayembara berikutnya!\nBerhadiah total Rp. 1 Juta", new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
		sayembaraText3.setScale(0.65F);
		// Opens the web page on touch-up and returns true; other actions fall back to the default
		// handling.
		sayembaraText4 = new Text(pageWidth * (pageCount - 3) + 320, 275, fontFs, "kuisgame.example/sayembara", new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager()) {
			@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://kuisgame.example/sayembara"));
					activity.startActivity(i);
					return true;
				} else {
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			}
		};
		sayembaraText4.setColor(0xFF973264);
		sayembaraText4.setScale(0.65F);
		
		
		// page: theme1
		theme1bg = new Sprite(pageWidth * (pageCount - 4) + 320, 533.5F, theme1bgTexture, activity.getVertexBufferObjectManager());
		// The three start buttons share a column 162 px right of page center, 240 px apart
		// vertically; createScene maps them to sp_gampang, sp_binatang and sp_film.
		theme1spGampangTombol = new ButtonSprite(pageWidth * (pageCount - 4) + 320 + 162, 720, mulaiTexture, mulaiTexture2, activity.getVertexBufferObjectManager());
		theme1spBinatangTombol = new ButtonSprite(pageWidth * (pageCount - 4) + 320 + 162, 480, mulaiTexture, mulaiTexture2, activity.getVertexBufferObjectManager());
		theme1spFilmTombol = new ButtonSprite(pageWidth * (pageCount - 4) + 320 + 162, 240, mulaiTexture, mulaiTexture2, activity.getVertexBufferObjectManager());

		
		// page: fb
		final int fbMarginLeft = 0;
		// The share page is pageCount - 2; the white rectangle fills its bottom 262 px.
		fbWhiteBg = new Rectangle(pageWidth * (pageCount - 2) + 320, 131, 640, 262, activity.getVertexBufferObjectManager());
		fbHalfSize = new Sprite(pageWidth * (pageCount - 2) + 151, 547, fbHalfSizeTexture, activity.getVertexBufferObjectManager());
		fbHalfSize.setScale(2.0F);
		fbTextAyoShare = new Text(pageWidth * (pageCount - 2) + 462, 632, fontSs, "Ayo beri tahu\nteman-teman\ndan dapatkan", new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
		fbTextPleaseWait1 = new Text(pageWidth * (pageCount - 2) + 462, 593, fontSs, "Kamu mendapat", new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());

		// The wait text starts empty with room for 200 characters because configureFbShareDisplay
		// fills it later.
		fbTextPleaseWait2 = new Text(pageWidth * (pageCount - 2) + 462, 379, fontSs, "", 200, new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
		
		fbShareOk = new ButtonSprite(pageWidth * (pageCount - 2) + 458, 380, okTexture, okTexture2, activity.getVertexBufferObjectManager());
		fbIconCoin = new Sprite(fbMarginLeft + pageWidth * (pageCount - 2) + 404, 505, fbIconCoinTexture, activity.getVertexBufferObjectManager());
		fbRewardAmount = new Text(fbMarginLeft + pageWidth * (pageCount - 2) + 517, 505, fontZ, "+" + FB_PAGE_REWARD_COINS, 20, activity.getVertexBufferObjectManager());
		
		// page: info
		info1 = new Text(pageWidth * (pageCount - 1) + 320, 625, fontSs,
				"Menikmati momoji? Dukunglah kami untuk membuat lebih banyak soal dengan memberi rating 5!",
				new TextOptions(AutoWrap.WORDS, 540, HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());		
		info2 = new Text(pageWidth * (pageCount - 1) + 320, 415, fontDd,
				"Ssstt, ada hadiahnya loh! ;)",
				new TextOptions(AutoWrap.WORDS, 400, HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
		// The info page is the last page; the rating button sits below the two texts.
		rateButton = new ButtonSprite(pageWidth * (pageCount - 1) + 320, 350, rateTexture, rateTexture2, activity.getVertexBufferObjectManager());
		
		float marginTop = 0;
		float marginBottom = 0;
		// When ads are shown, the lower level row and the page dots move up 80 px and the upper
		// row moves down 20 px.
		if (activity.hasAds()) {
			marginBottom = 80;
			marginTop = 20;
		}
		for (int wave = 0; wave < normalLevels.size(); wave++) {
			
			// Grid slots by wave % 4: 0 is upper left (175), 1 upper right (465), 2 lower left, 3
			// lower right.
			float x = 0;
			x = wave % 4 == 0 ? 175 : x;
			x = wave % 4 == 2 ? 175 : x;
			x = wave % 4 == 1 ? 465 : x;
			x = wave % 4 == 3 ? 465 : x;
			float y = 0;
			y = wave % 4 == 0 ? 680 + marginTop : y;
			y = wave % 4 == 1 ? 680 + marginTop : y;
			y = wave % 4 == 2 ? 300 + marginBottom : y;
			y = wave % 4 == 3 ? 300 + marginBottom : y;
			
			// Level 6 has pageIndex 1 and slot 2, so it sits lower left on page 1 at x = 640 + 175
			// = 815.
			int pageIndex = wave / 4;
			LevelButton pShape = new LevelButton(pageWidth * pageIndex + x, y,
					normalTexture[wave % 4], selectedTexture[wave % 4],
					activity.getVertexBufferObjectManager());
			// Swipes the button reports are routed to the same swipe() as scene swipes, so a drag
			// starting on a button still turns the page.
			pShape.setOnSwipeListener(new LevelButton.OnSwipeListener() {
				@Override public void onSwipe(int direction) {
					swipe(direction);
				}
			});
			levelButtons.add(pShape);
			
			// Star sprites sit up and right of the button; both are created here and createScene
			// shows one of them.
			starNos.add(new Sprite(pageWidth * pageIndex + x + 80, y + 60, starNoTexture, activity.getVertexBufferObjectManager()));
			
			starYeses.add(new Sprite(pageWidth * pageIndex + x + 80, y + 60, starYesTexture, activity.getVertexBufferObjectManager()));
			
			// Tick and lock share one spot below the button's right side; createScene decides
			// which are visible.
			ticks.add(new Sprite(pageWidth * pageIndex + x + 60, y - 20, centangTexture, activity.getVertexBufferObjectManager()));
			
			locks.add(new Sprite(pageWidth * pageIndex + x + 60, y - 20, lockTexture, activity.getVertexBufferObjectManager()));
			
			levelNumbersBlack.add(new Text(0 + pageWidth * pageIndex + x, y + 10, fontBlackABC, "" + (wave + 1), new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager()));
			
			// The white number is offset 5 px left and 5 px up from the black copy.
			levelNumbersWhite.add(new Text(pageWidth * pageIndex + x -5, y + 15, fontABC, "" + (wave + 1), new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager()));
			
			// The placeholder's length sets the text's character capacity, since no length is
			// given; createScene replaces it with solved/total.
			levelCompletes.add(new Text(pageWidth * pageIndex + x + 0, y - 120, fontX, "XXX/YYY", new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager()));
			
		}
		
		// One dot per page, including the four extra pages.
		dotPageIndicators = new Sprite[pageCount];
		for (int wave = 0; wave < dotPageIndicators.length; wave++) {
			Sprite pShape;
			// the sayembara page gets a star instead of a dot
			boolean kayembara = wave == pageCount - 3;
			ITextureRegion texture = kayembara ? sayembaraStarTexture : dotWhiteTexture;
			final int finalPage = wave;
			// Dots are 80 px apart and centered on x = 320: with pageCount 7, dot 0 is at 80 and
			// dot 6 at 560; the sayembara dot is a star nudged 6 right and 5 down.
			pShape = new Sprite(320 + 80 * ((wave + 0.5F) - pageCount / 2.0F) + (kayembara ? 6 : 0), 80 + marginBottom + (kayembara ? -5 : 0), texture, activity.getVertexBufferObjectManager()) {
				@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					float halfWidth = getHeight() / 2.0F;
					// Acts only on touch-up within a squared distance of 1000 (a radius of about
					// 31.6 px) of the point at half the height on both axes, yet returns true for
					// every touch on the sprite.
					if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP && (pTouchAreaLocalX - halfWidth) * (pTouchAreaLocalX - halfWidth) + (pTouchAreaLocalY - halfWidth) * (pTouchAreaLocalY - halfWidth) < 1000) {
						playSound(SoundType.levels_page_indicator);
						gotoPage(finalPage);
					}
					return true;
				}
			};
			dotPageIndicators[wave] = pShape;
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Uploads the atlas filled in loadResources before the scene is shown.
		textureAtlas.load();
	}
	
	@Override
	public void onDestroy(BaseScene next) {
		super.onDestroy(next);
		// Frees the atlas texture once the scene is left.
		textureAtlas.unload();
	}

	@Override
	public void setBackgroundEnabled(boolean enabled) {
		for (ButtonSprite pShape : levelButtons) {
			if (enabled) {
				scene.registerTouchArea(pShape);
			} else {
				scene.unregisterTouchArea(pShape);
			}
			// Besides removing the touch area, the button itself is disabled.
			pShape.setEnabled(enabled);
		}
		this.swipeEnabled = enabled;
		for (Sprite pShape : dotPageIndicators) {
			if (enabled) {
				scene.registerTouchArea(pShape);
			} else {
				scene.unregisterTouchArea(pShape);
			}
		}
		if (enabled) {
			scene.registerTouchArea(rateButton);
			scene.registerTouchArea(sayembaraTombol);
			scene.registerTouchArea(sayembaraText4);
			scene.registerTouchArea(theme1spGampangTombol);
			scene.registerTouchArea(theme1spBinatangTombol);
			scene.registerTouchArea(theme1spFilmTombol);
		} else {
			scene.unregisterTouchArea(rateButton);
			scene.unregisterTouchArea(sayembaraTombol);
			scene.unregisterTouchArea(sayembaraText4);
			scene.unregisterTouchArea(theme1spGampangTombol);
			scene.unregisterTouchArea(theme1spBinatangTombol);
			scene.unregisterTouchArea(theme1spFilmTombol);
		}
	}
	
	/**
	 * Dispatched on level start with the level id and the question index to start from.
	 */
	public enum EventTypes {
		play_normal_level_click,
		play_special_level_click
	}
	
	/**
	 * Maps a level order to its page, for example order 9 to page 2; it only sets the field, so
	 * gotoPage must follow to move the view.
	 */
	public void setCurrentPageForLevelOrder(int levelOrder) {
		currentPage = levelOrder / 4;
	}

}
