/*
 * Runs the word game on AndEngine in a fixed portrait 640x1067 camera and connects it to the
 * platform services around it: Play Games achievements and leaderboards, AdMob banner and
 * interstitial ads, in-app billing, Facebook feed sharing, GCM registration, power-refill alarms
 * and a one-time import of player data from another installed package. The engine callbacks build
 * a SceneManager and hand its first scene to the engine, while onSetContentView stacks the banner
 * over the render surface. Game code calls the public methods from the update thread, and those
 * that touch views or dialogs post their work to the UI thread. Achievement steps and scores are
 * kept in the player's pending records while signed out, and onSignInSucceeded sends them.
 */
package com.pelranor.pepero;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.inirudy.momoji.app.R;
import com.pelranor.pepero.ac.base.BaseMainActivity;
import com.pelranor.pepero.gamedata.PendingAchievements;
import com.pelranor.pepero.gamedata.PendingLeaderboard;
import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.gamedata.real.PlayerManager;
import com.pelranor.pepero.inapp.InappBillingActivity;
import com.pelranor.pepero.stats.ShareActionStats;
import com.pelranor.pepero.stats.StatsSender;
import com.pelranor.pepero.storage.Prefkey;
import com.pelranor.pepero.sv.PowerNotificationService;
import com.pelranor.pepero.util.AudioManager;
import com.pelranor.pepero.util.IncrementableAchievementType;
import com.pelranor.pepero.util.LeaderboardType;
import com.pelranor.pepero.util.UnlockableAchievementType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface.OnCreateResourcesCallback;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;
import org.andengine.ui.IGameInterface.OnPopulateSceneCallback;
import org.andengine.util.call.Callback;
import org.andengine.util.debug.Debug;
import org.andengine.util.debug.Debug.DebugLevel;
import org.andengine.util.math.MathUtils;

import yuku.afw.V;
import yuku.afw.storage.Preferences;

public class MainActivity extends BaseMainActivity {
	public static final String TAG = MainActivity.class.getSimpleName();
	
	/**
	 * Sent on the local broadcast manager by broadcastPlayerPowerCoinChangedEvent after a power or
	 * coin count changes and the player has been saved.
	 */
	public static final String ACTION_PLAYER_POWER_CHANGED = MainActivity.class.getName() + ".action.PLAYER_POWER_CHANGED";
	
	/**
	 * Request codes for startActivityForResult. onActivityResult acts only on REQCODE_buy; the
	 * other two results go only to the base class and the Facebook session.
	 */
	private static final int REQCODE_buy = 1;
	private static final int REQCODE_view_achievements = 2;
	private static final int REQCODE_view_leaderboard = 3;

	/**
	 * Created in onCreateResources, so it is null before the engine asks for resources.
	 * onBackPressed and onDestroy check for that.
	 */
	private SceneManager sceneManager; 

	/**
	 * Stays null when ads were removed before onSetContentView ran, so every lifecycle call on it
	 * is guarded.
	 */
	AdView adView;
	/**
	 * Replaced by a new object on every loadInterstitial call. It stays null if ads are off.
	 */
	InterstitialAd interstitial;
	
	/**
	 * True between onStart and onStop, so it tracks whether this activity is currently started.
	 */
	public static boolean sMainActivityRunning = false;
	
	/**
	 * When set, onStop stops this music and onStart resumes it through the current scene.
	 */
	public AudioManager.MusicType currentPlayingMusic;
	
	/**
	 * Game coordinates in camera units. onSetContentView also uses them to work out the screen
	 * scale for the ad height.
	 */
	final int cameraWidth = 640;
	final int cameraHeight = 1067;
	
	/** Apakah user sebelumnya berusaha untuk membuka sesuatu sebelum diminta login.
	 * <ul>
	 * <li>{@code 0} - tidak ada apa-apa</li>
	 * <li>{@code 1} - user mau buka view achievement</li>
	 * <li>{@code 2} - user mau buka view leaderboard</li>
	 * </ul> */
	int playerTriedToOpenSomething = 0;
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		// Only error-level AndEngine debug output is kept.
		Debug.setDebugLevel(DebugLevel.ERROR);
		
		// Color value 0 is fully transparent, so the window paints no background behind the GL
		// surface.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		Session.openActiveSessionFromCache(this); // kalau mungkin buka session fb
		Log.d(TAG, "fb session: " + Session.getActiveSession());

		// With no registration id and no Play Services, control falls to the else branch, which
		// only resends when the dirty flag is set.
		if (getGcmRegistrationId() == null && hasPlayServices()) { // belum register?
			registerGcmInBackground(new Runnable() { // register ke GCM, setelah berhasil, kirim ke backend yang asli
				@Override public void run() {
					sendGcmRegistrationIdToBackend();
				}
			});
		} else { // sudah register, tapi belum kirim?
			if (Preferences.getBoolean(Prefkey.gcm_is_dirty, false)) { // belum kirim
				sendGcmRegistrationIdToBackend();
			}
		}
		
