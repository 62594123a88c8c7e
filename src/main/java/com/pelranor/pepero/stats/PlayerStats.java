/*
 * Takes a snapshot of the player's coins, gifts, power counts and total solved questions at
 * construction, all held in final fields. The snapshot never updates afterwards, so each report
 * needs a new instance. The solved total walks every normal level and picks a count according to
 * the level's state.
 */
package com.pelranor.pepero.stats;

import com.pelranor.pepero.App;
import com.pelranor.pepero.gamedata.NormalLevel;
import com.pelranor.pepero.gamedata.Player;
import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.stats.base.BaseStats;

import java.util.List;
import java.util.Set;

public class PlayerStats extends BaseStats {

    // player identity & key stats //

    public final String account_google_id;

    public final String account_google_email;

    public final int has_owned_coins;
    public final int has_spent_coins;
    public final int has_owned_gifts;
    public final int has_spent_gifts;

    public final int has_power_add_word;
    public final int has_power_word_clue;
    public final int has_power_trash;
    public final int has_power_skip;

    public final int total_solved_questions;

    public PlayerStats(String account_google_id, String account_google_email) {
        this.account_google_id = account_google_id;
        this.account_google_email = account_google_email;

        Player player = App.getPlayer();
        has_owned_coins = player.getOwnedCoins();
        has_spent_coins = player.getSpentCoins();
        has_owned_gifts = player.getOwnedGifts();
        has_spent_gifts = player.getSpentGifts();

        has_power_add_word = player.getPowerCount(PowerType.add_word);
        has_power_word_clue = player.getPowerCount(PowerType.word_clue);
        has_power_trash = player.getPowerCount(PowerType.trash);
        has_power_skip = player.getPowerCount(PowerType.skip);

        // compute solved questions count
        List<NormalLevel> levelList = App.getGameData().listNormalLevels();
        Set<Integer> completedLevels = player.getCompletedLevels();
        Set<Integer> passedLevels = player.getPassedLevels();

        int total_solved_questions = 0;

        // A completed level counts all its questions. A passed level counts the larger of the
        // level's passed count and the player's own count: with a passed count of 7, the player
        // having 5 gives 7 and the player having 8 gives 8. Any other level counts only the
        // player's solved count.
        for (NormalLevel level : levelList) {
            int levelId = level.getId();
            if (completedLevels.contains(levelId)) {
                total_solved_questions += level.getQuestionCount();
            } else if (passedLevels.contains(levelId)) {
                total_solved_questions += Math.max(
                        level.getPassedSolvedQuestionCount(),
                        player.getSolvedQuestionCountForLevel(levelId)
                );
            } else {
                total_solved_questions += player.getSolvedQuestionCountForLevel(levelId);
            }
        }
        this.total_solved_questions = total_solved_questions;

    }
}
