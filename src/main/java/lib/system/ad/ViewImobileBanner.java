package lib.system.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

public class ViewImobileBanner extends FrameLayout {

    /**
     * All three ids go to the i-mobile SDK. The same SPOT_ID must be used to register and start.
     */
    private final String PUBLISHER_ID = "YOUR_PUBLISHER_ID";
    private final String MEDIA_ID = "YOUR_MEDIA_ID";
    private final String SPOT_ID = "YOUR_BANNER_SPOT_ID";

    public ViewImobileBanner(final Activity activity) {
        super(activity);

        // SDKの初期化
        ImobileSdkAd.registerSpotInline(activity, PUBLISHER_ID, MEDIA_ID, SPOT_ID);
        ImobileSdkAd.start(SPOT_ID);
    }
}
