/*
 * Holds the shared PecoManager, created when getInstance first loads this class.
 */
package com.pelranor.pepero.cloudstats;

class PecoManagerHolder {
	static PecoManager instance = new PecoManager();
	
	private PecoManagerHolder() {
	}
}
