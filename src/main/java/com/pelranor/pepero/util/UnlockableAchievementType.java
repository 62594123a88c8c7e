/*
 * Lists every achievement the game can unlock, each constant carrying the id string it is known by
 * on Google Play Games. Callers pass a constant around and read its id with getId; the enum holds
 * no other state and no logic beyond that lookup.
 */
package com.pelranor.pepero.util;

/**
 * getId returns the constructor string unchanged. Constants are grouped by kind, with thresholds
 * falling within each timed group.
 */
public enum UnlockableAchievementType {
	// achievement ids at Google Play Games
	first_question_complete("ACHIEVEMENT_ID_FIRST_QUESTION_COMPLETE"),
	first_level_complete("ACHIEVEMENT_ID_FIRST_LEVEL_COMPLETE"),
	first_bonus_level_complete("ACHIEVEMENT_ID_FIRST_BONUS_LEVEL_COMPLETE"),
	level_complete_without_powers("ACHIEVEMENT_ID_LEVEL_COMPLETE_WITHOUT_POWERS"),
	question_wrong_answer("ACHIEVEMENT_ID_QUESTION_WRONG_ANSWER"),
	play_same_level_5_times("ACHIEVEMENT_ID_PLAY_SAME_LEVEL_5_TIMES"),
	bonus_level_in_20_sec("ACHIEVEMENT_ID_BONUS_LEVEL_IN_20_SEC"),
	bonus_level_in_15_sec("ACHIEVEMENT_ID_BONUS_LEVEL_IN_15_SEC"),
	bonus_level_in_12_sec("ACHIEVEMENT_ID_BONUS_LEVEL_IN_12_SEC"),
	bonus_level_in_10_sec("ACHIEVEMENT_ID_BONUS_LEVEL_IN_10_SEC"),
	fast_thinker_5sec("ACHIEVEMENT_ID_FAST_THINKER_5SEC"),
	fast_thinker_2sec("ACHIEVEMENT_ID_FAST_THINKER_2SEC"),
	slow_thinker_300sec("ACHIEVEMENT_ID_SLOW_THINKER_300SEC"),
	play_at_night("ACHIEVEMENT_ID_PLAY_AT_NIGHT"),
	credit_scroll_fully("ACHIEVEMENT_ID_CREDIT_SCROLL_FULLY"),
	share_fb("ACHIEVEMENT_ID_SHARE_FB"),
	cheat_open_level("ACHIEVEMENT_ID_CHEAT_OPEN_LEVEL"),
	cheat_change_system_time("ACHIEVEMENT_ID_CHEAT_CHANGE_SYSTEM_TIME"),
	;

	/**
	 * Final and set only in the constructor, so a constant's id cannot change while the app runs.
	 */
	private final String id;
	/**
	 * Enum constructors are implicitly private; each constant above calls this once with its own
	 * id.
	 */
	private UnlockableAchievementType(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
