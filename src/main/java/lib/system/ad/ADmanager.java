/*
 * Full-screen layer that holds every ad and help view the game can show, all created hidden, and
 * shows or hides them from per-frame settings. update takes codes for the icon and banner slots
 * plus flags for the help web view and the large interstitial. It places each view from the game's
 * screen origin and scale, read from UtilPos. pause and resume pass the activity lifecycle on to
 * the two web-backed frames. destroy releases the views and drops the references, and the null
 * checks elsewhere turn later calls into no-ops.
 */
package lib.system.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

import lib.system.entry.UtilPos;
import lib.system.entry.UtilWithConext;

public class ADmanager extends FrameLayout {
	private ViewInnerWebView _helpFrame = null;
	private ViewBannerAdFrame _bannerAdFrame = null;
	private ViewIconAdFrame1 _iconAdFrame = null;
	private ViewIconAdFrame2 _iconAdFrame2 = null;
	private ViewImobileAdBig _imobile_big = null;
	private ViewImobileIcon _imobile_icon = null;
	private ViewImobileBanner _imobile_banner = null;

	public ADmanager(Activity activity) {
		super(activity);
		// Matching the parent lets each child be placed against the whole screen.
		LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);

		//		iconAD判定
		_iconAdFrame = new ViewIconAdFrame1();
		_iconAdFrame.setVisibility(View.GONE);
		addView(_iconAdFrame);

		//		iconAD判定2
		_iconAdFrame2 = new ViewIconAdFrame2();
		_iconAdFrame2.setVisibility(View.GONE);
		addView(_iconAdFrame2);

		//		BannerAD
		_bannerAdFrame = new ViewBannerAdFrame();
		_bannerAdFrame.setVisibility(View.GONE);
		addView(_bannerAdFrame);
		// The banner loads its page at construction, so it is ready when first shown.
		_bannerAdFrame.changeURL("http://ads.example/apps/sample_android/ad.html");	// 広告データ取得

		//		HelpWindow
		_helpFrame = new ViewInnerWebView(UtilWithConext.staticContext());
		_helpFrame.setVisibility(View.GONE);
		addView(_helpFrame);
		_helpFrame.changeURL("http://ads.example/apps/sample_android/webview.html");	// 広告データ取得

		//		_imobile_big
		_imobile_big = new ViewImobileAdBig(activity);
		// The large ad's visibility setter also takes the activity.
		_imobile_big.setVisibility(activity, View.GONE);
		addView(_imobile_big);

		//		_imobile_icon
		_imobile_icon = new ViewImobileIcon(activity);
		_imobile_icon.setVisibility(View.GONE);
		addView(_imobile_icon);

		//		_imobile_banner
		_imobile_banner = new ViewImobileBanner(activity);
		_imobile_banner.setVisibility(View.GONE);
		addView(_imobile_banner);

	}

/**
 * Only the help and banner frames take part in pause.
 */
public void pause()
{
if(null != _helpFrame)
{
_helpFrame.pause();
}

if(null != _bannerAdFrame)
{
_bannerAdFrame.pause();
}
}


public void resume(Activity activity)
{
if(null != _bannerAdFrame)
{
_bannerAdFrame.resume();
}

if(null != _helpFrame)
{
int ox = (int)UtilPos.ox();
// Reopens the help frame at the current horizontal origin of the game screen.
_helpFrame.resume(UtilWithConext.staticContext(), ox, 0, 640,450, 320);
}
}


public void destroy() {

	// The ad SDK is told the activity is ending first; after that, the three SDK views are only
	// dereferenced, while the other four are destroyed.
	ImobileSdkAd.activityDestory();

	if (null != _imobile_banner ) {
		_imobile_banner = null;
	}

	if (null != _imobile_icon ) {
		_imobile_icon = null;
	}

	if (null != _imobile_big ) {
		_imobile_big = null;
	}

	if(null != _helpFrame)
	{
		_helpFrame.destroy();
		_helpFrame = null;
	}

	if(null != _bannerAdFrame)
	{
		_bannerAdFrame.destroy();
		_bannerAdFrame = null;
	}

	if(null != _iconAdFrame2)
	{
		_iconAdFrame2.destroy();
		_iconAdFrame2= null;
	}

	if(null != _iconAdFrame)
	{
		_iconAdFrame.destroy();
		_iconAdFrame = null;
	}
}


