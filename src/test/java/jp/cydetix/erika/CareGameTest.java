/*
 * Robolectric tests that play the care scene through GamePlay, tapping at fixed game-space
 * positions and asserting on the shared _PlayerData singleton. Private scene and hero state is
 * read by reflection through f, mainly the hero's _state number and the tag its speech bubble last
 * showed. care sets level, story and tutorial fields on the singleton after a fresh start and
 * before stepping into Scene01Game. scrub and sweep each expect the hero already in their event
 * and return only once done has seen that event end.
 */
package jp.cydetix.erika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.base._PlayerData;

import java.lang.reflect.Field;

import jp.brironor.scene.Scene01Game;
import jp.brironor.scene.Scene01GameManga;
import jp.pritelor.game.Fukidasi;
import jp.pritelor.game.HumanBase;
import jp.pritelor.game.HumanFriend;
import jp.pritelor.game.TutorialMes;
import lib.system.Texture.E2dCharcter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The care game: tutorials, feeding, washing, cleaning, coins, decay, level up, talk. */
@RunWith(RobolectricTestRunner.class)
public class CareGameTest
{
	/**
	 * Milliseconds in a minute, used to push wall-clock timestamps back.
	 */
	static final long MIN = 60000;

	/**
	 * Searches the runtime class first, then each superclass, so private fields declared on a base
	 * class are found too.
	 */
	static Object f(Object o, String name) throws Exception
	{
		for (Class<?> c = o.getClass();; c = c.getSuperclass())
		{
			try
			{
				Field x = c.getDeclaredField(name);
				x.setAccessible(true);
				return x.get(o);
			}
			catch (NoSuchFieldException e)
			{
				// Only once the class without a superclass (Object) has been searched does the
				// lookup fail, rethrowing NoSuchFieldException.
				if (c.getSuperclass() == null) throw e;
			}
		}
	}

	static _PlayerData p(){ return _PlayerData.instance(); }

	/** A new game at a level whose comic is seen, in tutorial type (step 1), in the care scene. */
	static GamePlay care(int level, int type)
	{
		GamePlay g = GamePlay.start();
		p()._level = p()._storyStepLast = level;
		p()._tutorealType = type;
		// The make-meal flag is set only for type 0, the no-tutorial case every care test but two
		// uses.
		p()._open_make_meal = type == 0;
		// Up to 900 frames to reach the care scene, then 70 more frames before any test touches
		// it.
		return g.until(Scene01Game.class, 900).frames(70);
	}

	static Object hero(GamePlay g) throws Exception { return f(g.scene(), "_hero"); }
	static int state(GamePlay g) throws Exception { return (Integer)f(hero(g), "_state"); }
	/**
	 * The bubble's _lastState holds a text tag such as "touch" or "hungry", which the tests
	 * compare with.
	 */
	static String said(GamePlay g) throws Exception { return (String)f(f(hero(g), "_fukidasi"), "_lastState"); }

	/** Steps frames until the hero's current event is over; fails if it never ends. */
	static GamePlay done(GamePlay g) throws Exception
	{
		// Remembers the current event number; the loop then steps single frames, at most 1500,
		// until it differs.
		int s = state(g);
		for (int i = 0; i < 1500 && state(g) == s; i++) g.frames(1);
		assertTrue(state(g) != s);
		return g.frames(1);
	}

	static GamePlay close(GamePlay g) { return g.tap(320, 300); }

	/** After the wash button: scrubs across the hero once it stands at the wash place. */
	static GamePlay scrub(GamePlay g) throws Exception
	{
		// 3 is the state the wash button puts the hero in; the drag only starts once _eventStep
		// reaches 20.
		assertEquals(3, state(g));
		for (int i = 0; i < 200 && (Integer)f(hero(g), "_eventStep") < 20; i++) g.frames(1);
		g.down(250, 500).frames(1);
		// Zigzags along y = 500: x climbs 250 to 390 in steps of 20 over frames 0–7, falls back
		// over 8–15, and repeats for 120 frames.
		for (int i = 0; i < 120; i++) g.move(i % 16 < 8 ? 250 + 20 * (i % 8) : 390 - 20 * (i % 8), 500).frames(1);
		g.up(250, 500).frames(1);
		return done(g);
	}

	/** After the clean button: drags the broom through every piece of dirt. */
	static GamePlay sweep(GamePlay g) throws Exception
	{
		// 4 is the state the clean button puts the hero in.
		assertEquals(4, state(g));
		Object heya = f(g.scene(), "_heya");
		// The dirt sprites and their live flags are index-aligned; dead entries are skipped below.
		E2dCharcter[] dirt = (E2dCharcter[])f(heya, "_dirt");
		boolean[] live = (boolean[])f(heya, "_live");
		// The broom goes down at (320, 600) and never lifts between pieces of dirt.
		int x = 320, y = 600;
		g.down(x, y).frames(1);
		for (int i = 0; i < dirt.length; i++)
		{
			if (!live[i]) continue;
			// Splits each leg into steps of about 15 units: dx = 60, dy = 80 gives hypot 100 and n
			// = 1 + 6 = 7 moves.
			int dx = dirt[i].x() - x, dy = dirt[i].y() - y, n = 1 + (int)Math.hypot(dx, dy) / 15;
			// Integer interpolation lands exactly on the dirt when s reaches n.
			for (int s = 1; s <= n; s++) g.move(x + dx * s / n, y + dy * s / n).frames(1);
			// The next leg starts from this piece of dirt, not from the starting point.
			x += dx;
			y += dy;
		}
		g.up(x, y).frames(1);
		return done(g);
	}

