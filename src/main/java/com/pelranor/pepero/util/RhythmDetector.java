/*
 * Decides whether the latest taps on one id follow a beat pattern. pattern gives each tap's beat
 * position, the last entry being the total beat count. addTap keeps a sliding window of
 * pattern.length timestamps and runs detect once the window is full.
 */
package com.pelranor.pepero.util;

import java.util.Arrays;

public class RhythmDetector {
	public static final String TAG = RhythmDetector.class.getSimpleName();
	
	private final long[] taps;
	private final int[] pattern;
	private final float thresholdDev;
	
	// The taps are cleared when a tap comes with a different id than the previous one.
	private int lastId = -1;
	private int count = 0;
	
	public RhythmDetector(int[] pattern, float thresholdDev) {
		this.pattern = pattern;
		this.thresholdDev = thresholdDev;
		this.taps = new long[pattern.length];
	}

	private boolean detect() {
		int n = pattern.length;
		int nbeat = pattern[n - 1];
		
		// Example: pattern {0,1,2,4} with taps at 0, 500, 1000 and 2000 ms gives length 500; the
		// inner taps expect 500 and 1000, the deviation is 0, and detection passes.
		float length = (float) (taps[n - 1] - taps[0]) / nbeat;
		
		float totalDev = 0;
		for (int i = 1; i < n - 1; i++) {
			float expected = pattern[i] * length;
			float actual = taps[i] - taps[0];
			
			totalDev += Math.abs(expected - actual) / length;
		}
		
		float avgDev = totalDev / (n - 2);

		return avgDev < thresholdDev;
	}
	
	public boolean addTap(int resId) {
		if (lastId != resId) {
			clear();
			lastId = resId;
		}
		
		int n = pattern.length;
		
		if (count == n) {
			System.arraycopy(taps, 1, taps, 0, count - 1);
			taps[count - 1] = System.currentTimeMillis();
			// now count stays
		} else {
			taps[count++] = System.currentTimeMillis();
		}
		
		if (count == n) {
			return detect();
		} else {
			return false;
		}
	}
	
	public void clear() {
		lastId = -1;
		count = 0;
		Arrays.fill(taps, 0);
	}
}
