/*
 * Queues objects for upload by first writing each one to its own file in a private directory and
 * then posting the pending files to the server. saveEventually hands the object to a single-thread
 * saver, which writes object_<id> atomically and, if the device is online, schedules the
 * single-thread sender. The sender walks every file in the directory, reads it and posts its JSON.
 * It deletes the file on an OK reply or when the file can't be parsed, and files whose upload
 * fails stay for the next wakeup. Both threads lock pecoDir around file access, and the shared
 * instance comes from PecoManagerHolder.
 */
package com.pelranor.pepero.cloudstats;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.util.AtomicFile;
import android.util.Log;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import yuku.afw.BaseApp;

public class PecoManager {
	public static final String TAG = PecoManager.class.getSimpleName();
	
	/** Objects waiting to be sent are saved in this directory. */
	static final File pecoDir = BaseApp.context.getDir("Peco", Context.MODE_PRIVATE);
	
	final ConnectivityManager cm = (ConnectivityManager) BaseApp.context.getSystemService(Context.CONNECTIVITY_SERVICE);

	/**
	 * There is one thread for each job, so saves run in submit order and only one send pass runs
	 * at a time. The two threads can still overlap, hence the pecoDir lock.
	 */
	final ExecutorService saverExecutor = Executors.newSingleThreadExecutor();
	final ExecutorService senderExecutor = Executors.newSingleThreadExecutor();
	
	final OkHttpClient client = new OkHttpClient();
	final URL saveUrl;

	public static PecoManager getInstance() {
		return PecoManagerHolder.instance;
	}
	
	/**
	 * saveUrl stays null only if the literal URL fails to parse.
	 */
	public PecoManager() {
		URL saveUrl = null;
		try {
			saveUrl = new URL("https://backend.example/prog/peco/save_single.php");
		} catch (final MalformedURLException e) {
		}
		this.saveUrl = saveUrl;
	}
	
	/**
	 * No active network counts as offline.
	 */
	final boolean isOnline() {
		final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo == null? false: networkInfo.isConnected();
	}
	
	private void wakeupSaver(final PecoObject object) {
		saverExecutor.submit(new Runnable() {
			@Override public void run() {
				try {
					// 1. save to file
					final String filename = "object_" + object.getId();
					final File f = new File(pecoDir, filename);
					final AtomicFile atomicFile = new AtomicFile(f);
					// The sender reads files under the same lock, so it never sees a half-written one.
					synchronized (pecoDir) {
						// AtomicFile keeps the previous contents recoverable until finishWrite
						// commits the new ones.
						final FileOutputStream fos = atomicFile.startWrite();
						object.writeTo(fos);
						fos.close();
						atomicFile.finishWrite(fos);
					}
					
				} catch (final IOException e) {
					// A failed save is only logged, and the sender is still woken so older pending
					// files get sent.
					Log.e(TAG, "Error saving object to file");
				}

				// 2. wakeup sender if we're online
				if (isOnline()) {
					wakeupSender();
				}
			}
		});
	}
	
	/** Reads the contents of saved files and sends them to the server, deleting corrupted files. */
	final void wakeupSender() {
		senderExecutor.submit(new Runnable() {
			// Returns true only when the reply body starts with OK. A non-200 status is just
			// logged, and an IOException returns false, so the file is kept.
			boolean postSave(final PecoObject object) {
				final boolean success;
				try {
					final ByteArrayOutputStream bao = new ByteArrayOutputStream();
					object.writeTo(bao);
					
					final MediaType JSON = MediaType.parse("application/json");
					final RequestBody body = RequestBody.create(JSON, bao.toByteArray());
					final Request req = new Request.Builder().url(saveUrl).post(body).build();
					final Response resp = client.newCall(req).execute();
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
					Log.e(TAG, "Failed to connect", e);
					return false;
				}
				return success;
			}
			
			private void sendPendingFile(final File f) {
				try {
					// 1. read pending file
					final PecoObject object;
					synchronized (pecoDir) {
						object = PecoObject.readFrom(new AtomicFile(f).openRead());
					}
					
					// 2. if object is read, send it to the server
					//    if object is corrupted, delete it.
					if (object != null) {
						// If the upload fails, the file stays for the next pass.
						if (postSave(object)) {
							Log.d(TAG, "Object saved successfully");
							f.delete();
						}
					} else {
						Log.d(TAG, "File " + f + " is corrupted. So it's deleted.");
						f.delete();
					}
				} catch (final IOException e) {
					// A file that can't be opened is dropped rather than retried.
					Log.d(TAG, "File " + f + " can't be read. So it's deleted.");
					f.delete();
				}
			}
			
			@Override public void run() {
				// Online status is checked again because it can change between scheduling and
				// running. Every file in the directory is tried, not only the one just saved.
				if (isOnline()) {
					for (final File f: pecoDir.listFiles()) {
						sendPendingFile(f);
					}
				}
			}
		});
	}
	
	public void saveEventually(final PecoObject object) {
		wakeupSaver(object);
	}
}