	@Test
	public void tutorial1TeachesFeedingUntilTheFirstLevelUpThenStartsTutorial2() throws Exception
	{
		// A new player starts in the comic; each page gets a tap after 850 ms.
		GamePlay g = GamePlay.start().until(Scene01GameManga.class, 600);
		while (g.scene() instanceof Scene01GameManga) g.waitMs(850).tap(320, 500);
		g.until(Scene01Game.class, 5).frames(70);
		TutorialMes t = (TutorialMes)f(g.scene(), "_tmes");
		assertTrue(t.isVisible() && t.isTutorial());
		close(g);
		assertEquals(0f, p()._onaka, 0);
		close(g).frames(70).tap(100, 850);	// the apple
		// One close plus the apple tap moves tutorial 1 to step 3.
		assertEquals(3, p()._tutorealStep);
		close(g);
		// Up to 1500 frames for the feeding to reach step 4, by which time the level is 2.
		for (int i = 0; i < 300 && p()._tutorealStep != 4; i++) g.frames(5);
		assertEquals(2, p()._level);
		close(g).frames(1);
		assertEquals(2, p()._tutorealType);
		assertEquals(1, p()._tutorealStep);
		assertTrue(t.isVisible());
	}

	@Test
	public void feedingTurnsTheBarPageWalksEatsAndRaisesHungerAndExp() throws Exception
	{
		GamePlay g = care(3, 0);
		// Hunger 1 leaves room to eat; food 6 is given one unit of stock.
		p()._onaka = 1;
		p()._foodstate[6]._haveFood = true;
		p()._foodstate[6]._foodCnt = 1;
		// The right arrow turns the food bar to the page holding food 6.
		g.tap(615, 891).frames(20).tap(240, 850);	// right arrow, then the pumpkin
		assertEquals(2, state(g));
		done(g);
		assertEquals(0, f(g.scene(), "_toolFlg"));
		// Hunger goes from 1 to 4, and the one unit of stock is used up.
		assertEquals(4f, p()._onaka, 0);
		assertEquals(30, p()._exp);
		assertEquals(0, p()._foodstate[6]._foodCnt);
		assertEquals("eat_fin", said(g));
	}

	@Test
	public void washingPaysTenCoinsThatFlyToGold() throws Exception
	{
		GamePlay g = care(3, 0);
		p()._yogore = 1;
		int gold = p()._gold;
		// (80, 698) is the wash button.
		scrub(g.tap(80, 698));
		// Dirtiness goes from 1 back to 5 and 20 exp is earned.
		assertEquals(5, p()._yogore);
		assertEquals(20, p()._exp);
		// The coins take time to fly; gold rises by 10 only after these 400 frames.
		g.frames(400);
		assertEquals(gold + 10, p()._gold);
	}

	@Test
	public void cleaningSweepsTheDirtBackToFive() throws Exception
	{
		GamePlay g = care(3, 0);
		// Room at 0 with two frames to take effect, so there is dirt to sweep; (560, 698) is the
		// clean button.
		p()._heya = 0;
		g.frames(2);
		sweep(g.tap(560, 698));
		assertEquals(5, p()._heya);
		assertEquals(20, p()._exp);
		assertEquals("clean_fin", said(g));
	}

	@Test
	public void statsFallWithWallTimeAndTheHeroActsHungryAtZero() throws Exception
	{
		GamePlay g = care(3, 0);
		// Each timestamp is pushed back: 31 minutes take hunger from 1 to 0, 181 minutes take dirt
		// and room from 5 to 4, 721 minutes take trust from 10 to 3.
		long now = System.currentTimeMillis();
		p()._onaka = 1;
		p()._realTimeOnaka = now - 31 * MIN;
		p()._yogore = p()._heya = 5;
		p()._realTimeYogore = p()._realTimeHeya = now - 181 * MIN;
		p()._sinrai = 10;
		p()._realTimeSinrai = now - 721 * MIN;
		g.frames(3);
		assertEquals(0f, p()._onaka, 0);
		assertEquals(4, p()._yogore);
		assertEquals(4, p()._heya);
		assertEquals(3, p()._sinrai);
		// 6 is the hungry event, entered as soon as hunger reaches 0.
		assertEquals(6, state(g));
		assertEquals("hungry", said(g));
	}

