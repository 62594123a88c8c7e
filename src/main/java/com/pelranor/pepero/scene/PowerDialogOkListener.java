/*
 * Applies the dialog's power when OK is pressed. A power is used only while the player has one
 * left: the count drops by one, its usage stat grows, achievements and counters refresh, and the
 * dialog closes. With none left, the dialog just closes. Add word and trash also need their scene
 * action to succeed; if it fails, the count is kept and only the button sound plays. Word clue is
 * charged only while wordClueUsed is false, which the charge sets; after that, the clue dialog
 * opens without a charge.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.obj.PowerDialog;
import com.pelranor.pepero.util.AudioManager;

class PowerDialogOkListener implements PowerDialog.OnClickListener {
    final GameScene gameScene;
    final PowerDialog powerDialog;

    PowerDialogOkListener(GameScene gameScene, PowerDialog powerDialog) {
        this.gameScene = gameScene;
        this.powerDialog = powerDialog;
    }

    @Override
    public void click() {
        // Done first because every path below ends with the dialog closed.
        gameScene.setBackgroundEnabled(true);
        if (powerDialog.powerType == PowerType.add_word) {
            if (gameScene.hasPower(PowerType.add_word)) {
                // If placeOneRandomLetter returns false, the power is kept and the dialog still
                // closes below.
                if (gameScene.placeOneRandomLetter()) {
                    gameScene.playSound(AudioManager.SoundType.power_used);
                    gameScene.player.modifyPower(powerDialog.powerType, -1);
                    gameScene.stats.power_used_add_word++;
                    gameScene.updateAchievementsAndLeaderboardForUsingPower();
                    gameScene.updatePowerCounters();
                } else {
                    gameScene.playSound(AudioManager.SoundType.button_pressed);
                }
            } else {
                gameScene.closeDisplayingDialog(false);
                return;
            }
        } else if (powerDialog.powerType == PowerType.word_clue) {
            if (!gameScene.wordClueUsed) {
                if (gameScene.hasPower(PowerType.word_clue)) {
                    gameScene.player.modifyPower(powerDialog.powerType, -1);
                    gameScene.stats.power_used_word_clue++;
                    gameScene.updateAchievementsAndLeaderboardForUsingPower();
                    gameScene.updatePowerCounters();
                    gameScene.wordClueUsed = true;

                    // Saves the question once the charge and the wordClueUsed flag are in place.
                    gameScene.saveQuestionState();
                } else {
                    gameScene.closeDisplayingDialog(false);
                    return;
                }
            }
            // Reached after a charge, or when the clue was already paid for; a player with no clue
            // left and none paid for returned above without seeing it.
            gameScene.closeDisplayingDialog(false);
            gameScene.showWordClueDialog();
            return;
        } else if (powerDialog.powerType == PowerType.trash) {
            if (gameScene.hasPower(PowerType.trash)) {
                if (gameScene.trashOneLetter()) {
                    gameScene.playSound(AudioManager.SoundType.power_used);
                    gameScene.player.modifyPower(powerDialog.powerType, -1);
                    // trashOneLetter saved before the deduction, so the count is saved here.
                    gameScene.activity.broadcastPlayerPowerCoinChangedEvent();
                    gameScene.stats.power_used_trash++;
                    gameScene.updateAchievementsAndLeaderboardForUsingPower();
                    gameScene.updatePowerCounters();
                } else {
                    gameScene.playSound(AudioManager.SoundType.button_pressed);
                }
            } else {
                gameScene.closeDisplayingDialog(false);
                return;
            }
        } else if (powerDialog.powerType == PowerType.skip) {
            if (gameScene.hasPower(PowerType.skip)) {
                gameScene.playSound(AudioManager.SoundType.power_used);
                gameScene.player.modifyPower(powerDialog.powerType, -1);
                gameScene.stats.power_used_skip++;
                gameScene.updateAchievementsAndLeaderboardForUsingPower();
                gameScene.updatePowerCounters();

                // Skip has no action that can fail, so having the power is enough.
                gameScene.startSkipAnimation();
            } else {
                gameScene.closeDisplayingDialog(false);
                return;
            }
        }

        // Shared close for add word, trash and skip, whether or not the action succeeded.
        gameScene.closeDisplayingDialog(false);
    }
}
