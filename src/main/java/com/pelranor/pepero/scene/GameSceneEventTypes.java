/*
 * Event kinds for the game scene; question completion is the only one.
 */
package com.pelranor.pepero.scene;

public enum GameSceneEventTypes {
	question_complete
}
