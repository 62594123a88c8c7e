// Stand-in for the helper library's enum-keyed preferences: static get/set over the default
// SharedPreferences of yuku.a.a_2.context (key = the enum constant's toString()), with a()/b()
// holding a batch of writes and committing it when the last hold ends. Thread-safe.
package yuku.a.a;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class a_2 {
    private static int holdCount;
    private static SharedPreferences.Editor heldEditor;

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(yuku.a.a_2.context);
    }

    private static SharedPreferences.Editor editor() {
        return heldEditor != null ? heldEditor : prefs().edit();
    }

    private static void done(final SharedPreferences.Editor editor) {
        if (editor != heldEditor) {
            editor.commit();
        }
    }

    public static synchronized String a(final Enum<?> key) {
        return prefs().getString(key.toString(), null);
    }

    public static synchronized String a(final Enum<?> key, final String def) {
        return prefs().getString(key.toString(), def);
    }

    public static synchronized int a(final Enum<?> key, final int def) {
        return prefs().getInt(key.toString(), def);
    }

    public static synchronized boolean a(final Enum<?> key, final boolean def) {
        return prefs().getBoolean(key.toString(), def);
    }

    public static synchronized void b(final Enum<?> key, final String val) {
        final SharedPreferences.Editor editor = editor();
        editor.putString(key.toString(), val);
        done(editor);
    }

    public static synchronized void b(final Enum<?> key, final int val) {
        final SharedPreferences.Editor editor = editor();
        editor.putInt(key.toString(), val);
        done(editor);
    }

    public static synchronized void b(final Enum<?> key, final boolean val) {
        final SharedPreferences.Editor editor = editor();
        editor.putBoolean(key.toString(), val);
        done(editor);
    }

    /** Starts holding writes. */
    public static synchronized void a() {
        if (holdCount++ == 0) {
            heldEditor = prefs().edit();
        }
    }

    /** Ends a hold; the held writes are committed together when no hold is left. */
    public static synchronized void b() {
        if (holdCount > 0 && --holdCount == 0) {
            final SharedPreferences.Editor editor = heldEditor;
            heldEditor = null;
            editor.commit();
        }
    }
}
