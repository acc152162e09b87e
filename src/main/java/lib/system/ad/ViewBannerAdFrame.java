package lib.system.ad;

import lib.system.entry.UtilPos;

/**
 * Overlay web view for a banner: the 320 by 50 banner shape across the full game width, its frame
 * standing on the under padding that ADmanager gives.
 */
public class ViewBannerAdFrame extends ViewOverlayWebView {

	public void resume() {
		float w  = UtilPos.gameScreenW();
		float OX = UtilPos.ox();

		final float bannerw = 320;
		final float bannerh = 50;

		// The web view spans the game width and keeps the banner ratio. For example, width 640
		// and rg 1 give 640 by 100, left at OX.
		super.resume( (int)OX, 0, (int)w, (int)bannerh, (int)bannerw );
	}
}
