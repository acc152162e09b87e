/*
 * Robolectric tests that run the game through GamePlay and read private fields by reflection to
 * check which ad views each scene leaves shown, that pausing the activity starts the notice
 * service and a timed tick posts a notification, that music follows scenes, pause and master
 * volume, and that the back key is consumed. Scenes are swapped by setting _changeScene on the
 * current scene and running frames, as GameSystem does each frame.
 */
package jp.cydetix.erika;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.base.NotifyService;
import com.app.base.Sound;
import com.app.base._PlayerData;
import com.app.base.__Game;

import java.lang.reflect.Field;
import java.util.Timer;

import jp.brironor.scene.Scene01GameManga;
import jp.brironor.scene.Scene04ZukanFood;
import jp.brironor.scene.Scene05Help;

import lib.system.ad.ADmanager;
import lib.system.ad.ViewInnerWebView;
import lib.system.audio.AudioMusicClip;
import lib.system.entry.UtilPos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Ads on screen as scenes ask, the background notice, sound and the back key. */
@RunWith(RobolectricTestRunner.class)
public class AdsNoticeSoundTest
{
	/**
	 * Reads a field by name, walking up from the object's class; given a Class it reads a static
	 * field with a null receiver.
	 */
	static Object f(Object o, String name) throws Exception
	{
		// The loop has no exit test: it ends by returning the value or by rethrowing once the top
		// class also lacks the field.
		for (Class<?> c = o instanceof Class ? (Class<?>)o : o.getClass();; c = c.getSuperclass())
		{
			try
			{
				Field fd = c.getDeclaredField(name);
				fd.setAccessible(true);
				return fd.get(o instanceof Class ? null : o);
			}
			catch (NoSuchFieldException e)
			{
				if (c.getSuperclass() == null) throw e;
			}
		}
	}

	/**
	 * Follows a chain of field names, then asks isShown(), true only while the view and all its
	 * ancestors are visible and attached.
	 */
	static boolean shown(Object view, String... path) throws Exception
	{
		for (String p : path) view = f(view, p);
		return ((View)view).isShown();
	}

	static GamePlay comic() throws Exception
	{
		// Every data source gets a 1000 ms duration and no preparation delay, so the shadow
		// players can start and a clip played once ends after a second.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		return GamePlay.start().until(Scene01GameManga.class, 600).frames(2);
	}

