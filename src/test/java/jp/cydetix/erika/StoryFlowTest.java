/*
 * Drives the game under Robolectric through `GamePlay`, stepping frames, waiting and tapping
 * screen points, then checks which scene runs and what `_PlayerData.instance()` holds. `read` and
 * `inCare` chain these steps to reach a comic and then the care game. Tests set `_PlayerData`
 * fields directly between steps to steer the game. `GamePlay.start()` comes before any
 * `_PlayerData` use, including in the flow-rule test that never taps.
 */
package jp.cydetix.erika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.base._PlayerData;

import java.lang.reflect.Field;

import jp.brironor.parts.Mes;
import jp.brironor.scene.Scene00FlowSelecter;
import jp.brironor.scene.Scene01Game;
import jp.brironor.scene.Scene01GameManga;
import jp.brironor.scene.Scene03ZukanStory;
import jp.brironor.scene.Scene04ZukanFriend;
import jp.brironor.scene.Scene05Help;
import jp.brironor.scene.Scene07Hatake;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Splash, flow selector, story comic, story button and tab bar. */
@RunWith(RobolectricTestRunner.class)
public class StoryFlowTest
{
	/**
	 * For example, tab 1 is at x = 64 and tab 5 at x = 576.
	 */
	static final int TAB_Y = 1085;	// tab n at x = 64 + 128 * (n - 1)

	/**
	 * Only looks at fields declared by the object's own class, not inherited ones; any other name
	 * throws `NoSuchFieldException`.
	 */
	static Object field(Object o, String name) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Taps through the running comic (a tap shows the text, the next turns) into the care game. */
	static GamePlay read(GamePlay g)
	{
		// A page takes two taps, one for the text and one for the turn, so the 12 taps cover up to
		// six pages. The 850 ms wait clears the 800 ms in which taps after a turn are ignored.
		for (int i = 0; i < 12 && g.scene() instanceof Scene01GameManga; i++)
		{
			g.waitMs(850).tap(320, 500);
		}
		return g.until(Scene01Game.class, 5);
	}

	/** A new game read through comic 1 into the care game, with no tutorial to come. */
	static GamePlay inCare()
	{
		GamePlay g = GamePlay.start().until(Scene01GameManga.class, 600);
		_PlayerData p = _PlayerData.instance();
		// Set while the comic still runs, so the care game starts from these values.
		p._tutorealType = p._tutorealStep = 0;
		p._open_make_meal = true;
		return read(g).frames(70);
	}

	@Test
	public void startShowsComicOneThenCare()
	{
		GamePlay g = GamePlay.start().frames(30);
		assertEquals("jp.brironor.scene.Scene00Splash", g.scene().getClass().getName());
		g.until(Scene01GameManga.class, 600);
		assertEquals(1, _PlayerData.instance()._storyStepLast);
		read(g);
		assertTrue(_PlayerData.instance()._comic[1]);
	}

	@Test
	public void comicTapShowsTextThenTurnsPage() throws Exception
	{
		GamePlay g = GamePlay.start().until(Scene01GameManga.class, 600).frames(5);
		Object s = g.scene();
		Mes mes = (Mes)field(s, "_mes");
		assertFalse(mes.get().end());
		g.tap(320, 500);
		assertTrue(mes.get().end());
		assertEquals(0, field(s, "_step"));
		g.tap(320, 500);
		assertEquals(1, field(s, "_step"));
		g.tap(320, 500).tap(320, 500);	// within 800 ms of the turn: ignored
		assertEquals(1, field(s, "_step"));
		assertFalse(mes.get().end());
		read(g);
	}

	@Test
	public void storyButtonOpensNextComicAfterLevelUp()
	{
		GamePlay g = inCare();
		g.tap(320, 866).frames(5);
		assertEquals(Scene01Game.class, g.scene().getClass());	// no story waits
		_PlayerData.instance()._level = 2;
		g.frames(70).tap(320, 866).until(Scene01GameManga.class, 5);
		assertEquals(2, _PlayerData.instance()._storyStepLast);
		read(g);
		assertTrue(_PlayerData.instance()._comic[2]);
	}

	@Test
	public void tabsOpenTheirScenes()
	{
		GamePlay g = inCare();
		Class<?>[] to = { Scene07Hatake.class, Scene03ZukanStory.class, Scene04ZukanFriend.class, Scene05Help.class, Scene01Game.class };
		for (int i = 0; i < to.length; i++)
		{
			g.frames(70).tap(64 + 128 * i, TAB_Y).frames(5);	// the current tab: stays
			// The tab at x = 64 + 128 * i belongs to `to[(i + 4) % 5]`. For i = 0, x = 64 is the
			// care game's own tab, so the scene stays; x = 192 then opens `Scene07Hatake`.
			assertEquals(to[(i + 4) % 5], g.scene().getClass());
			g.tap(64 + 128 * ((i + 1) % 5), TAB_Y).until(to[i], 5);
		}
	}

	@Test
	public void flowRulePicksNextComicAndNonePastTheLast()
	{
		GamePlay.start();
		_PlayerData p = _PlayerData.instance();
		// level, last comic seen, comic opened (0: the care game)
		int[][] cases = { {1, 0, 1}, {1, 1, 0}, {5, 4, 5}, {5, 5, 0}, {12, 11, 12}, {12, 12, 0}, {13, 12, 0} };
		for (int[] c : cases)
		{
			p._level = c[0];
			p._storyStepLast = c[1];
			Scene00FlowSelecter s = new Scene00FlowSelecter();
			// Calling `scene_update` once, with null arguments, is enough to read the choice from
			// `_changeScene`.
			s.scene_update(null, null, 0);
			assertEquals(c[2] == 0 ? Scene01Game.class : Scene01GameManga.class, s._changeScene.getClass());
			// For example, {5, 4, 5} raises `_storyStepLast` to 5, while {5, 5, 0} leaves it at 5.
			assertEquals(Math.max(c[1], c[2]), p._storyStepLast);
		}
	}
}
