/*
 * Pairs each incrementable achievement with a fixed id string, stored at construction and returned
 * unchanged by getId; the constant names encode the counted goal, such as 1000 questions or 50
 * powers.
 */
package com.pelranor.pepero.util;

public enum IncrementableAchievementType {
	// achievement ids at Google Play Games
	finish_1000_questions("ACHIEVEMENT_ID_FINISH_1000_QUESTIONS"),
	levels_5_passed("ACHIEVEMENT_ID_LEVELS_5_PASSED"),
	levels_10_passed("ACHIEVEMENT_ID_LEVELS_10_PASSED"),
	bonus_levels_5_complete("ACHIEVEMENT_ID_BONUS_LEVELS_5_COMPLETE"),
	bonus_levels_10_complete("ACHIEVEMENT_ID_BONUS_LEVELS_10_COMPLETE"),
	use_10_powers("ACHIEVEMENT_ID_USE_10_POWERS"),
	use_50_powers("ACHIEVEMENT_ID_USE_50_POWERS"),
	use_150_powers("ACHIEVEMENT_ID_USE_150_POWERS"),
	;

	private final String id;
	private IncrementableAchievementType(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
