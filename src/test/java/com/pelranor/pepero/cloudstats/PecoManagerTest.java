package com.pelranor.pepero.cloudstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelranor.pepero.GameTestBase;
import com.pelranor.pepero.stats.ActivityDurationStats;
import com.pelranor.pepero.stats.StatsSender;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.BackendServer;

/** Stats objects saved as app_Peco/object_<id> and sent to the backend, which deletes them on OK. */
public class PecoManagerTest extends GameTestBase {
	/** Waits until the saver, and the sender it wakes, have done their work. */
	private static void drain() throws Exception {
		final PecoManager manager = PecoManager.getInstance();
		manager.saverExecutor.submit(new Runnable() { @Override public void run() { } }).get();
		manager.senderExecutor.submit(new Runnable() { @Override public void run() { } }).get();
	}

	private static File[] pending() {
		final File[] files = PecoManager.pecoDir.listFiles();
		return files == null ? new File[0] : files;
	}

	@Test public void offlineTheFileWaitsAndGoesWithTheNextSave() throws Exception {
		drain();
		for (final File f : pending()) f.delete();

		// backend down: the upload fails and the saved file stays
		backend.stop();
		StatsSender.getInstance().sendAsync(new ActivityDurationStats("WhileOffline"));
		drain();
		assertEquals(1, pending().length);
		assertTrue(pending()[0].getName().startsWith("object_o1:"));

		// backend back: the next save sends both and each file goes after the server's OK
		backend = BackendServer.start();
		StatsSender.getInstance().sendAsync(new ActivityDurationStats("BackOnline"));
		drain();
		final List<String> posts = backend.statsPosts();
		assertEquals(2, posts.size());
		assertTrue(posts.toString(), posts.toString().contains("WhileOffline") && posts.toString().contains("BackOnline"));
		assertTrue(posts.get(0).contains("ActivityDurationStats"));
		assertEquals(0, pending().length);
	}

	@Test public void aFileStillBeingWrittenIsSentWhole() throws Exception {
		drain();
		for (final File f : pending()) f.delete();
		final PecoObject object = PecoObject.create("HalfWritten");
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		object.writeTo(bytes);
		final byte[] json = bytes.toByteArray();

		// written as the saver writes it, under its lock, with the sender woken halfway
		synchronized (PecoManager.pecoDir) {
			final FileOutputStream out = new FileOutputStream(new File(PecoManager.pecoDir, "object_" + object.getId()));
			out.write(json, 0, json.length / 2);
			PecoManager.getInstance().wakeupSender();
			Thread.sleep(300);
			out.write(json, json.length / 2, json.length - json.length / 2);
			out.close();
		}
		drain();
		assertTrue(backend.statsPosts().toString().contains("HalfWritten"));
		assertEquals(0, pending().length);
	}
}
