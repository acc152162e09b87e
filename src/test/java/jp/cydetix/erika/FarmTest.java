/*
 * Tests of the farm scene, reached from care by the tab at x = 192 with seeds 1 to 5 owned and a
 * given amount of gold. A seed tap opens a selection or an error popup; a tap at (200, 600) plants
 * and (440, 600) cancels. Growth is forced by pausing, writing a planting time an hour old into
 * the preferences and resuming, so the scene reloads it. Planted slots and walking crops are read
 * through StoryFlowTest.field and checked against the player's food stock and tutorial fields.
 */
package jp.cydetix.erika;

import static jp.cydetix.erika.StoryFlowTest.TAB_Y;
import static jp.cydetix.erika.StoryFlowTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.base._PlayerData;

import jp.brironor.parts.Mes;
import jp.brironor.scene.Scene01Game;
import jp.brironor.scene.Scene07Hatake;
import jp.pritelor.game.TutorialMes;
import jp.pritelor.noen.SelectPopup;
import jp.pritelor.noen.Une;
import jp.pritelor.noen.Yasai;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The farm: plant, refusals, grow and harvest, saved state, tutorial 3. */
@RunWith(RobolectricTestRunner.class)
public class FarmTest
{
	static _PlayerData p(){ return _PlayerData.instance(); }

	/** The farm with its tutorial done, the gold given and the seeds of foods 1..5. */
	static GamePlay farm(boolean tutorialDone, int gold)
	{
		GamePlay g = StoryFlowTest.inCare();
		// The make-meal flag stands for tutorial 3 being done; without it the farm opens on
		// tutorial 3, step 1.
		p()._open_make_meal = tutorialDone;
		if (!tutorialDone)
		{
			p()._tutorealType = 3;	// as the end of tutorial 2 leaves it
			p()._tutorealStep = 1;
		}
		p()._gold = gold;
		for (int n = 1; n <= 5; n++) p()._foodstate[n]._haveTane = true;
		return g.tap(192, TAB_Y).until(Scene07Hatake.class, 5).frames(5);
	}

	/**
	 * Seed buttons run along y = 876 at x = 40 + 80 × (food − 1): food 1 at 40, food 5 at 360.
	 */
	static GamePlay seed(GamePlay g, int food){ return g.tap(40 + 80 * (food - 1), 876); }
	static GamePlay plant(GamePlay g, int food){ return seed(g, food).tap(200, 600); }
	static Une une(GamePlay g, int i) throws Exception { return ((Une[])field(g.scene(), "_une"))[i]; }
	static Yasai[] yasai(GamePlay g) throws Exception { return (Yasai[])field(g.scene(), "_yasai"); }

	static String error(GamePlay g) throws Exception
	{
		// The error popup's message text; it is "" once the popup is closed.
		return (String)field(((Mes)field(field(g.scene(), "_popupError"), "_mes")).get(), "_text");
	}

	/** Pauses the game, sets slot i's planting time an hour back and resumes: its crops walk out. */
	static GamePlay grow(GamePlay g, int i)
	{
		// Pausing saves the slots, the edit backdates slot i by an hour, and resuming reloads
		// them; the crops walk out over 150 frames.
		g.controller().pause();
		_PlayerData.preferences(g.activity()).edit().putLong("une" + i + "_time", System.currentTimeMillis() - 3600000).commit();
		g.controller().resume();
		return g.frames(150);
	}

	static int live(GamePlay g) throws Exception
	{
		int n = 0;
		for (Yasai y : yasai(g)) n += y.live() ? 1 : 0;
		return n;
	}

	static GamePlay harvest(GamePlay g) throws Exception
	{
		for (Yasai y : yasai(g))
		{
			// Taps the first live crop at its Float position, truncated to int.
			if (y.live()) return g.tap((int)(float)(Float)field(y, "_x"), (int)(float)(Float)field(y, "_y"));
		}
		throw new AssertionError("no crop");
	}

