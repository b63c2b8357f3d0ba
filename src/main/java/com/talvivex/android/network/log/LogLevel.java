/*
 * Four constants, W, E, D and I, with ordinals 0 to 3.
 */
package com.talvivex.android.network.log;

public enum LogLevel {

	W, E, D, I
	
}
