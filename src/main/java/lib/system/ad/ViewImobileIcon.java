/*
 * Places one ImobileSdkAd inline icon in each of two hidden holder frames and lets changeAd pick
 * which holder is shown and where. The constructor registers and starts the spot, then creates
 * both icons through createIcon, which sizes a square frame and asks the SDK to fill it. changeAd
 * keys every layout on a flag and a bottom padding; destroy() empties the holders and then calls
 * the SDK's activityDestory().
 */
package lib.system.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import jp.co.imobile.sdkads.android.ImobileIconParams;
import jp.co.imobile.sdkads.android.ImobileSdkAd;

import lib.system.entry.UtilPos;

public class ViewImobileIcon extends FrameLayout {

    private final String PUBLISHER_ID = "YOUR_PUBLISHER_ID";
    private final String MEDIA_ID = "YOUR_MEDIA_ID";
    private final String SPOT_ID = "YOUR_ICON_SPOT_ID";
    private FrameLayout _f1 = null;
    private FrameLayout _f2 = null;

    public ViewImobileIcon(final Activity activity) {
        super(activity);

        // SDKの初期化
        ImobileSdkAd.registerSpotInline(activity, PUBLISHER_ID, MEDIA_ID, SPOT_ID);
        ImobileSdkAd.start(SPOT_ID);

        final float rg = UtilPos.rg();
        // With rg at 2.0 each icon is 220 px square; ox and oy are each UtilPos value less that
        // width.
        final int iconWidth = (int) (110 * rg);
        final int ox = (int) UtilPos.ox() - iconWidth;
        final int oy = (int) UtilPos.oy() - iconWidth;
        final ImobileIconParams params = new ImobileIconParams();
        params.setIconNumber(1);
        params.setIconTitleShadowEnable(false);
        params.setIconTitleFontColor("#000000");
        params.setIconTitleEnable(false);
        params.setIconViewLayoutWidth(iconWidth);

        _f1 = new FrameLayout(activity);
        _f1.setVisibility(FrameLayout.GONE);
        // The two starting offsets differ by 5 * rg; changeAd sets a new Y whenever it shows a
        // holder.
        _f1.setTranslationY(oy + 150 * rg);

        _f2 = new FrameLayout(activity);
        _f2.setVisibility(FrameLayout.GONE);
        _f2.setTranslationY(oy + 155 * rg);
        // One icon in each holder, the first one past ox, at the game's left edge.
        _f1.addView(createIcon(activity, iconWidth, ox + iconWidth, params));
        _f2.addView(createIcon(activity, iconWidth, ox + iconWidth, params));
        addView(_f1);
        addView(_f2);
    }

    /**
     * The frame is iconWidth square and moved right by x, truncated to int, before showAd fills it
     * using params.
     */
    private FrameLayout createIcon(final Activity activity, final int iconWidth, final float x, final ImobileIconParams params) {
        final FrameLayout f = new FrameLayout(activity);
        f.setLayoutParams(new LayoutParams(iconWidth, iconWidth));
        f.setTranslationX((int) x);
        ImobileSdkAd.showAd(activity, SPOT_ID, f, params);
        return f;
    }

    /**
     * Flag 0 hides everything; 1 and 5 show _f1, while 3 and 4 show _f2 at the same place; any
     * other flag changes nothing. Each shown holder is brought to the front and set 100 * rg plus
     * padding_under above gameScreenH() * rg.
     */
    public void changeAd(final int flag, final int padding_under) {
        final float rg = UtilPos.rg();

        if (flag == 0) {
            setVisibility(View.GONE);
            _f1.setVisibility(FrameLayout.GONE);
            _f2.setVisibility(FrameLayout.GONE);

        } else if (1 == flag) {
            setVisibility(View.VISIBLE);
            _f1.bringToFront();

            _f2.setVisibility(FrameLayout.GONE);
            _f1.setVisibility(FrameLayout.VISIBLE);
            // 20 * 2 * rg is 80 px at rg 2.0; flag 5 uses a 10 px inset at that rg, and flags 3
            // and 4 use none.
            _f1.setTranslationX(0 + 20 * 2 * rg);
            // For gameScreenH() 480, rg 2.0 and padding_under 40 this is 960 - 40 - 200 = 720.
            _f1.setTranslationY(UtilPos.gameScreenH() * rg - padding_under - 50 * 2 * rg);

        } else if (3 == flag) {
            setVisibility(View.VISIBLE);
            _f2.bringToFront();

            _f1.setVisibility(FrameLayout.GONE);
            _f2.setVisibility(FrameLayout.VISIBLE);
            _f2.setTranslationX(0);
            _f2.setTranslationY(UtilPos.gameScreenH() * rg - padding_under - 50 * 2 * rg);

        } else if (4 == flag) {
            setVisibility(View.VISIBLE);
            _f2.bringToFront();

            _f1.setVisibility(FrameLayout.GONE);
            _f2.setVisibility(FrameLayout.VISIBLE);
            _f2.setTranslationX(0);
            _f2.setTranslationY(UtilPos.gameScreenH() * rg - padding_under - 50 * 2 * rg);

        } else if (5 == flag) {
            setVisibility(View.VISIBLE);
            _f1.bringToFront();

            _f2.setVisibility(FrameLayout.GONE);
            _f1.setVisibility(FrameLayout.VISIBLE);
            _f1.setTranslationX(5 * rg);
            _f1.setTranslationY(UtilPos.gameScreenH() * rg - padding_under - 50 * 2 * rg);
        }
    }

    /**
     * The holder checks let a repeat call skip the emptying, while activityDestory() runs on every
     * call.
     */
    public void destroy() {
        if (null != _f1) {
            _f1.removeAllViews();
            _f1 = null;
        }
        if (null != _f2) {
            _f2.removeAllViews();
            _f2 = null;
        }

        ImobileSdkAd.activityDestory();
    }
}