	@Test
	public void plantBuysIntoFreeSlotAndCancelLeavesAll() throws Exception
	{
		GamePlay g = farm(true, 100);
		SelectPopup s = (SelectPopup)field(g.scene(), "_popupSelect");
		seed(g, 2);
		assertEquals("胡萝卜", s.script().name);
		// Cancelling the selection leaves the gold and every slot as they were.
		g.tap(440, 600);
		assertNull(s.script());
		assertEquals(100, p()._gold);
		assertFalse(une(g, 0).live());
		plant(g, 2);
		// Carrot seed costs 20: gold goes from 100 to 80, and it takes slot 0.
		assertEquals(80, p()._gold);
		assertEquals(2, une(g, 0).yasaiID());
	}

	@Test
	public void refusalsShowTheirMessageAndCloseOnTap() throws Exception
	{
		GamePlay g = farm(true, 5);
		String[][] cases = { {"1", "金币不够"}, {"8", "请选择已有的种子"} };	// 10 gold; seed 8 not owned
		for (String[] c : cases)
		{
			seed(g, Integer.parseInt(c[0]));
			assertTrue(error(g).startsWith(c[1]));
			g.tap(320, 300);
			// The closing tap clears the error text.
			assertEquals("", error(g));
		}
		p()._gold = 1000;
		plant(g, 1);
		seed(g, 1);
		assertTrue(error(g).startsWith("同样的种子正在生长中"));
		g.tap(320, 300);
		// With four plantings the farm is full, so a fifth seed is refused.
		plant(g, 2); plant(g, 3); plant(g, 4);
		seed(g, 5);
		assertTrue(error(g).startsWith("田地已经种满了"));
		seed(g, 5);	// the closing tap chooses nothing
		assertEquals("", error(g));
		assertNull(((SelectPopup)field(g.scene(), "_popupSelect")).script());
	}

	@Test
	public void grownCropsWalkOutAndATapStocksTheFoodBar() throws Exception
	{
		GamePlay g = farm(true, 100);
		plant(g, 2).frames(60);
		// 60 frames are not enough: a crop needs 3 minutes to grow.
		assertEquals(0, live(g));	// 3 minutes to grow
		grow(g, 0);
		// A grown slot yields three walking crops and is freed.
		assertEquals(3, live(g));
		assertFalse(une(g, 0).live());
		int cnt = p()._foodstate[2]._foodCnt;
		harvest(g);
		assertEquals(2, live(g));	// one crop a tap
		assertEquals(cnt + 1, p()._foodstate[2]._foodCnt);
		assertTrue(p()._foodstate[2]._haveFood);
		g.tap(64, TAB_Y).until(Scene01Game.class, 5).frames(70).tap(245, 850);
		// Back in care, the food bar slot at (245, 850) now selects food 2.
		assertEquals(2, field(g.scene(), "_foodSelect"));
	}

	@Test
	public void slotsAndCropsSurviveLeavingAndPause() throws Exception
	{
		GamePlay g = farm(true, 100);
		plant(g, 2);
		plant(g, 1);
		grow(g, 1);
		// Leaving for care and coming back keeps slot 0's seed and slot 1's walking crops.
		g.tap(64, TAB_Y).until(Scene01Game.class, 5).tap(192, TAB_Y).until(Scene07Hatake.class, 5).frames(2);
		assertEquals(2, une(g, 0).yasaiID());
		assertFalse(une(g, 1).live());
		assertEquals(3, live(g));
		g.pauseResume().frames(2);
		assertEquals(2, une(g, 0).yasaiID());
		assertEquals(3, live(g));
	}

	@Test
	public void firstVisitRunsTutorial3() throws Exception
	{
		GamePlay g = farm(false, 100);
		// Zeroing every stock puts the player in the no-food state tutorial 3 runs in.
		for (_PlayerData.Foods f : p()._foodstate) f._foodCnt = 0;	// owning no food
		TutorialMes t = (TutorialMes)field(g.scene(), "_tmes");
		for (int step = 2; step <= 4; step++)	// step 1 has no message
		{
			assertEquals(3, p()._tutorealType);
			assertEquals(step, p()._tutorealStep);
			// Up to eight taps, 500 ms apart, to close the tutorial message.
			for (int i = 0; i < 8 && t.isVisible(); i++) g.waitMs(500).tap(320, 500);
			if (step == 2) plant(g, 1);
			if (step == 3) harvest(grow(g, 0));
			g.frames(5);
		}
		// Finishing step 4 ends the tutorial and opens the make-meal flag.
		assertEquals(0, p()._tutorealType);
		assertTrue(p()._open_make_meal);
	}
}