		// Migration
		try {
			// getPackageInfo throws NameNotFoundException when the other package is not installed.
			// That is caught below and only logged, so on most installs this whole import block
			// does nothing.
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo("com.pelranor.momoji.app", 0);
			// Below version 37 the import cannot happen. Both paths lead either to an update page
			// or to an uninstall screen and then finish this activity. Dismissing a dialog with
			// back leaves the activity running.
			if (info.versionCode < 37) {
				new AlertDialog.Builder(this)
				.setMessage("*** PEMINDAHAN DATA DARI MOMOJI VERSI LAMA KE VERSI BARU ***\n\n"
						+ "Kamu punya momoji versi lama, tapi perlu diupdate dulu supaya datanya bisa dipindahkan ke versi baru ini. "
						+ "Klik OK untuk download updatean, kemudian INSTALL. Setelah INSTALL silakan buka lagi momoji versi baru ini.")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://www.wordgame.example/old_update")
						));
						finish();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {
						new AlertDialog.Builder(MainActivity.this)
						.setMessage("Kalau tidak mau memindahkan data, maka silakan uninstall momoji versi lama supaya kamu jangan diganggu oleh pesan ini setiap kali kamu memulai momoji. PERHATIAN: Data kamu selama main momoji versi lama akan hilang.")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(
									Intent.ACTION_DELETE,
									Uri.parse("package:com.pelranor.momoji.app")
								));
								finish();
							}
						})
						.show();
					}
				})
				.show();
			} else { // momoji lama sudah ada yang versi baru
				// Starts as true, so any way of closing the dialog other than OK (back, touching
				// outside) finishes the activity. The OK handler clears it before the dialog
				// dismisses itself, so the dismiss listener sees false.
				final AtomicBoolean finishOnDismiss = new AtomicBoolean(true);
				
				new AlertDialog.Builder(this)
				.setMessage("*** PEMINDAHAN DATA DARI MOMOJI VERSI LAMA KE VERSI BARU ***\n\n"
						+ "Pemindahan data akan segera dimulai.")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {
						// klik OK berarti *tidak* menutup activity, sementara tampilkan spinning status
						finishOnDismiss.set(false);
						
						// Indeterminate and not cancelable, so the spinner stays until the other
						// package replies.
						final ProgressDialog dialog2 = ProgressDialog.show(MainActivity.this, null, "Menunggu...", true, false);
						final BroadcastReceiver br = new BroadcastReceiver() {
							@Override public void onReceive(Context context, Intent intent) {
								// The receiver dismisses the spinner and unregisters itself on its
								// first reply, so it handles exactly one reply.
								dialog2.dismiss();
								MainActivity.this.unregisterReceiver(this);
								
								// A null extra means the other package had no player file to send.
								byte[] data = intent.getByteArrayExtra("data");
								if (data == null) {
									new AlertDialog.Builder(MainActivity.this)
									.setMessage("Belum ada data pemain di versi lama. Silakan uninstall momoji versi lama.")
									.setPositiveButton("OK", null)
									.show();
								} else {
									// The received bytes overwrite the stored player file, and
									// App.resetPlayer runs right after.
									PlayerManager.getInstance(MainActivity.this).setFileContents(data);
									App.resetPlayer();
									
									new AlertDialog.Builder(MainActivity.this)
									.setMessage("Data dari momoji versi lama sudah dipindahkan ke sini. Silakan uninstall momoji lama dan mainkan versi baru ini.\n\n"
											+ "Sayangnya, achievement dan leaderboard tidak bisa dipindahkan.")
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										@Override public void onClick(DialogInterface dialog, int which) {
											startActivity(new Intent(
												Intent.ACTION_DELETE,
												Uri.parse("package:com.pelranor.momoji.app")
											));
										}
									})
									.show();
								}
							}
						};
						// Only a sender holding this signature permission, so the old app signed with the same key,
						// can reply with the player file.
						registerReceiver(br, new IntentFilter("com.inirudy.pepero.action.SEND_OLD_PLAYER_FILE"), "com.inirudy.pepero.permission.SEND_OLD_PLAYER_FILE", null);
						
						// setPackage limits the request to that one package. The receiver
						// registered just above must exist before this is sent, or the reply would
						// be lost.
						Intent intent = new Intent("com.inirudy.pepero.action.GET_OLD_PLAYER_FILE");
						intent.setPackage("com.pelranor.momoji.app");
						sendBroadcast(intent);
					}
				})
				.show()
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (finishOnDismiss.get()) {
							MainActivity.this.finish();
						}
					}
				});
			}
		} catch (PackageManager.NameNotFoundException e) { // no old momoji, no problem
			Log.d(TAG, "no old momoji", e);
		} catch (Exception e) { // well, there is a problem, and we can still ignore it
			Log.e(TAG, "general error when migrating", e);
		}
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera is always 640x1067 units. RatioResolutionPolicy keeps that aspect ratio and
		// leaves bars on screens with a different one.
		Camera camera = new Camera(0, 0, cameraWidth, cameraHeight);
		
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(cameraWidth, cameraHeight), camera);
		
		// Multi-touch, sound and music are enabled here. The music option is needed for the music
		// stopped and resumed in onStop and onStart.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true); 
		
		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// Built here and not in onCreate, so scene setup waits until the engine is ready to load
		// resources.
		sceneManager = new SceneManager(this);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	public boolean hasAds() {
		// True unless the removeads preference was stored as true by processPurchaseData.
		return !Preferences.getBoolean(Prefkey.removeads, false);
	}
	
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		// The engine shows whatever scene the manager reports first.
		pOnCreateSceneCallback.onCreateSceneFinished(sceneManager.getFirstScene());
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	@Override
	protected void onDestroy() {
		// The banner is destroyed before the base class tears down, and the scene manager
		// afterwards.
		if (adView != null) adView.destroy();
		super.onDestroy();
		if (sceneManager != null) sceneManager.onDestroy();
	}

	/**
	 * The back key goes to the scene manager on the update thread; only when no scene takes it
	 * (splash, or no scene yet) does the activity's default run.
	 */
	@Override
	public void onBackPressed() {
		if (sceneManager == null || sceneManager.getCurrentScene() == null) {
			super.onBackPressed();
			return;
		}

		// Scenes handle back on the update thread. If none consumes it, the default back handling
		// must go back to the UI thread. MainActivity.super calls the inherited version, not this
		// override, so it does not loop.
		runOnUpdateThread(new Runnable() {
			@Override public void run() {
				if (!sceneManager.onBackPressed()) {
					runOnUiThread(new Runnable() {
						@Override public void run() {
							MainActivity.super.onBackPressed();
						}
					});
				}
			}
		});
	}

	@Override
	protected void onPause() {
		// The banner is paused before the base class pauses.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
	@Override
	protected synchronized void onResume() {
		super.onResume();
		
		// The banner is resumed after the base class resumes.
		if (adView != null) {
			adView.resume();
		}
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Immersive sticky mode is applied again on every focus gain, such as after a dialog
		// closes, and only on KitKat or later where the flag exists.
		if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // masuk ke immersive sticky mode
			getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
			);
		}
	}
	
	@Override
	protected void onSetContentView() {
		// Replaces the engine's default content view with a FrameLayout that holds the render
		// surface and, when ads are on, a bottom banner above it.
		ViewGroup.LayoutParams params; 
		
		FrameLayout frameLayout = new FrameLayout(this);
		FrameLayout.LayoutParams adViewLayoutParams = null;
		
		if (hasAds()) {
			adView = new AdView(this);
			adView.setAdUnitId(getString(R.string.admob_unit_id_bottom_banner_on_main));
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setBackgroundColor(0xff000000);
			
			// The emulator is registered as a test device, so it gets test ads.
			AdRequest b = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			adView.loadAd(b);
			
			// Smallest pixel height a smart banner needs on this screen. It is the lower bound for
			// the banner height below.
			int minAdHeight = AdSize.SMART_BANNER.getHeightInPixels(this);
			
			DisplayMetrics dm = getResources().getDisplayMetrics();
			Log.d(TAG, "displayMetrics w=" + dm.widthPixels + " h=" + dm.heightPixels);
			
			// Pixels per camera unit on each axis. The smaller one is the scale the ratio policy
			// uses. Example 1080x1920: W = 1080/640 = 1.6875, H = 1920/1067 ≈ 1.7994, so
			// renderRatio = 1.6875.
			float renderRatioW = (float) dm.widthPixels / cameraWidth;
			float renderRatioH = (float) dm.heightPixels / cameraHeight;
			
			float renderRatio = Math.min(renderRatioW, renderRatioH);
			Log.d(TAG, "renderRatioW=" + renderRatioW + " renderRatioH=" + renderRatioH);
			
			int renderAdHeight;
			float additionalAdHeight;
			
			// On a screen taller than the camera's aspect, the ratio policy leaves equal bars
			// above and below. This is the height of the bottom bar. Example: (1920 −
			// 1067×1.6875)/2 = (1920 − 1800.56)/2 ≈ 59.72 px. On wider screens the bars are at the
			// sides, so it is 0.
			if (renderRatioH > renderRatioW) { // kita berada pada tall device
				additionalAdHeight = ((float) dm.heightPixels - (float) cameraHeight * renderRatio) * .5f;
			} else {
				additionalAdHeight = 0;
			}
			
			// The banner covers the bottom bar plus the last 100 camera units of the game.
			// Example: ceil(100×1.6875 + 59.72) = ceil(228.47) = 229 px.
			renderAdHeight = (int) Math.ceil(100 * renderRatio + additionalAdHeight);
			Log.d(TAG, "minAdHeight=" + minAdHeight + " additionalAdHeight=" + additionalAdHeight + " renderAdHeight=" + renderAdHeight);
			
			// Full width, pinned to the bottom, and never shorter than the smart banner minimum.
			adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				Math.max(minAdHeight, renderAdHeight),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
			);
		}
		
		{ // engine-specific
			// Sets up the render surface as the engine's own content view would, using the
			// inherited engine and surface fields.
			mRenderSurfaceView = new RenderSurfaceView(this);
			mRenderSurfaceView.setRenderer(mEngine, this);
			FrameLayout.LayoutParams contentViewParams = createSurfaceViewLayoutParams();
			frameLayout.addView(mRenderSurfaceView, contentViewParams);
		}
		
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The banner is added after the surface, so the FrameLayout draws it on top of the game.
		if (adView != null) {
			frameLayout.addView(adView, adViewLayoutParams);
		}
		setContentView(frameLayout, params);
		
		// The interstitial is only loaded when ads are on. Otherwise it stays null and
		// displayInterstitial does nothing.
		if (hasAds()) {
			loadInterstitial();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		sMainActivityRunning = true;
		
		// hapus semua notifikasi power yang sedang tampil
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels by the fixed tag and each PowerType id. Only notifications posted with that same
		// tag and id are cleared.
		for (PowerType powerType : PowerType.values()) {
			notificationManager.cancel("power_notification_tag", powerType.getId());
		}
		// The audio manager is set up before music resumes. onStop stops the music before
		// releasing it, in the mirror order.
		AudioManager.init(this);
		if (currentPlayingMusic != null) {
			sceneManager.getCurrentScene().resumeMusic(currentPlayingMusic);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		sMainActivityRunning = false;
		if (currentPlayingMusic != null) {
			currentPlayingMusic.getMusic().stop();
		}
		AudioManager.release();
	}
	
	/**
	 * Callers may be on any thread. The ad is checked and shown on the UI thread.
	 */
	public void displayInterstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// If the ad has not finished loading, the call is silently skipped.
				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show();
					// After one is shown, a new InterstitialAd is loaded so a later call has a
					// fresh ad.
					loadInterstitial();
				}
			}
		});
	}

	/**
	 * A cancelable spinner shows while a background thread asks the server for its time. The
	 * result comes back on the UI thread. onSuccess runs only for a parsed value when the user has
	 * not cancelled. A failure shows a retry message instead.
	 */
	public void checkCurrentTimeOnServer(final Callback<Long> whenSuccess) {
		runOnUiThread(new Runnable() {
			@Override public void run() {
				onMainThread(whenSuccess);
			}

			private void onMainThread(final Callback<Long> onSuccess) {
				final AtomicBoolean cancelled = new AtomicBoolean();
				final ProgressDialog progress = ProgressDialog.show(MainActivity.this, null, "Sedang mengecek koneksi internet\u2026", true, true, new DialogInterface.OnCancelListener() {
					@Override public void onCancel(DialogInterface dialog) {
						cancelled.set(true);
					}
				});
				
				new Thread() {
					// The reply must be HTTP 200 with a body starting with OK. The value starts at
					// index 3, after OK and one separator character, so "OK 12345" gives 12345.
					// Any failure returns null.
					Long get() {
						try {
							Response res = App.getOkHttpClient().newCall(new Request.Builder()
							.url("http://www.backend.example/prog/pepero/current_time_java.php")
							.build()).execute();
							
							if (res.code() != 200) {
								Log.e(TAG, "@@checkCurrentTimeOnServer not 200");
							} else {
								String responseBody = res.body().string();
								if (!responseBody.startsWith("OK")) {
									Log.e(TAG, "@@checkCurrentTimeOnServer response not OK");
								} else {
									return Long.parseLong(responseBody.substring(3));
								}
							}
						} catch (IOException e) {
							Log.e(TAG, "@@checkCurrentTimeOnServer", e);
						}
						return null;
					}
					
					@Override public void run() {
						final Long when = get();
						
						runOnUiThread(new Runnable() {
							@Override public void run() {
								// The spinner is dismissed before the cancel check, so it closes
								// in every case.
								progress.dismiss();
								if (cancelled.get()) { // user sudah membatalkan
									return;
								}
								if (when == null) {
									prompt("Gagal konek. Silakan coba lagi kalau sudah ada koneksi internet.", null, "OK");
								} else {
									onSuccess.onCallback(when);
								}
							}
						});
					}
				}.start();
			}
		});
	}

	/** Nomor rekening hadiah dari server, null kalau gagal. Callback dijalankan di update thread. */
	public void getGiftAccountNumberOnServer(final Callback<String> whenSuccess) {
		// There is no spinner and no cancel here. The callback always runs, including with null on
		// a non-200 reply, a body not starting with OK, or an IOException, so callers must handle
		// null.
		new Thread() {
			String get() {
				try {
					Response res = App.getOkHttpClient().newCall(new Request.Builder()
					.url("http://www.backend.example/prog/pepero/gift_get_account_number.php?installation_id=" + App.getInstallationId())
					.build()).execute();
					
					if (res.code() != 200) {
						Log.e(TAG, "@@getGiftAccountNumberOnServer not 200");
					} else {
						String responseBody = res.body().string();
						if (!responseBody.startsWith("OK")) {
							Log.e(TAG, "@@getGiftAccountNumberOnServer response not OK");
						} else {
							// Text after OK and its separator character. Surrounding whitespace
							// such as a trailing newline is trimmed off.
							return responseBody.substring(3).trim();
						}
					}
				} catch (IOException e) {
					Log.e(TAG, "@@getGiftAccountNumberOnServer", e);
				}
				return null;
			}
			
			@Override public void run() {
				final String accountNumber = get();
				
				runOnUpdateThread(new Runnable() {
					@Override public void run() {
						whenSuccess.onCallback(accountNumber);
					}
				});
			}
		}.start();
	}

	public void loadInterstitial() {
		// Each call drops the previous InterstitialAd and starts loading a new one.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_unit_id_interstitial));

		AdRequest b = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.build();
		interstitial.loadAd(b);
	}

	public void removeAds() {
		// Only hides the banner for this session. The stored removeads preference is what stops
		// onSetContentView from creating it on later starts.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					adView.setVisibility(View.GONE);
				}
			}
		});
	}

	public void onSignInClick() {
		runOnUiThread(new Runnable() {
			@Override public void run() {
				// The same click toggles: it signs out when signed in and starts sign-in
				// otherwise.
				if (mHelper.isSignedIn()) {
					mHelper.signOut();
				} else {
					mHelper.beginUserInitiatedSignIn();
				}
			}
		});
	}

	public void onViewAchievementsClick() {
		runOnUiThread(new Runnable() {
			@Override public void run() {
				if (isSignedIn()) {
					startActivityForResult(
						Games.Achievements.getAchievementsIntent(mHelper.getApiClient()),
						REQCODE_view_achievements
					);
				} else {
					// langsung signin dulu, habis itu langsung buka lho kalau sudah sign in
					playerTriedToOpenSomething = 1;
					mHelper.beginUserInitiatedSignIn();
				}
			}
		});
	}

	public void onViewLeaderboardClick() {
		runOnUiThread(new Runnable() {
			@Override public void run() {
				if (isSignedIn()) {
					startActivityForResult(
						Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient()),
						REQCODE_view_leaderboard
					);
				} else {
					// Value 2 makes onSignInSucceeded open the leaderboards screen once sign-in
					// finishes.
					playerTriedToOpenSomething = 2;
					mHelper.beginUserInitiatedSignIn();
				}
			}
		});
	}
	
	/**
	 * @see #mHelper
	 */
	@Override public void onSignInFailed() {
		// Only logs. The request flag is not reset here, so a later successful sign-in still opens
		// the screen that was asked for.
		Log.d(TAG, "Yah gagal sign in: " + mHelper.getSignInError());
	}
	
	/**
	 * @see #mHelper
	 */
	@Override public void onSignInSucceeded() {
		// Game popups show at the top of the screen.
		Games.setGravityForPopups(mHelper.getApiClient(), Gravity.TOP);
		
		// send offline plays and achievements
		sendPendingAchievements();
		sendPendingLeaderboards();
		
		if (playerTriedToOpenSomething == 1) {
			startActivityForResult(
				Games.Achievements.getAchievementsIntent(mHelper.getApiClient()),
				REQCODE_view_achievements
			);
		} else if (playerTriedToOpenSomething == 2) {
			startActivityForResult(
				Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient()),
				REQCODE_view_leaderboard
			);
		}
		
		playerTriedToOpenSomething = 0;
	}
	
	private void sendPendingAchievements() {
		if (mHelper.isSignedIn()) {
			GoogleApiClient api = mHelper.getApiClient();
			
			PendingAchievements pa = App.getPlayer().getPendingAchievements();
			
			// The loop walks a copy, so clearing entries inside it cannot disturb the iteration.
			// Each entry is cleared before its call is sent, and the single savePlayer after the
			// loop stores all the clears.
			for (Map.Entry<String, Integer> s: new LinkedHashMap<>(pa.getAll()).entrySet()) {
				String achievementId = s.getKey();
				int steps = s.getValue();
				
				pa.clear(achievementId);
				// Integer.MIN_VALUE is the marker that PendingAchievements.unlock stores.
				if (steps == Integer.MIN_VALUE) { // special value to indicate as unlock
					Games.Achievements.unlock(api, achievementId);
				} else {
					Games.Achievements.increment(api, achievementId, steps);
				}
			}
			
			// commit changes
			App.savePlayer();
		}
	}
	
	private void sendPendingLeaderboards() {
		if (mHelper.isSignedIn()) {
			GoogleApiClient api = mHelper.getApiClient();
			
			PendingLeaderboard pl = App.getPlayer().getPendingLeaderboards();
			
			// Entries are kept after sending, because saveScore reads them as the running best or
			// total.
			for (Map.Entry<String, Long> e: new LinkedHashMap<>(pl.getAll()).entrySet()) {
				String leaderboardId = e.getKey();
				long score = e.getValue();
				
				Games.Leaderboards.submitScore(api, leaderboardId, score);
			}
			
			// commit changes
			App.savePlayer();
		}
	}
	
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Session fbSession = Session.getActiveSession();
		if (fbSession != null) {
			// Every result goes to the Facebook session, so its login flow can finish whichever
			// request code is used.
			fbSession.onActivityResult(this, requestCode, resultCode, data);
		}
		
		switch (requestCode) {
		case REQCODE_buy:
			if (resultCode == RESULT_OK) {
				InappBillingActivity.Result result = InappBillingActivity.obtainResult(data);
				if (result != null) {
					InappBillingActivity.PurchaseData pd = result.purchaseData;
					// Purchase state 0 is a completed purchase in Play billing data. Cancelled or
					// refunded purchases grant nothing.
					if (pd.purchaseState == 0) {
						processPurchaseData(pd);
					}
				}
			}
			break;
		}
	}
	
	private void processPurchaseData(InappBillingActivity.PurchaseData pd) {
		// A non-null pair means a power product: the PowerType name and how many to add.
		Pair<String, Integer> powerPurchase = InappBillingActivity.processPowerPurchase(pd);
		
		if (powerPurchase != null) {
			String powerTypeStr = powerPurchase.first;
			PowerType powerType = PowerType.valueOf(powerTypeStr);
			int count = powerPurchase.second;
			App.getPlayer().modifyPower(powerType, count);
			
			broadcastPlayerPowerCoinChangedEvent();
		} else {
			final String productId = pd.productId;
			// Matched by prefix, so any product id starting with the remove-ads SKU used by
			// startBuyInappRemoveAds counts.
			if (productId.startsWith("com.inirudy.momoji.inapp.extra.removeads")) {
				// The preference is stored first so later starts skip the banner, then the banner
				// is hidden for this session.
				Preferences.setBoolean(Prefkey.removeads, true);
				removeAds();
			} else {
				// unknown item!
				new AlertDialog.Builder(MainActivity.this)
				.setMessage("Unknown item purchased: " + productId)
				.show();
			}
		}
	}

	/** Saves the player after a power or coin count changed and tells every view to update. */
	public void broadcastPlayerPowerCoinChangedEvent() {
		App.savePlayer();
		App.getLocalBroadcastManager().sendBroadcast(new Intent(ACTION_PLAYER_POWER_CHANGED));
	}

	/** Ask user to enter input.
	 */
	public void input(final CharSequence prompt, final Callback<String> listener) {
		// Runs on the UI thread. The listener gets the typed text only on OK. Cancel closes the
		// dialog without calling it.
		runOnUiThread(new Runnable() {
			@Override public void run() {
				View root = View.inflate(MainActivity.this, R.layout.dialog_input, null);
				final TextView tPrompt = V.get(root, R.id.tPrompt);
				final EditText tInput = V.get(root, R.id.tInput);
				
				tPrompt.setText(prompt);
				
				new AlertDialog.Builder(MainActivity.this)
				.setView(root)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {
						listener.onCallback(tInput.getText().toString());
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
			}
		});
	}

	/**
	 * Ask Android API <code>Dialog</code> for prompt.
	 * 
	 * @param buttons 1, 2 or 3 buttons. In case of 1, it's positive. In case of 2, negative and then positive. In case if 3, negative, neutral and then positive.
	 */
	public void prompt(final CharSequence message, final DialogInterface.OnClickListener listener, final CharSequence... buttons) {
		runOnUiThread(new Runnable() {
			@Override public void run() {
				AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this)
				.setMessage(message);
				
				// Any other count, including zero or more than three, shows the message with no
				// buttons. One listener serves every button and tells them apart by its which
				// argument.
				if (buttons.length == 1) {
					b.setPositiveButton(buttons[0], listener);
				} else if (buttons.length == 2) {
					b.setNegativeButton(buttons[0], listener);
					b.setPositiveButton(buttons[1], listener);
				} else if (buttons.length == 3) {
					b.setNegativeButton(buttons[0], listener);
					b.setNeutralButton(buttons[1], listener);
					b.setPositiveButton(buttons[2], listener);
				}
				
				b.show();
			}
		});
	}

	public void incrementAchievement(IncrementableAchievementType AchievementType, int steps) {
		String achievementId = AchievementType.getId();
		// When signed in, the steps go to Play Games now. Otherwise they are added to the pending
		// record and saved, and sendPendingAchievements sends them at the next sign-in.
		if (isSignedIn()) {
			GoogleApiClient api = mHelper.getApiClient();
			Games.Achievements.increment(api, achievementId, steps);
		} else {
			App.getPlayer().getPendingAchievements().increment(achievementId, steps);
			App.savePlayer();
		}
	}

	public void unlockAchievement(UnlockableAchievementType AchievementType) {
		String achievementId = AchievementType.getId();
		// When signed in, the unlock is sent now. Otherwise it is stored as pending and sent on
		// the next sign-in.
		if (isSignedIn()) {
			GoogleApiClient api = mHelper.getApiClient();
			Games.Achievements.unlock(api, achievementId);
		} else {
			App.getPlayer().getPendingAchievements().unlock(achievementId);
			App.savePlayer();
		}
	}

	public boolean isSignedIn() {
		return mHelper.isSignedIn();
	}

	/** save the score locally, and return the score to be submitted */
	public long saveScore(LeaderboardType LeaderboardType, long newScore) {
		// The pending leaderboard store doubles as the local record. A missing entry counts as 0
		// for totals.
		PendingLeaderboard pl = App.getPlayer().getPendingLeaderboards();
		String leaderboardId = LeaderboardType.getId();

		Long currentBestScore_ = pl.getScore(leaderboardId);
		long currentBestScore = currentBestScore_ == null? 0: currentBestScore_;
		
		// For this board lower is better. The stored score only drops, but the value returned is
		// always newScore. Example: stored 50, new 70: stored stays 50, returns 70.
		if (LeaderboardType == LeaderboardType.fastest_bonus_complete) { // effective score is lowest, not highest
			if (currentBestScore_ == null || currentBestScore > newScore) {
				pl.changeScore(leaderboardId, newScore);
			}
			currentBestScore = newScore;
		} else {
			// Every other board keeps a running total. Example: stored 120, new 30: both stored
			// and returned become 150.
			currentBestScore += newScore;
			pl.changeScore(leaderboardId, currentBestScore);
		}
		
		// commit it to disk
		App.savePlayer();
		
		return currentBestScore;
	}

	/** save the score locally, then submit it if signed in */
	public void submitScore(final LeaderboardType LeaderboardType, final long newScore) {
		// The value saved locally is the one submitted, so a signed-in player sends the running
		// total for cumulative boards.
		long score = saveScore(LeaderboardType, newScore);
		
		if (isSignedIn()) {
			GoogleApiClient api = mHelper.getApiClient();
			Games.Leaderboards.submitScore(api, LeaderboardType.getId(), score);
		}
	}

	public void schedulePowerNotification(PowerType powerType, long triggerAtTime) {
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(App.context, PowerNotificationService.class);
		final int id = powerType.getId();
		// The data URI carries the id, so each PowerType gets its own PendingIntent instead of all
		// sharing one.
		intent.setData(Uri.parse("power_notification:" + id));
		intent.putExtra("powerTypeId", id);
		// Request code and data both come from the id. FLAG_UPDATE_CURRENT refreshes the extras
		// when one already exists.
		PendingIntent operation = PendingIntent.getService(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// set() with a matching PendingIntent replaces the earlier alarm, so each power type has
		// at most one alarm. RTC_WAKEUP takes wall-clock milliseconds and wakes the device.
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, operation);
	}

	/** @see PowerType */
	public void startBuyInapp(PowerType type) {
		String[] skus;
		
		// Only these four power types map to SKU lists. Any other type leaves skus null and
		// nothing starts.
		switch (type) {
		case add_word: {
			skus = InappBillingActivity.SKUS_POWER_ADD_WORD;
			break;
		}
		case word_clue: {
			skus = InappBillingActivity.SKUS_POWER_WORD_CLUE;
			break;
		}
		case trash: {
			skus = InappBillingActivity.SKUS_POWER_TRASH;
			break;
		}
		case skip: {
			skus = InappBillingActivity.SKUS_POWER_SKIP;
			break;
		}
		default:
			skus = null;
		}
		
		if (skus != null) {
			Intent intent = InappBillingActivity.createIntent(skus);
			startActivityForResult(intent, REQCODE_buy);
		}
	}

	public void startBuyInappRemoveAds() {
		// This SKU matches the prefix checked in processPurchaseData, which turns ads off.
		String[] skus = new String[] {
			"com.inirudy.momoji.inapp.extra.removeads",
		};
		Intent intent = InappBillingActivity.createIntent(skus);
		startActivityForResult(intent, REQCODE_buy);
	}

	private boolean hasPlayServices() {
		int condition = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// 0 is ConnectionResult.SUCCESS, meaning Play Services can be used.
		if (condition == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Set by each openFacebookShareDialog method just before it posts to the UI thread.
	 * getFeedDialog reads it, possibly later, after a login. A second share request made meanwhile
	 * replaces it.
	 */
	private Bundle feedDialogBundle;

	/** @param onShareComplete shareStatus:
	 * <ul>
	 * <li> = 0: OK, <code>feedChannelPostId</code> available</li>
	 * <li> = 1: OK, but <code>feedChannelPostId</code> is NOT available because of Facebook limitation</li>
	 * <li> = 2: facebook user has cancelled the share</li>
	 * <li> = 3: facebook error</li>
	 * </ul> */
	final void _openFacebookShareDialog(final String shareEvent, final Callback<Integer> onShareComplete) {
		// With an open session the dialog shows at once. Otherwise a login is started, and the
		// dialog shows from the status callback only when the state is opened. Failed or closed
		// states show nothing and never call onShareComplete.
		Session fbSession = Session.getActiveSession();
		if (fbSession != null && fbSession.isOpened()) {
			getFeedDialog(shareEvent, onShareComplete).show();
		} else {
			Session.openActiveSession(this, true, new Session.StatusCallback() {
				@Override public void call(Session session, SessionState state, Exception exception) {
					if (state.isOpened()) {
						getFeedDialog(shareEvent, onShareComplete).show();
					}
				}
			});
		}
	}
	
	/** feedDialogBundle must be set before calling this method. */
	final WebDialog getFeedDialog(final String shareEvent, final Callback<Integer> onShareComplete) {
		if (feedDialogBundle == null) {
			Log.w(TAG, "feedDialogBundle is not set yet!");
		}
		
		WebDialog.FeedDialogBuilder builder = new WebDialog.FeedDialogBuilder(MainActivity.this, Session.getActiveSession(), feedDialogBundle);
		builder.setOnCompleteListener(new WebDialog.OnCompleteListener() {
			// Each outcome is reported as a share stat and, when a callback is given, as status 0
			// to 3. Only a result carrying a post id also unlocks the share achievement.
			@Override public void onComplete(Bundle values, FacebookException error) {
				ShareActionStats sas = new ShareActionStats("fb", shareEvent);
				if (error == null) {
					// When the story is posted, echo the success
					// and the post Id.
					String postId = values.getString("post_id");
					int shareStatus;
					
					if (postId != null) {
						shareStatus = 0;
						sas.share_post_id = postId;
						unlockAchievement(UnlockableAchievementType.share_fb);
					} else {
						shareStatus = 1;
					}
					
					sas.share_status = shareStatus;
					StatsSender.getInstance().sendAsync(sas);
					
					if (onShareComplete != null) {
						onShareComplete.onCallback(shareStatus);
					}
				} else if (error instanceof FacebookOperationCanceledException) {
					// User clicked the "x" button
					sas.share_status = 2;
					StatsSender.getInstance().sendAsync(sas);
					
					if (onShareComplete != null) {
						onShareComplete.onCallback(2); 
					}
				} else {
					// Generic, ex: network error
					sas.share_status = 3;
					StatsSender.getInstance().sendAsync(sas);
					
					if (onShareComplete != null) {
						onShareComplete.onCallback(3);
					}
				}
			}
		});
		return builder.build();
	}
	
	public void openFacebookShareDialogFromLevelComplete(int justLevelPassed) {
		Bundle params = new Bundle();
		params.putString("name", "momoji: Tebak Kata");
		
		// caption
		{
			// justLevelPassed is zero-based. Passing 4 puts level 5 in the caption.
			String caption = "Saya sudah menyelesaikan level " + (justLevelPassed + 1) + "!";
			params.putString("caption", caption);
		}
		
		params.putString("description", "Game teka-teki terbaru kreasi anak bangsa. Ayo main tebak kata pake emoji di Android kamu!");
		params.putString("link", "http://www.wordgame.example/?utm_source=facebook&utm_medium=android-app&utm_content=level-completed-1&utm_campaign=android-app-share");
		params.putString("picture", "http://www.wordgame.example/images/share/share-icon-576-padding.png");
		
		feedDialogBundle = params;

		runOnUiThread(new Runnable() {
			@Override public void run() {
				// Level-complete shares pass no callback, so the result is only recorded as a
				// stat.
				_openFacebookShareDialog("level_complete", null);
			}
		});
	}

	/** whenComplete: shareStatus:
	 * <ul>
	 * <li> = 0: OK, <code>feedChannelPostId</code> available</li>
	 * <li> = 1: OK, but <code>feedChannelPostId</code> is NOT available because of Facebook limitation</li>
	 * <li> = 2: facebook user has cancelled the share</li>
	 * <li> = 3: facebook error</li>
	 * </ul> */
	public void openFacebookShareDialogFromLevelsFbPage(final Callback<Integer> onShareComplete) {
		String[] variations = {
			"1 Permainan memutar otak dengan emoji",
			"2 Bete? Bosen? Download momoji =)",
			"3 Mainkan game asli Indonesia!",
			"4 Dari Indonesia untuk Indonesia!",
			"5 Mainkan karya anak bangsa!",
		};
		// Each entry starts with a number tag and a space. split with limit 2 separates the tag
		// from the caption. Picking the second entry gives number "2" and the rest as caption. The
		// number goes into the link's utm_content.
		String[] number_caption = variations[MathUtils.random(0, variations.length - 1)].split(" ", 2);
		String number = number_caption[0];
		String caption = number_caption[1];
		
		Bundle params = new Bundle();
		params.putString("name", "momoji: Tebak Kata");
		params.putString("caption", caption);
		params.putString("description", "Game teka-teki yang bagus banget. Ayo main tebak-tebakan pake emoji di Android kamu!");
		params.putString("link", "http://www.wordgame.example/?utm_source=facebook&utm_medium=android-app&utm_content=levels-fbpage-" + number + "&utm_campaign=android-app-share");
		params.putString("picture", "http://www.wordgame.example/images/share/share-icon-576-padding.png");
		
		feedDialogBundle = params;
		
		runOnUiThread(new Runnable() {
			@Override public void run() {
				_openFacebookShareDialog("levels-fbpage", onShareComplete);
			}
		});
	}
}
