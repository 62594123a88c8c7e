package com.pelranor.pepero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelranor.pepero.cloudstats.PecoManager;
import com.pelranor.pepero.scene.LevelsScene;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Usage stats reach the backend; offline they wait on disk until the next save goes online. */
public class StatsTest extends GameTestBase {
	/** The posted stats objects of the given class. */
	private List<JSONObject> posted(final String objectClass) {
		final List<JSONObject> res = new ArrayList<>();
		for (final String body : backend.statsPosts()) {
			final JSONObject o = json(body);
			if (objectClass.equals(o.optString("objectClass"))) res.add(o);
		}
		return res;
	}

	private static JSONObject json(final String s) {
		try {
			return new JSONObject(s);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** A field's value in a stats object. */
	private static String value(final JSONObject o, final String field) {
		return o.optJSONObject("map").optJSONObject(field).optString("value");
	}

	/** Ids of the ActivityDurationStats objects waiting in the stats folder. */
	private static List<String> waiting(final File dir) {
		final List<String> res = new ArrayList<>();
		final File[] files = dir.listFiles();
		for (final File f : files == null ? new File[0] : files) {
			try {
				final JSONObject o = json(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
				if ("ActivityDurationStats".equals(o.optString("objectClass"))) res.add(o.optString("id"));
			} catch (Exception e) { // being written
			}
		}
		return res;
	}

	@Test public void reachBackendOrWaitOnDisk() throws Exception {
		startGame();
		tap(160, 348); // play
		run(1000);
		tap(175, 700); // level 1: question 2000
		run(1000);
		tap(400, 166); // the skip power, then yes
		run(500);
		tap(ReflectionHelpers.getField(scene().displayingDialog, "yesDialog"));
		run(5000);
		for (int i = 0; i < 3 && !(scene() instanceof LevelsScene); i++) { // back to the level list
			activity.onBackPressed();
			run(500);
		}
		// this question's stats (other tests' unsent stats may come along)
		runUntil(() -> posted("QuestionStats").stream().anyMatch(o -> "2000".equals(value(o, "question_id")) && "1".equals(value(o, "power_used_skip"))));

		final PecoManager peco = PecoManager.getInstance();
		final ConnectivityManager cm = ReflectionHelpers.getField(peco, "cm");
		final File dir = ReflectionHelpers.getStaticField(PecoManager.class, "pecoDir");
		final NetworkInfo online = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		runUntil(() -> dir.list() == null || dir.list().length == 0); // everything so far has gone out
		final int sent = posted("ActivityDurationStats").size();
		shadowOf(cm).setActiveNetworkInfo(null);
		try {
			controller.pause().stop(); // offline: the duration waits on disk
			runUntil(() -> !waiting(dir).isEmpty());
			final List<String> ids = waiting(dir);
			Thread.sleep(300);
			assertEquals(sent, posted("ActivityDurationStats").size());

			shadowOf(cm).setActiveNetworkInfo(online);
			controller.restart().resume().pause().stop(); // online again: the next save sends all
			runUntil(() -> waiting(dir).isEmpty());
			runUntil(() -> posted("ActivityDurationStats").size() >= sent + ids.size() + 1);
			for (final JSONObject o : posted("ActivityDurationStats")) {
				if (ids.remove(o.optString("id"))) {
					assertEquals("MainActivity", value(o, "activityName"));
					assertTrue(Long.parseLong(value(o, "visible_duration_ms")) > 0);
				}
			}
			assertTrue(ids.isEmpty());
			controller.restart().resume();
		} finally {
			shadowOf(cm).setActiveNetworkInfo(online);
		}
	}
}
