// Stand-in for the i-mobile ad SDK: icon ad settings, kept by nothing.
package jp.co.imobile.sdkads.android;

public class ImobileIconParams {
	public void setIconNumber(int n) {}
	public void setIconTitleShadowEnable(boolean b) {}
	public void setIconTitleFontColor(String color) {}
	public void setIconTitleEnable(boolean b) {}
	public void setIconViewLayoutWidth(int w) {}
}
