// Stand-in for the AdView (kyview) interstitial ad SDK: requests nothing and shows no ad.
package com.kyview.screen.interstitial;

import android.app.Activity;

import com.kyview.interfaces.AdInstlInterface;

public class AdInstlManager {
	public AdInstlManager(Activity activity, String key) {}

	public void setAdViewInterface(AdInstlInterface listener) {}

	public void requestAndshow() {}
}
