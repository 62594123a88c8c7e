/*
 * Base game activity that wires Facebook session handling, the Google game sign-in helper, Vungle
 * rewarded video ads and Google Analytics into the activity lifecycle, passing each lifecycle
 * callback on to those helpers. onStart opens a duration record that onStop closes and queues to
 * StatsSender, together with the signed-in player's name and email. GCM registration runs in two
 * steps. registerGcmInBackground stores a new ID and marks it dirty.
 * sendGcmRegistrationIdToBackend then posts the stored ID and clears the dirty flag only after the
 * server answers with a body starting with OK.
 */
package com.pelranor.pepero.ac.base;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.example.games.basegameutils.GameHelper;
import com.inirudy.momoji.app.R;
import com.pelranor.pepero.App;
import com.pelranor.pepero.stats.ActivityDurationStats;
import com.pelranor.pepero.stats.PlayerStats;
import com.pelranor.pepero.stats.StatsSender;
import com.pelranor.pepero.storage.Prefkey;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VunglePub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.andengine.ui.activity.BaseGameActivity;
import org.json.JSONException;
import org.json.JSONObject;

import yuku.afw.storage.Preferences;

public abstract class BaseMainActivity extends BaseGameActivity implements Session.StatusCallback, GameHelper.GameHelperListener {
	public static final String TAG = BaseMainActivity.class.getSimpleName();

	protected UiLifecycleHelper uiLifecycleHelper;

	public GameHelper mHelper;
	public final VunglePub vunglePub = VunglePub.getInstance();
	protected boolean isResumed;
	private ActivityDurationStats activityDurationStats;

	/**
	 * Reads the whole stream as UTF-8 in chunks of 1024 chars until read returns -1, and a
	 * zero-length read just loops again. The stream is not closed here, so the caller still owns
	 * it.
	 */
	public static String inputStreamToString(final InputStream is) throws IOException {
		final char[] buffer = new char[0x400];
		final StringBuilder out = new StringBuilder();
		final BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		int read;
		do {
			read = in.read(buffer, 0, buffer.length);
			if (read > 0) {
				out.append(buffer, 0, read);
			}
		} while (read >= 0);
		return out.toString();
	}

	/**
	 * Facebook session state changes are ignored here, and subclasses can override this to react
	 * to them.
	 */
	@Override
	public void call(final Session session, final SessionState state, final Exception exception) {
	}

	/**
	 * Gets the current registration ID for application on GCM service, if there is one.
	 *
	 * @return registration ID, or null if there is no registration ID for the current app version.
	 */
	protected String getGcmRegistrationId() {
		final String registrationId = Preferences.getString(Prefkey.gcm_registration_id);
		if (registrationId == null) {
			Log.i(TAG, "Registration not found.");
			return null;
		}
		// A registration ID stored by another app version is not used.
		final int registeredVersion = Preferences.getInt(Prefkey.gcm_app_version, Integer.MIN_VALUE);
		// With no stored version, the default Integer.MIN_VALUE is what gets compared, so an ID
		// saved without a version is treated as stale as well.
		if (registeredVersion != App.getVersionCode()) {
			Log.i(TAG, "App version changed.");
			return null;
		}
		return registrationId;
	}

