/*
 * Holds process-wide lazy singletons built from the application context: an analytics tracker, the
 * current player, the game data, an HTTP client and an installation id. The player and game data
 * are cached in static fields on first access and loaded through their managers. resetPlayer drops
 * the cached player, and savePlayer writes it back through PlayerManager. The tracker and HTTP
 * client live in single-constant enums, so each is built on first use of its enum. onCreate
 * touches the tracker so analytics is set up at startup.
 */
package com.pelranor.pepero;

import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.inirudy.momoji.app.R;
import com.pelranor.pepero.gamedata.GameData;
import com.pelranor.pepero.gamedata.Player;
import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.gamedata.real.GameDataManager;
import com.pelranor.pepero.gamedata.real.PlayerManager;
import com.pelranor.pepero.gamedata.real.RealPlayer;
import com.pelranor.pepero.storage.Prefkey;
import com.squareup.okhttp.OkHttpClient;

import java.util.UUID;

import yuku.afw.BaseApp;
import yuku.afw.storage.Preferences;

public class App extends BaseApp {
    public static final String TAG = App.class.getSimpleName();

    public static synchronized Tracker getTracker() {
        return Trackers.instance.app;
    }

    private static RealPlayer playerInstance;
    private static GameData gameDataInstance;

    /**
     * Returns the cached player, or loads the stored one; when load returns null, a new player is
     * created and given the starting powers below.
     */
    public static synchronized Player getPlayer() {
        if (playerInstance == null) {
            PlayerManager pm = PlayerManager.getInstance(context);
            RealPlayer player = pm.load();

            if (player != null) {
                playerInstance = player;
            } else {
                playerInstance = pm.createNewPlayer();

                // starting powers for a new player
                playerInstance.modifyPower(PowerType.add_word, 5); // mengganti kata
                playerInstance.modifyPower(PowerType.word_clue, 5); // kata mana yg ilang, ?
                playerInstance.modifyPower(PowerType.trash, 10); // ilangin huruf
                playerInstance.modifyPower(PowerType.skip, 3); // skip
            }
        }
        return playerInstance;
    }

    /**
     * Only clears the cache and leaves stored data alone. The next getPlayer reloads from
     * PlayerManager, so changes made since the last savePlayer are dropped.
     */
    public static synchronized void resetPlayer() {
        playerInstance = null;
    }

    // call this when you change player's data
    public static synchronized void savePlayer() {
        // Does nothing when no player has been loaded yet.
        if (playerInstance != null) {
            PlayerManager pm = PlayerManager.getInstance(context);
            pm.save(playerInstance);
        }
    }

    /**
     * Loaded once and then kept; nothing in this class clears it.
     */
    public static synchronized GameData getGameData() {
        if (gameDataInstance == null) {
            gameDataInstance = GameDataManager.getInstance(context).getGameData();
        }
        return gameDataInstance;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        return OkHttpClients.instance.client;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        getTracker(); // make sure GA is initialized
    }

    public static LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(context);
    }

    /**
     * The id is generated once and stored under installation_id, so later calls return the same
     * "u2:"-prefixed random UUID. Being synchronized keeps two concurrent first calls from storing
     * different ids.
     */
    public static synchronized String getInstallationId() {
        String id = Preferences.getString(Prefkey.installation_id, null);
        if (id == null) {
            id = "u2:" + UUID.randomUUID().toString();
            Preferences.setString(Prefkey.installation_id, id);
        }
        return id;
    }

    /**
     * The JVM creates the single constant, and so the client, once, on first access to
     * OkHttpClients.instance.
     */
    enum OkHttpClients {
        instance;

        OkHttpClient client = new OkHttpClient();
    }

    enum Trackers {
        instance;

        Tracker app;

        /**
         * Runs once, when Trackers is first used; onCreate triggers that only after
         * super.onCreate() has run.
         */
        Trackers() {
            // To enable debug logging use: adb shell setprop log.tag.GAv4 DEBUG
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(BaseApp.context);

            app = analytics.newTracker(R.xml.app_tracker);
            app.enableAdvertisingIdCollection(true);
        }
    }
}
