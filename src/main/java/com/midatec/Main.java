/*
 * Game activity that adds an interstitial ad and usage analytics to the shared game base, and ends
 * the process unless the installed package's first signing certificate matches an expected hash.
 * onCreate sets up analytics, requests and shows an interstitial with this class as its listener,
 * and then checks the signature. onAdDismiss sets isInstl, and the next onResume uses that flag to
 * request another interstitial and clear it, so a new ad is requested only after the previous one
 * was closed. onPause and onResume also report the session to MobclickAgent.
 */
package com.midatec;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.app.base.__Game;
import com.kyview.AdViewTargeting;
import com.kyview.interfaces.AdInstlInterface;
import com.kyview.screen.interstitial.AdInstlManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class Main extends __Game implements AdInstlInterface
{
	// kyviewInstl	
	private AdInstlManager 			adInstlManager;
	/**
	 * Set only by onAdDismiss and cleared after each request, so onResume shows at most one new
	 * interstitial per dismissal.
	 */
	private boolean 				isInstl = false;
	@Override
	public void onAdDismiss()
	{
		isInstl = true;
	}
	
	@Override
	public void onClickAd() 	{}
	@Override
	public void onDisplayAd() 	{}
	@Override
	public void onReceivedAd(int arg0, View arg1) {}
	@Override
	public void onReceivedAdFailed(String arg0) {}
	
	@Override protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		// 解析機能
		AnalyticsConfig.setAppkey("YOUR_UMENG_APP_KEY");
		AnalyticsConfig.setChannel("jp.cydetix.erika_chs_pj");	
		AnalyticsConfig.enableEncrypt(true);
	
 // =======================================================================================================================================================================================
 // 広告(kyview)
 		// 	セットインタースティシャル
        AdViewTargeting.setInstlSwitcherMode(AdViewTargeting.InstlSwitcher.CANCLOSED);
        // 插屏广告实例化，配置插屏广告的联运ID，参数1为Activity对象，参数2为插屏广告联运ID
        adInstlManager = new AdInstlManager(Main.this,"YOUR_ADVIEW_SDK_KEY");
        // 设置自定义插屏广告接口
        adInstlManager.setAdViewInterface(Main.this);
        // 调用后自动请求插屏广告，并显示
        adInstlManager.requestAndshow();
        
        // Cleared right after the first request so the onResume that follows creation does not
        // request a second ad.
        isInstl = false;

 // =======================================================================================================================================================================================
 // セキュリティ(署名チェック、一致しなければ終了)
		{
			// Compared with String.hashCode of the first signature's character form; any other
			// value ends the process.
			final int SIGNATURE_CHECKSUM = -773051704;
			
	        PackageInfo packageInfo = null;
	        try
	        {
	            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES);
	        } 
	        catch (PackageManager.NameNotFoundException e)
	        {
	            e.printStackTrace();
	            // Without package info the signature cannot be checked, so the process ends here
	            // instead of reaching the null packageInfo below.
	            System.exit(0);
	            return;
	        }
	        
	        String signature = packageInfo.signatures[0].toCharsString();
	        if (signature.hashCode() != SIGNATURE_CHECKSUM)
	        {
	            System.exit(0);
	            return;
	        }	
		}
 // =======================================================================================================================================================================================
	}
	
	@Override
	public void onPause()
	{
		super.onPause();

		MobclickAgent.onPause(Main.this);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		if (isInstl == true)
		{
			adInstlManager.requestAndshow();
			isInstl = false;
		}
		MobclickAgent.onResume(Main.this);
	}
}