public void update( Activity act, int bannerAD, int iconAD, boolean webview, boolean big_interstitial ) {

	ViewIconAdFrame1 iconADFrame = _iconAdFrame;
	ViewIconAdFrame2 iconADFrame2 = _iconAdFrame2;
	ViewImobileIcon imobileIcon = _imobile_icon;

	if(iconADFrame != null && iconADFrame2 != null && imobileIcon != null)
	{
		// Each call first hides both icon frames and passes 0 to the icon view, and then the
		// matching code turns one layout back on. Codes other than 1, 3, 4 and 5 leave all icons
		// off.
		iconADFrame.setVisibility(View.GONE);
		iconADFrame2.setVisibility(View.GONE);
		imobileIcon.changeAd(0,0);

		if(1 == iconAD)
		{
			// Offsets are in game units, scaled by rg and added to the origin. For example, with
			// oy 40 and rg 1.5, 365 units give 40 + 547.5, truncated to 587.
			final int y = (int)(UtilPos.oy() + 365.0f*UtilPos.rg());
			imobileIcon.changeAd(1,y);
		}

		if(3 == iconAD)
		{
			final int x = (int)(UtilPos.ox() + 60.0f*UtilPos.rg());
			final int y = (int)(UtilPos.oy() + 290.0f*UtilPos.rg());

			// Codes 3 and 4 also show the second icon frame 60 units in from the left; they differ
			// only in height, 290 against 345 units.
			iconADFrame2.changePadding(x, y);
			iconADFrame2.setVisibility(View.VISIBLE);
			imobileIcon.changeAd(3,y);
		}

		if(4 == iconAD)
		{
			final int x = (int)(UtilPos.ox() + 60.0f*UtilPos.rg());
			final int y = (int)(UtilPos.oy() + 345.0f*UtilPos.rg());

			iconADFrame2.changePadding(x, y);
			iconADFrame2.setVisibility(View.VISIBLE);
			imobileIcon.changeAd(4,y);
		}

		if(5 == iconAD)
      {
          final int y = (int) (UtilPos.oy() + 345.0f * UtilPos.rg());
          imobileIcon.changeAd(5, y);
      }
	}


	// BannerAD
	ViewBannerAdFrame bannerADFrame = _bannerAdFrame;
	if( null != bannerADFrame )
	{
		// Banner code 1 is padded by the origin plus 103 scaled units, and code 2 by the origin
		// alone. Both reload the page on every call while shown. Code 0 hides the banner, and any
		// other code leaves it as it was.
		if(1 == bannerAD)
		{
			// bannerAD(1)

			bannerADFrame.changeURL("http://ads.example/apps/sample_android/ad.html");	// 広告データ取得

			final int y = (int)UtilPos.oy()+ (int)(103.0f*UtilPos.rg());

			bannerADFrame.changeUnderPadding(y);
			bannerADFrame.setVisibility(View.VISIBLE);
		}

		if(2 == bannerAD)
		{
			// bannerAD(2)
			bannerADFrame.changeURL("http://ads.example/apps/sample_android/ad.html");	// 広告データ取得

			final int y = (int)UtilPos.oy();

			bannerADFrame.changeUnderPadding(y);
			bannerADFrame.setVisibility(View.VISIBLE);
		}

		if( 0 == bannerAD )
		{
			// bannerAD(0)
			bannerADFrame.setVisibility(View.GONE);
		}
	}


	// webview
	ViewInnerWebView this_helpFrame = _helpFrame;
	if( null != this_helpFrame )
	{
		// The help view is hidden first on each call, so a false flag always removes it.
		this_helpFrame.setVisibility(View.GONE);
		if(true == webview)
		{
			this_helpFrame.setVisibility(View.VISIBLE);
			final int y = (int)(UtilPos.oy() + 200.0f*UtilPos.rg());
			this_helpFrame.changeUnderPadding(y);
		}
	}


	// imobile
	ViewImobileAdBig imobileADbig = _imobile_big;
	if(imobileADbig != null)
	{
		// The large ad stays shown only while the caller keeps passing true.
		imobileADbig.setVisibility(act, true == big_interstitial ? View.VISIBLE : View.GONE);
	}
}


}
