// Stand-in for the AdView (kyview) interstitial ad SDK: the listener it calls back.
package com.kyview.interfaces;

import android.view.View;

public interface AdInstlInterface {
	void onAdDismiss();
	void onClickAd();
	void onDisplayAd();
	void onReceivedAd(int arg0, View arg1);
	void onReceivedAdFailed(String arg0);
}
