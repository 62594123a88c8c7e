/*
 * Tests the move of player data from the old app when MainActivity starts. With no old package
 * installed nothing is asked; with one installed, the game starts on a fresh save, shows a notice,
 * and after OK broadcasts a request to the old package. A reply carrying a save file replaces the
 * current one only when the sender holds the signature permission; then the player is reloaded
 * with the old coins and a done message is shown.
 */
package com.pelranor.pepero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.pelranor.pepero.gamedata.real.PlayerManager;
import com.pelranor.pepero.gamedata.real.RealPlayer;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Moving the player's data over from the old app in MainActivity.onCreate. */
public class MigrationTest extends GameTestBase {
	private static final String OLD = "com.pelranor.momoji.app";

	/**
	 * True once any broadcast with the request action has been addressed to the old package.
	 */
	private static boolean asked() {
		for (final Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.inirudy.pepero.action.GET_OLD_PLAYER_FILE".equals(i.getAction()) && OLD.equals(i.getPackage())) return true;
		}
		return false;
	}

	@Test public void noOldApp() {
		startGame();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(asked());
	}

	@Test public void oldAppsFileReplacesTheSave() {
		final Application app = RuntimeEnvironment.getApplication();
		// the old app's save, in the save file's own form: a player with 777 coins
		final PlayerManager pm = PlayerManager.getInstance(app);
		final RealPlayer old = pm.createNewPlayer();
		old.obtainCoins(777);
		pm.save(old);
		// Kept as the old app's file, then deleted from disk so the game starts without this save.
		final byte[] oldFile = pm.getFileContents();
		assertTrue(new File(app.getFilesDir(), "player_default.e").delete());

		final PackageInfo info = new PackageInfo();
		info.packageName = OLD;
		info.versionCode = 37;
		shadowOf(app.getPackageManager()).installPackage(info);
		startGame();
		// With the save deleted, the game starts on a new player holding no coins.
		assertEquals(0, App.getPlayer().getOwnedCoins());

		final AlertDialog start = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(start).getMessage().toString().endsWith("Pemindahan data akan segera dimulai."));
		start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(100);
		assertFalse(activity.isFinishing());
		assertTrue(asked());

		// a reply from an app without the signature permission is not taken
		final byte[] current = pm.getFileContents();
		// Sent before the permission is granted, so the receiver must drop it and leave the save
		// file unchanged.
		app.sendBroadcast(new Intent("com.inirudy.pepero.action.SEND_OLD_PLAYER_FILE").putExtra("data", new byte[] { 1, 2, 3 }));
		run(100);
		assertArrayEquals(current, pm.getFileContents());
		assertEquals(0, App.getPlayer().getOwnedCoins());

		// the old app holds it
		shadowOf(app).grantPermissions("com.inirudy.pepero.permission.SEND_OLD_PLAYER_FILE");
		// Same action, now carrying the real save bytes.
		app.sendBroadcast(new Intent("com.inirudy.pepero.action.SEND_OLD_PLAYER_FILE").putExtra("data", oldFile));
		run(100);
		assertArrayEquals(oldFile, pm.getFileContents());
		assertEquals(777, App.getPlayer().getOwnedCoins());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Data dari momoji versi lama sudah dipindahkan"));
	}
}
