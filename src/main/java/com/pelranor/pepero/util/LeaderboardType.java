package com.pelranor.pepero.util;

/**
 * getId returns the constructor string unchanged. MainActivity.saveScore keeps the lowest score
 * for fastest_bonus_complete and a running total for every other constant.
 */
public enum LeaderboardType {
	// leaderboard ids at Google Play Games
	fastest_bonus_complete("LEADERBOARD_ID_FASTEST_BONUS_COMPLETE"),
	total_bonus_complete("LEADERBOARD_ID_TOTAL_BONUS_COMPLETE"),
	total_question_complete("LEADERBOARD_ID_TOTAL_QUESTION_COMPLETE"),
	total_power("LEADERBOARD_ID_TOTAL_POWER"),
	sayembara_soal_biasa("LEADERBOARD_ID_SAYEMBARA_SOAL_BIASA"),
	sayembara_soal_bagus("LEADERBOARD_ID_SAYEMBARA_SOAL_BAGUS"),
	;

	private final String id;
	private LeaderboardType(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
