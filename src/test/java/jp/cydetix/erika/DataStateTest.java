/*
 * Tests of what outlives the activity and what reads the saved state. Each test starts from
 * GamePlay.start, which clears the game's statics, so values seen after a restart can only come
 * from what was written on the way down. The review prompt is watched across pause and resume
 * cycles through ShadowAlertDialog. NotifyService is built while the game is paused and its
 * private copies are read by reflection. The script tables are checked for lookups by number and
 * by id, and for numbers that fit the player's arrays.
 */
package jp.cydetix.erika;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.app.base.Global;
import com.app.base.NotifyService;
import com.app.base._PlayerData;
import com.script.ScriptDatamain_comment;

import java.lang.reflect.Field;

import lib.system.script.ScriptLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Player state saved and loaded, the review prompt, the notice's reading of it, the tables. */
@RunWith(RobolectricTestRunner.class)
public class DataStateTest
{
	@Test
	public void closedGameGoesOnWhereItWas()
	{
		// A new player starts at level 1.
		GamePlay g = GamePlay.start().frames(5);
		_PlayerData p = _PlayerData.instance();
		assertEquals(1, p._level);
		p._level = 4; p._gold = 777; p._onaka = 2.5f; p._realTimeHeya = 12345L;
		p._comic[5] = p._friend[3] = p._foodstate[6]._haveFood = true;
		p._foodstate[6]._foodCnt = 9;
		// Pause, stop and destroy as Android would; the next start clears every static, so these
		// values come back only from saved storage.
		g.controller().pause().stop().destroy();
		GamePlay.start();
		p = _PlayerData.instance();
		assertEquals(4, p._level);
		assertEquals(777, p._gold);
		assertEquals(2.5f, p._onaka, 0);
		assertEquals(12345L, p._realTimeHeya);
		assertTrue(p._comic[5] && p._friend[3] && p._foodstate[6]._haveFood);
		assertEquals(9, p._foodstate[6]._foodCnt);
	}

	static AlertDialog askedOnResume(GamePlay g)
	{
		// Remembers the last dialog so one shown earlier is not taken as a new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		g.frames(1).pauseResume().frames(2);	// a button's click runs on the looper first
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns only a dialog that is new, not null and showing; otherwise null.
		return d != before && d != null && d.isShowing() ? d : null;
	}

	@Test
	public void reviewPromptFromThirdResumeUntilAnswered()
	{
		// Starting counts as the first resume, so the first askedOnResume is the second.
		GamePlay g = GamePlay.start().frames(2);
		assertNull(askedOnResume(g));			// second resume
		AlertDialog d = askedOnResume(g);		// third
		assertNotNull(d);
		// "Later" leaves the prompt active, so the next resume asks again.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();	// later
		askedOnResume(g).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();	// do not show
		assertNull(askedOnResume(g));
		_PlayerData.instance()._can_ask = true;
		// With _can_ask set back to true the prompt returns; rating starts a VIEW intent for this
		// app's id.
		askedOnResume(g).getButton(DialogInterface.BUTTON_POSITIVE).performClick();	// rate
		Intent rate = shadowOf(g.frames(1).activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertTrue(rate.getDataString().endsWith("id=jp.cydetix.erika"));
		assertNull(askedOnResume(g));
		g.controller().pause().stop().destroy();
		GamePlay.start();
		// Having rated, the no-ask state is saved and survives a restart.
		assertFalse(_PlayerData.instance()._can_ask);
	}

	/**
	 * Looks only at fields declared on the runtime class itself, unlike CareGameTest.f, which also
	 * searches superclasses.
	 */
	static Object field(Object o, String name) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void noticeReadsTheSavedState() throws Exception
	{
		GamePlay g = GamePlay.start().frames(2);
		_PlayerData p = _PlayerData.instance();
		p._onaka = 1.5f; p._yogore = 2; p._heya = 0; p._realTimeOnaka = 1000L;
		// Pausing lets the game write its state before the service is created to read it.
		g.controller().pause();
		ServiceController<NotifyService> s = Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		try
		{
			NotifyService n = s.get();
			assertEquals(1.5f, (Float)field(n, "_onaka"), 0);
			assertEquals(2, field(n, "_yogore"));
			assertEquals(0, field(n, "_heya"));
			assertEquals(1000L, field(n, "_realTimeOnaka"));
			// The dirt timestamp was not changed, so the service must hold the same value as the
			// live player.
			assertEquals(p._realTimeYogore, field(n, "_realTimeYogore"));
		}
		finally
		{
			s.destroy();
			g.controller().stop().destroy();
		}
	}

	@Test
	public void tablesSearchByNumberAndIdAndFitTheState()
	{
		GamePlay.start().frames(2);
		Global.Script s = Global._script;
		assertEquals("番茄", s._food.search(3).name);
		// Food numbers end at 8, so 9 finds nothing; levels likewise end at size().
		assertNull(s._food.search(9));
		assertEquals(99999, s._level.search(s._level.size()).ex);
		assertNull(s._level.search(s._level.size() + 1));
		assertEquals(1, s._tutorial.search("give_meal").step);
		assertEquals(2, s._tutorial.search("wash_clean").step);
		assertNull(s._ex.search("hungry"));
		// searchVector returns every row with the tag: "touch" has three, an unknown tag none.
		java.util.Vector<ScriptDatamain_comment.DATA> v = s._main_comment.searchVector("touch");
		assertEquals(3, v.size());
		// Each row has a message and a yam column that parses as a positive integer.
		for (ScriptDatamain_comment.DATA d : v) assertTrue(d.mes.length() > 0 && Integer.parseInt(d.yam) > 0);
		assertTrue(s._main_comment.searchVector("no such tag").isEmpty());
		// every number a table hands out indexes the player's arrays
		_PlayerData p = _PlayerData.instance();
		assertEquals(8, s._food.size());
		// The highest food, comic and character numbers equal the last index of the matching
		// player array, so none goes out of bounds.
		assertEquals(p._foodstate.length - 1, s._food.get(7).number);
		assertEquals(p._comic.length - 1, s._comic.get(s._comic.size() - 1).number);
		assertEquals(p._friend.length - 1, s._chara.get(s._chara.size() - 1).number);
		for (int i = 0; i < s._level.size(); i++)
			for (String f : s._level.get(i).friend.split("\\+"))
				assertTrue(f.equals("0") || s._chara.search(Integer.parseInt(f)) != null);
		for (int c = 1; c <= s._comic.size(); c++)
		{
			// Each comic c has a "comic" + c + ".csv" file whose fourth row has text and whose
			// fifth row is absent.
			ScriptLoader l = new ScriptLoader("comic" + c + ".csv");
			assertTrue(l.getData(3).getString(1).length() > 0);
			assertNull(l.getData(4));
		}
	}
}