	@Test
	public void levelUpWaitsOnTheStoryThenFriendsJoin() throws Exception
	{
		GamePlay g = care(2, 0);
		// 30 exp at level 2 is enough to level up; the loop waits up to 1500 frames for it.
		p()._exp = 30;
		for (int i = 0; i < 300 && p()._level == 2; i++) g.frames(5);
		assertEquals(0, p()._exp);
		g.frames(300);
		// 300 frames on, the hero is in state 5, waiting for the story, and (320, 866) opens the
		// comic.
		assertEquals(5, state(g));
		g.tap(320, 866).until(Scene01GameManga.class, 100);
		while (g.scene() instanceof Scene01GameManga) g.waitMs(850).tap(320, 500);
		g.until(Scene01Game.class, 5);
		Object[] friends = (Object[])f(g.scene(), "_friend");
		assertTrue(friends[0] instanceof HumanFriend && friends[1] instanceof HumanFriend);
		// After the comic, friends 2 and 3 are in both the scene and the saved flags.
		assertTrue(p()._friend[2] && p()._friend[3]);
		assertEquals(3, p()._storyStepLast);
	}

	@Test
	public void tutorial2TeachesWashingThenCleaning() throws Exception
	{
		GamePlay g = care(2, 2);
		close(g);
		// The first close of tutorial 2 drops dirt and room to 0 so both jobs are needed.
		assertEquals(0, p()._yogore);
		assertEquals(0, p()._heya);
		close(g).tap(560, 698);	// step 2 takes only the wash button
		assertEquals(0, state(g));
		// The wash tap brings a message, which is closed before scrubbing; finishing it moves the
		// tutorial to step 4.
		scrub(close(g.tap(80, 698)));
		assertEquals(4, p()._tutorealStep);
		// One close, then the clean button and its message, then the sweep, reaching step 6.
		sweep(close(close(g).tap(560, 698)));
		assertEquals(6, p()._tutorealStep);
		close(close(g)).frames(2);
		assertEquals(3, p()._tutorealType);	// waits for the farm, holding no tab
		assertFalse(((TutorialMes)f(g.scene(), "_tmes")).isTutorial());
	}

	@Test
	public void touchingTheHeroMakesItTalk() throws Exception
	{
		GamePlay g = care(3, 0);
		Object h = hero(g);
		// The hero's position is stored as Double; it is unboxed and truncated to tap where the
		// hero stands.
		g.tap((int)(double)(Double)f(h, "_x"), (int)(double)(Double)f(h, "_y"));
		assertEquals("touch", said(g));
		((Fukidasi)f(h, "_fukidasi")).close();	// a closed bubble lets a friend talk
		HumanBase friend = ((HumanBase[])f(g.scene(), "_friend"))[0];
		friend.talk(0, "touch");
		// One update with no other humans, zeros and nulls is enough for the queued line to open a
		// bubble.
		friend.update(new HumanBase[0], 0, 0, 0, 0, 0, null, null, false);
		assertTrue(((Fukidasi)f(friend, "_fukidasi")).live());
	}

	@Test
	public void refusalsAndEmptyStock() throws Exception
	{
		GamePlay g = care(3, 0);
		// At a fresh level 3 start nothing is dirty or hungry, so each button is refused with its
		// own tag.
		g.tap(80, 698);
		assertEquals("wash_no_need", said(g));
		g.tap(560, 698);
		assertEquals("clean_no_need", said(g));
		g.tap(100, 850);
		assertEquals("full", said(g));
		p()._onaka = 1;
		// With the apple's stock at 0, tapping it starts nothing: the hero stays in state 0.
		p()._foodstate[1]._foodCnt = 0;
		g.tap(100, 850);
		assertEquals(0, state(g));
	}

	@Test
	public void hungerCapsAtFiveWithTrustAndClampsAtZero() throws Exception
	{
		GamePlay g = care(3, 0);
		p()._onaka = 3;
		p()._foodstate[8]._haveFood = true;
		p()._foodstate[8]._foodCnt = 1;
		// Hunger 3 plus 5 from the watermelon is capped at 5, and trust rises to 2.
		g.tap(615, 891).frames(20).tap(520, 850);	// the watermelon, +5
		done(g);
		assertEquals(5f, p()._onaka, 0);
		assertEquals(2, p()._sinrai);
		long now = System.currentTimeMillis();
		p()._onaka = 0;
		// Ten hours back from 0: hunger cannot go below 0, and its timestamp is moved up to at
		// least now.
		p()._realTimeOnaka = now - 600 * MIN;
		g.frames(2);
		assertEquals(0f, p()._onaka, 0);
		assertTrue(now <= p()._realTimeOnaka);
	}

	@Test
	public void coinsStillFlyingAreCreditedWhenTheSceneEnds() throws Exception
	{
		GamePlay g = care(3, 0);
		p()._yogore = 0;
		int gold = p()._gold;
		// The farm tab is tapped while the coins are still flying; two frames later the 10 gold is
		// already credited.
		scrub(g.tap(80, 698)).tap(192, 1085).frames(2);	// the farm tab
		assertEquals(gold + 10, p()._gold);
	}
}
