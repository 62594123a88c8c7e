package com.pelranor.pepero.stats.base;

import com.pelranor.pepero.App;

public abstract class BaseStats {
	public final boolean app_debug = false;
	public final int app_versionCode = App.getVersionCode();
	public final String app_versionName = App.getVersionName();
	
	/**
	 * Captured when the object is built, so it records construction time, not send time.
	 */
	public final long localCreateTime = System.currentTimeMillis();
	public final String installation_id = App.getInstallationId();
	
	/**
	 * Sends a Google Analytics hit for this stats. Does nothing by default.
	 */
	public void sendGoogleAnalyticsHit() {
		
	}

}
