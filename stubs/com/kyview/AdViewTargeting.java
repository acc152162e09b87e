// Stand-in for the AdView (kyview) interstitial ad SDK: shows nothing, sends nothing.
package com.kyview;

public class AdViewTargeting {
	public enum InstlSwitcher { CANCLOSED }

	public static void setInstlSwitcherMode(InstlSwitcher mode) {}
}