	@Test
	public void scenesShowTheAdsTheyAskFor() throws Exception
	{
		GamePlay g = comic();
		Object ad = f(g.activity(), "_ad");
		assertTrue(shown(ad, "_bannerAdFrame", "_webviewFL"));
		View frame = (View)f(f(ad, "_bannerAdFrame"), "_webviewFL");
		int[] at = new int[2];
		frame.getLocationInWindow(at);
		// the banner's black frame stands in the band 1036..1136 at the game's foot, give or take its 1 px border
		assertTrue(at[1] >= UtilPos.oy() + 1036 * UtilPos.rg() - 2 && at[1] + frame.getHeight() <= UtilPos.oy() + 1136 * UtilPos.rg() + 1);
		g.scene()._changeScene = new Scene05Help();
		g.frames(3);
		WebView web = (WebView)f(f(ad, "_helpFrame"), "_webview");
		assertEquals("http://ads.example/apps/sample_android/webview.html", shadowOf(web).getLastLoadedUrl());
		// The shadow WebView loads nothing, so the client's callbacks are called by hand to act as
		// the page finishing.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.isShown());
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "", "");	// a failed load, then a new page
		((ViewInnerWebView)f(ad, "_helpFrame")).changeURL("http://ads.example/apps/sample_android/help2.html");
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.isShown());
		g.scene()._changeScene = new Scene04ZukanFood();
		g.frames(3);
		// Leaving help hides its frame, while the food scene shows the second icon frame, the
		// icon's _f2 holder and _imobile_big.
		assertFalse(shown(ad, "_helpFrame"));
		assertTrue(shown(ad, "_iconAdFrame2", "_frame"));
		assertTrue(shown(ad, "_imobile_icon", "_f2"));
		assertTrue(shown(ad, "_imobile_big"));
	}

	@Test
	public void adManagerBranches() throws Exception
	{
		GamePlay g = GamePlay.start();
		ADmanager ad = (ADmanager)f(g.activity(), "_ad");
		// update is called directly with three argument sets, checking after each which views are
		// left shown.
		ad.update(g.activity(), 1, 1, true, true);
		assertTrue(shown(ad, "_bannerAdFrame") && shown(ad, "_helpFrame") && shown(ad, "_imobile_big"));
		assertEquals(1, ((ViewGroup)f(f(ad, "_imobile_icon"), "_f1")).getChildCount());	// the icon's holder
		assertTrue(shown(ad, "_imobile_icon", "_f1") && !shown(ad, "_imobile_icon", "_f2") && !shown(ad, "_iconAdFrame2"));
		ad.update(g.activity(), 7, 4, false, false);
		assertTrue(shown(ad, "_bannerAdFrame") && !shown(ad, "_helpFrame") && !shown(ad, "_imobile_big"));
		assertTrue(shown(ad, "_iconAdFrame2") && shown(ad, "_imobile_icon", "_f2") && !shown(ad, "_imobile_icon", "_f1"));
		// The last set hides the banner and every icon view.
		ad.update(g.activity(), 0, 2, false, false);
		assertFalse(shown(ad, "_bannerAdFrame") || shown(ad, "_iconAdFrame2") || shown(ad, "_imobile_icon"));
	}

	@Test
	public void backgroundNotice() throws Exception
	{
		GamePlay g = GamePlay.start();
		ShadowApplication app = shadowOf((Application)RuntimeEnvironment.getApplication());
		while (app.getNextStoppedService() != null);
		g.controller().pause();
		assertEquals(NotifyService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		g.controller().resume();
		g.frames(1);
		assertEquals(NotifyService.class.getName(), app.getNextStoppedService().getComponent().getClassName());

		Context c = g.activity();
		// 86400000 ms is a day, so the stored time is thirty days back.
		_PlayerData.preferences(c).edit().putInt("_yogore", 1).putLong("_realTimeYogore", System.currentTimeMillis() - 86400000L * 30).commit();
		Field timer = NotifyService.class.getDeclaredField("_timer");
		timer.setAccessible(true);
		timer.set(null, new Timer());	// the test runs the ticks itself
		ServiceController<NotifyService> sc = Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		Runnable tick = (Runnable)f(sc.get(), "_task");
		String title = c.getString(R.string.app_name);
		NotificationManager nm = (NotificationManager)c.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first tick posts nothing, since _sleepTime has not yet been moved back.
		tick.run();
		assertNull(shadowOf(nm).getNotification(title, 1));
		Field sleep = NotifyService.class.getDeclaredField("_sleepTime");
		sleep.setAccessible(true);
		// Moved eleven minutes (11 * 60000 ms) back, after which the tick posts notification 1
		// titled with the app name.
		sleep.setLong(sc.get(), System.currentTimeMillis() - 11 * 60000L);
		tick.run();
		Notification n = shadowOf(nm).getNotification(title, 1);
		assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
		assertTrue(n.tickerText.toString().startsWith(text) && n.tickerText.toString().contains("焦躁"));
		// The notice's content intent opens __Game.
		assertEquals(__Game.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		sc.destroy();
		// Destroying the service removes the notice.
		assertNull(shadowOf(nm).getNotification(title, 1));
	}

	@Test
	public void soundFollowsScenesPauseAndVolume() throws Exception
	{
		GamePlay g = comic();
		// Clips are looked up by raw id in Sound's SparseArray.
		AudioMusicClip bgm = clip(R.raw.bgm00), se = clip(R.raw.se10);
		assertTrue(bgm.isPlaying());
		assertFalse(clip(R.raw.bgm02).isPlaying());
		// Two taps 900 ms apart start se10; 1500 ms later it has ended while bgm00 still plays.
		g.tap(320, 600).waitMs(900).tap(320, 600);
		assertTrue(se.isPlaying());
		g.waitMs(1500);
		assertTrue(bgm.isPlaying() && !se.isPlaying());
		g.controller().pause();
		assertFalse(bgm.isPlaying());
		g.controller().resume();
		assertTrue(bgm.isPlaying());
		g.controller().pause();
		// Master volume zero is saved while paused; after resume and one frame the music stays
		// off.
		_PlayerData.instance()._master_vol = 0;
		_PlayerData.instance().save(g.activity());
		g.controller().resume();
		g.frames(1);
		assertFalse(bgm.isPlaying());
	}

	static AudioMusicClip clip(int id) throws Exception
	{
		return ((android.util.SparseArray<AudioMusicClip>)f(Sound.instance(), "_sound")).get(id);
	}

	@Test
	public void backKeyIsConsumed()
	{
		__Game a = GamePlay.start().activity();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// Both handlers return true, and dispatching the pair through the activity leaves it
		// running.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, down) && a.onKeyUp(KeyEvent.KEYCODE_BACK, up));
		a.dispatchKeyEvent(down);
		a.dispatchKeyEvent(up);
		assertFalse(a.isFinishing());
	}
}