	/**
	 * Saves the ID with the current version code, which getGcmRegistrationId checks. It also sets
	 * the dirty flag, so sendGcmRegistrationIdToBackend knows the server copy is out of date.
	 */
	final void storeGcmRegistrationId(final String registrationId) {
		final int versionCode = App.getVersionCode();
		Log.i(TAG, "Saving regId on app version " + versionCode);
		Preferences.hold();
		// The three writes happen between hold and unhold, and unhold sits in finally so it runs
		// even if a write throws.
		try {
			Preferences.setString(Prefkey.gcm_registration_id, registrationId);
			Preferences.setInt(Prefkey.gcm_app_version, versionCode);
			Preferences.setBoolean(Prefkey.gcm_is_dirty, true);
		} finally {
			Preferences.unhold();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Passes the result to both the Facebook and game helpers, so a sign-in flow started by
		// either one can complete.
		uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
		mHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mHelper = new GameHelper(this, 3); // 3: requested client flags
		mHelper.setup(this);

		// The activity itself is the Facebook session callback, so state changes arrive at call().
		uiLifecycleHelper = new UiLifecycleHelper(this, this);
		uiLifecycleHelper.onCreate(savedInstanceState);

		// Initialize Vungle
		vunglePub.init(this, getString(R.string.vungle_app_id));
		// The global config makes every video incentivized and tags it with this installation's
		// ID. The texts below fill the dialog shown when the user tries to close a rewarded video
		// early.
		final AdConfig adConfig = vunglePub.getGlobalAdConfig();
		adConfig.setIncentivized(true);
		adConfig.setIncentivizedUserId(App.getInstallationId());
		adConfig.setIncentivizedCancelDialogTitle("Tutup video?");
		adConfig.setIncentivizedCancelDialogBodyText("Kalau video ini ditutup, kamu tidak akan mendapatkan tambahan power. Yakin mau tutup videonya?");
		adConfig.setIncentivizedCancelDialogCloseButtonText("Tutup");
		adConfig.setIncentivizedCancelDialogKeepWatchingButtonText("Lanjutkan video");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		uiLifecycleHelper.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiLifecycleHelper.onPause();
		vunglePub.onPause();
		// isResumed is true only between onResume and onPause, for subclasses to check.
		isResumed = false;
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		uiLifecycleHelper.onResume();
		vunglePub.onResume();
		isResumed = true;
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		uiLifecycleHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

		// Do processing after activity's onStart()
		mHelper.onStart(this);

		// A fresh record is created on each start, so each visible period is measured and then
		// sent once by onStop.
		activityDurationStats = new ActivityDurationStats(getClass().getSimpleName());
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Report usage by this player
		final String email;
		final String name;
		GoogleApiClient plusclient;
		// Name and email are read only when signed in and the helper returns an API client.
		// Otherwise both are sent as null.
		if (mHelper.isSignedIn() && (plusclient = mHelper.getApiClient()) != null) {
			email = Plus.AccountApi.getAccountName(plusclient);
			final Person currentPerson = Plus.PeopleApi.getCurrentPerson(plusclient);
			name = currentPerson == null? null: currentPerson.getDisplayName();
		} else {
			name = email = null;
		}
		// Player stats are queued on every stop, whether the player is signed in or not.
		StatsSender.getInstance().sendAsync(new PlayerStats(name, email));

		// Relies on onStart having created activityDurationStats. The record is ended before it is
		// queued.
		activityDurationStats.end();
		StatsSender.getInstance().sendAsync(activityDurationStats);

		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		uiLifecycleHelper.onStop();
		
		mHelper.onStop();
	}

	/**
	 * Created lazily on the background thread at the first registration and reused after that.
	 */
	GoogleCloudMessaging gcm;

	/** Registers the application with GCM servers asynchronously. */
	protected void registerGcmInBackground(final Runnable doneListener) {

		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(final Void... params) {
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(App.context);
					}
					// This call blocks on the network, which is why it runs in doInBackground. On
					// IOException nothing is stored, and any earlier ID stays.
					final String registrationId = gcm.register(getString(R.string.gcm_sender_id));

					storeGcmRegistrationId(registrationId);
					
				} catch (final IOException e) {
					Log.w(TAG, "GCM Error", e);
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(final Void result) {
				// Runs on the UI thread after the background work, whether or not registration
				// succeeded. A null listener is allowed.
				if (doneListener != null) {
					doneListener.run();
				}
			}
		}.execute(null, null, null);
	}

	/** Sends the registration ID to your server over HTTPS. */
	public void sendGcmRegistrationIdToBackend() {

		// Posts the stored ID off the UI thread, and the result decides whether the dirty flag is
		// cleared.
		class task extends AsyncTask<String, Void, Boolean> {
			boolean postSave(final String gcmRegistrationId) {
				OutputStream os = null;
				InputStream is = null;
				final boolean success;
				try {
					// The body is one JSON object holding the installation ID, the registration
					// ID, the package name and the version code.
					final JSONObject o = new JSONObject();
					o.put("installation_id", App.getInstallationId());
					o.put("gcm_registration_id", gcmRegistrationId);
					o.put("app_packageName", getPackageName());
					o.put("app_versionCode", App.getVersionCode());

					final MediaType JSON = MediaType.parse("application/json");
					final RequestBody body = RequestBody.create(JSON, o.toString());

					final Request req = new Request.Builder().url("https://backend.example/prog/pepero/save_gcm.php").post(body).build();
					final Response resp = App.getOkHttpClient().newCall(req).execute();
					// A non-200 status is only logged, and the body alone decides success. For
					// example, "OK saved" counts even on another status, while "ERROR" fails even
					// on 200.
					if (resp.code() != 200) {
						Log.w(TAG, "Unexpected HTTP response: " + resp.code() + " " + resp.message());
					}

					final String body1 = resp.body().string();
					if (body1.startsWith("OK")) {
						success = true;
					} else {
						success = false;
						Log.w(TAG, "Server doesn't respond with OK: " + body1);
					}
					
				} catch (final IOException e) {
					// Network and JSON failures return false, which leaves gcm_is_dirty set for a
					// later retry.
					Log.e(TAG, "Failed to connect", e);
					return false;
				} catch (final JSONException e) {
					Log.e(TAG, "Should not happen", e);
					return false;
				} finally {
					try {
						if (os != null) os.close();
						if (is != null) is.close();
					} catch (final IOException e) {
						Log.e(TAG, "e", e);
					}
				}

				return success;
			}

			@Override protected Boolean doInBackground(final String... params) {
				return postSave(params[0]);
			}

			@Override protected void onPostExecute(final Boolean result) {
				// Only a confirmed success clears the flag, and a failure keeps it true.
				if (result) {
					Preferences.setBoolean(Prefkey.gcm_is_dirty, false);
				}
			}
		};

		// Sends whatever ID is stored, which may be null if registration never succeeded.
		new task().execute(Preferences.getString(Prefkey.gcm_registration_id));
	}
}
