/*
 * Shared constants; MINTIME, one minute in milliseconds, is NotifyService's time unit.
 */
package com.app.base;

public class _DEFINE {

	public final static int SCREENTAB_HEIGHT = 1;
	
	public final static long MINTIME = 60*1000;
	public final static long SECTIME = 1000;
	public final static long MILLTIME = 1000;
	
	public final static String HOMEURL = "http://ads.example/apps/sample_android/";
}
