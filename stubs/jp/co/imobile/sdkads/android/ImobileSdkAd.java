// Stand-in for the i-mobile ad SDK: registers and fetches nothing, shows no ad.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.view.ViewGroup;

public class ImobileSdkAd {
	public static void registerSpotFullScreen(Activity a, String publisherId, String mediaId, String spotId) {}
	public static void registerSpotInline(Activity a, String publisherId, String mediaId, String spotId) {}
	public static void start(String spotId) {}
	public static void showAd(Activity a, String spotId) {}
	public static void showAd(Activity a, String spotId, ViewGroup holder, ImobileIconParams params) {}
	public static void activityDestory() {}
}
