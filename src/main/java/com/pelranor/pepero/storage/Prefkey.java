/*
 * Keys for stored preferences; AudioManager reads and writes audio_on through these.
 */
package com.pelranor.pepero.storage;

public enum Prefkey {
	removeads,
	installation_id,
	audio_on, // boolean
	gcm_registration_id,
	gcm_app_version,
	gcm_is_dirty,

	survey3_choice,
	survey3_text
	
	;
}
