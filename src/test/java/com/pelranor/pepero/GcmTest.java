package com.pelranor.pepero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelranor.pepero.gcm.GcmIntentService;
import com.pelranor.pepero.storage.Prefkey;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import yuku.afw.storage.Preferences;

import backend.BackendServer;

/** GCM registration stored and sent once; a push reaches GcmIntentService. */
public class GcmTest extends GameTestBase {
	/** Gives worker threads about a second to do what they would. */
	private static void settle() {
		for (int i = 0; i < 40; i++) {
			run(20);
			try { Thread.sleep(25); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	private void restart() {
		controller.pause().stop().destroy();
		startGame();
		settle();
	}

	@Test public void registrationStoredAndSentOnce() throws Exception {
		// first start with the backend unreachable: the id is stored and waits to be sent
		backend.stop();
		startGame();
		runUntil(() -> Preferences.getString(Prefkey.gcm_registration_id) != null);
		settle();
		final String id = Preferences.getString(Prefkey.gcm_registration_id);
		assertTrue(Preferences.getBoolean(Prefkey.gcm_is_dirty, false));

		backend = BackendServer.start();
		restart();
		runUntil(() -> !Preferences.getBoolean(Prefkey.gcm_is_dirty, true));
		assertEquals(1, backend.gcmPosts().size());
		final JSONObject post = new JSONObject(backend.gcmPosts().get(0));
		assertEquals(id, post.getString("gcm_registration_id"));
		assertEquals(App.getInstallationId(), post.getString("installation_id"));

		restart();
		assertEquals(1, backend.gcmPosts().size());
		assertEquals(id, Preferences.getString(Prefkey.gcm_registration_id));
	}

	@Test public void pushReachesIntentService() {
		final Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
				.addCategory(RuntimeEnvironment.getApplication().getPackageName()).putExtra("message", "halo");
		// Robolectric registers the manifest's receiver without its sender permission, so the push is sent without one
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		run(100);
		final Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull(started);
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		assertEquals("halo", started.getStringExtra("message"));
	}
}
