/*
 * Wraps a full-screen ad spot of the ImobileSdkAd SDK in a view: the constructor registers and
 * starts the spot, and showAd is called each time setVisibility(Activity, int) receives VISIBLE.
 */
package lib.system.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

public class ViewImobileAdBig extends FrameLayout {

    private final String PUBLISHER_ID = "YOUR_PUBLISHER_ID";
    private final String MEDIA_ID = "YOUR_MEDIA_ID";
    private final String SPOT_ID = "YOUR_FULLSCREEN_SPOT_ID";

    public ViewImobileAdBig(final Activity activity) {
        super(activity);

        // SDKの初期化
        ImobileSdkAd.registerSpotFullScreen(activity, PUBLISHER_ID, MEDIA_ID, SPOT_ID);
        ImobileSdkAd.start(SPOT_ID);
    }

    // Visibility is changed only through setVisibility(Activity, int).
    @Override
    @Deprecated
    public void setVisibility(int visibility) {
    }

    /**
     * An Activity is needed because showAd takes one; any other value only sets this view's own
     * visibility.
     */
    public void setVisibility(final Activity activity, int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            ImobileSdkAd.showAd(activity, SPOT_ID);
        }
    }
}
