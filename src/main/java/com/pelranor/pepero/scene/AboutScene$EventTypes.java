package com.pelranor.pepero.scene;

/**
 * bonus is dispatched when the title is tapped in the secret rhythm.
 */
public enum AboutScene$EventTypes { bonus }
