/*
 * Stores one player record in an app-private file as Salsa20-encrypted JSON and reads it back.
 * save writes a header of version byte 1, an 8-byte random nonce and a round count of 6, then the
 * cipher stream of the UTF-8 JSON; load reads the same header in that order before decrypting.
 * Writes go through AtomicFile, which commits the new file only at finishWrite. getFileContents
 * and setFileContents move the raw encrypted bytes without decoding them.
 */
package com.pelranor.pepero.gamedata.real;

import android.content.Context;
import android.support.v4.util.AtomicFile;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.security.SecureRandom;

import org.json.JSONObject;
import org.json.JSONTokener;

import yuku.salsa20.cipher.Salsa20InputStream;
import yuku.salsa20.cipher.Salsa20OutputStream;

public class PlayerManager {
	public static final String TAG = PlayerManager.class.getSimpleName();
	private static PlayerManager instance;

	private final File playerFileEncrypted;

	private PlayerManager(Context appContext) {
		this.playerFileEncrypted = new File(appContext.getFilesDir(), "player_default.e");
	}

	/**
	 * The first call's context fixes the file location; later calls reuse it.
	 */
	public static PlayerManager getInstance(Context appContext) {
		if (instance == null) {
			instance = new PlayerManager(appContext);
		}
		return instance;
	}

	public RealPlayer createNewPlayer() {
		return new RealPlayer(1);
	}

	public RealPlayer load() {
		// A missing file yields null rather than a new player; any read, decrypt or parse failure
		// is rethrown as RuntimeException.
		if (playerFileEncrypted.exists()) {
			try {
				// 16-byte cipher key
				byte[] KEY = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
				AtomicFile fa = new AtomicFile(playerFileEncrypted);
				FileInputStream is = fa.openRead();

				// This is where we decrypt
				if (is.read() != 1) {
					throw new RuntimeException("encryption version not supported");
				}

				// Header order must match save: version, 8-byte nonce, then one byte of rounds.
				byte[] NONCE = new byte[8];
				is.read(NONCE);
				int rounds = is.read();
				Salsa20InputStream salsa20 = new Salsa20InputStream(is, KEY, NONCE, rounds);
				InputStreamReader reader = new InputStreamReader(salsa20);

				StringWriter writer = new StringWriter();
				char[] buf = new char[1024];
				int n;
				while ((n = reader.read(buf)) >= 0) {
					writer.write(buf, 0, n);
				}
				is.close();

				String contents = writer.toString();
				// The cast assumes the decrypted text is a JSON object.
				JSONObject json = (JSONObject) new JSONTokener(contents).nextValue();

				return RealPlayer.fromJson(json);
			} catch (final Exception e) {
				throw new RuntimeException("Failed to load player", e);
			}
		} else {
			return null;
		}
	}

	public void save(RealPlayer player) {
		try {
			JSONObject json = player.toJson();

			// 16-byte cipher key
			byte[] KEY = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
			byte[] NONCE = new byte[8];
			// A fresh nonce per save means the same JSON encrypts differently each time; it is
			// stored in clear so load can rebuild the stream.
			new SecureRandom().nextBytes(NONCE);
			AtomicFile fa = new AtomicFile(playerFileEncrypted);
			FileOutputStream os = fa.startWrite();
			byte encryptionVersion = 1;
			byte rounds = 6;
			os.write(encryptionVersion);
			os.write(NONCE);
			os.write(rounds);

			Salsa20OutputStream salsa20E = new Salsa20OutputStream(os, KEY, NONCE, rounds);
			OutputStreamWriter osw = new OutputStreamWriter(salsa20E, "utf-8");
			osw.write(json.toString());
			// Closing the writer flushes the final encrypted bytes before the atomic commit.
			osw.close();

			fa.finishWrite(os);
		} catch (final Exception e) {
			throw new RuntimeException("Failed to save player", e);
		}
	}

	public byte[] getFileContents() {
		if (playerFileEncrypted.exists()) {
			try {
				AtomicFile fa = new AtomicFile(playerFileEncrypted);
				InputStream is = new BufferedInputStream(fa.openRead());
				ByteArrayOutputStream buf = new ByteArrayOutputStream();

				byte[] buffer = new byte[1024];
				int n;
				while ((n = is.read(buffer)) >= 0) {
					buf.write(buffer, 0, n);
				}
				is.close();

				return buf.toByteArray();
			} catch (final Exception e) {
				throw new RuntimeException("Failed to load file contents", e);
			}
		} else {
			return null;
		}
	}

	/**
	 * Bytes are written as given, so they must already be in the header-plus-ciphertext format
	 * that load expects.
	 */
	public void setFileContents(byte[] fileContents) {
		try {
			AtomicFile fa = new AtomicFile(playerFileEncrypted);
			FileOutputStream os = fa.startWrite();
			os.write(fileContents);

			fa.finishWrite(os);
		} catch (final Exception e) {
			throw new RuntimeException("Failed to save player", e);
		}
	}
}
