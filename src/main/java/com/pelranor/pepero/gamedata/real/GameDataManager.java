/*
 * Process-wide holder that builds the game data from the app's resources on first request and then
 * reuses it.
 */
package com.pelranor.pepero.gamedata.real;

import android.content.Context;

import com.pelranor.pepero.gamedata.GameData;

public class GameDataManager {
    public static final String TAG = GameDataManager.class.getSimpleName();
    private static GameDataManager instance;

    public GameDataManager(Context appContext) {
        this.context = appContext;
    }

    /**
     * The first call's context is kept; later calls return that same instance and ignore their
     * argument.
     */
    public static GameDataManager getInstance(Context appContext) {
        if (instance == null) {
            instance = new GameDataManager(appContext);
        }
        return instance;
    }

    private Context context;

    private GameData gameData;

    public GameData getGameData() {
        if (gameData == null) {
            gameData = new RealGameData(context.getResources());
        }
        return gameData;
    }

}
