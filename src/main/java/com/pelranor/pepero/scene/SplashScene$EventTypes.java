package com.pelranor.pepero.scene;

/**
 * Only these three go through dispatchEvent, while achievements and leaderboard call the activity.
 */
public enum SplashScene$EventTypes { play_click, about_click, close_click }
