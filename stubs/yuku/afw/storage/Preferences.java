// Stand-in for the helper library's enum-keyed preferences: static get/set over the default
// SharedPreferences of BaseApp.context (key = the enum constant's toString()), with hold()/unhold()
// holding a batch of writes and committing it when the last hold ends. Thread-safe.
package yuku.afw.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import yuku.afw.BaseApp;

public class Preferences {
    private static int holdCount;
    private static SharedPreferences.Editor heldEditor;

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApp.context);
    }

    private static SharedPreferences.Editor editor() {
        return heldEditor != null ? heldEditor : prefs().edit();
    }

    private static void done(final SharedPreferences.Editor editor) {
        if (editor != heldEditor) {
            editor.commit();
        }
    }

    public static synchronized String getString(final Enum<?> key) {
        return prefs().getString(key.toString(), null);
    }

    public static synchronized String getString(final Enum<?> key, final String def) {
        return prefs().getString(key.toString(), def);
    }

    public static synchronized int getInt(final Enum<?> key, final int def) {
        return prefs().getInt(key.toString(), def);
    }

    public static synchronized boolean getBoolean(final Enum<?> key, final boolean def) {
        return prefs().getBoolean(key.toString(), def);
    }

    public static synchronized void setString(final Enum<?> key, final String val) {
        final SharedPreferences.Editor editor = editor();
        editor.putString(key.toString(), val);
        done(editor);
    }

    public static synchronized void setInt(final Enum<?> key, final int val) {
        final SharedPreferences.Editor editor = editor();
        editor.putInt(key.toString(), val);
        done(editor);
    }

    public static synchronized void setBoolean(final Enum<?> key, final boolean val) {
        final SharedPreferences.Editor editor = editor();
        editor.putBoolean(key.toString(), val);
        done(editor);
    }

    /** Starts holding writes. */
    public static synchronized void hold() {
        if (holdCount++ == 0) {
            heldEditor = prefs().edit();
        }
    }

    /** Ends a hold; the held writes are committed together when no hold is left. */
    public static synchronized void unhold() {
        if (holdCount > 0 && --holdCount == 0) {
            final SharedPreferences.Editor editor = heldEditor;
            heldEditor = null;
            editor.commit();
        }
    }
}
