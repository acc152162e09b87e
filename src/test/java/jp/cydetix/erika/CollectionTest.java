/*
 * Tests of the three collection screens: the story list, the food list and the friend list, each
 * reached by a bottom tab from the game that StoryFlowTest.inCare returns. Each test taps list
 * slots, the header switch or the paging arrows, and reads the scene's private _page or _popup
 * through StoryFlowTest.field. Paging wraps both ways, and a last, partial page is reached by
 * appending rows to the script tables before the lists are opened.
 */
package jp.cydetix.erika;

import static jp.cydetix.erika.StoryFlowTest.TAB_Y;
import static jp.cydetix.erika.StoryFlowTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.base.Global;
import com.app.base._PlayerData;
import com.script.ScriptTable;

import java.util.Vector;

import jp.brironor.scene.Scene01Game;
import jp.brironor.scene.Scene03ZukanStory;
import jp.brironor.scene.Scene03ZukanStoryManga;
import jp.brironor.scene.Scene04ZukanFood;
import jp.brironor.scene.Scene04ZukanFriend;
import jp.pritelor.zukan.zukanPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Story list, food and friend collections. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest
{
	/**
	 * BACK and NEXT are the x of the paging arrows; CONT_Y is their shared y.
	 */
	static final int BACK = 440, NEXT = 600, CONT_Y = 800;

	static GamePlay open(int tab, Class<?> scene)
	{
		// Tab x is 64 + 128 × (tab − 1): tab 3 gives 320, tab 4 gives 448.
		return StoryFlowTest.inCare().tap(64 + 128 * (tab - 1), TAB_Y).until(scene, 5).frames(5);
	}

	static zukanPopup popup(GamePlay g) throws Exception
	{
		return (zukanPopup)field(g.scene(), "_popup");
	}

	@Test
	public void storyListOpensSeenComicOnly()
	{
		GamePlay g = open(3, Scene03ZukanStory.class);
		// A slot whose comic was never seen leaves the list scene unchanged.
		g.tap(320, 235).frames(3);	// comic 2: not seen
		assertEquals(Scene03ZukanStory.class, g.scene().getClass());
		g.tap(110, 235).until(Scene03ZukanStoryManga.class, 3);
		// At most 12 page taps, 850 ms apart, before the comic must have returned to care.
		for (int i = 0; i < 12 && g.scene() instanceof Scene03ZukanStoryManga; i++)
		{
			g.waitMs(850).tap(320, 500);
		}
		g.until(Scene01Game.class, 5);
	}

	@Test
	public void foodCollectionOpensHadFoodDetail() throws Exception
	{
		// Tab 4 opens on friends; (470, 50) in the header switches to food.
		GamePlay g = open(4, Scene04ZukanFriend.class).tap(470, 50).until(Scene04ZukanFood.class, 5).frames(5);
		g.tap(470, 235);	// food 2: never had
		assertFalse(popup(g).isOpen());
		g.tap(170, 235);	// food 1
		assertTrue(popup(g).isOpen());
		// (320, 770) closes the open detail.
		g.tap(320, 770);
		assertFalse(popup(g).isOpen());
	}

	@Test
	public void friendCollectionOpensMetFriendAndHeaderSwitches() throws Exception
	{
		GamePlay g = open(4, Scene04ZukanFriend.class);
		// Friend 2 is marked met and friend 3 not, matching the left and right slots tapped below.
		_PlayerData.instance()._friend[2] = true;
		_PlayerData.instance()._friend[3] = false;
		g.tap(470, 235);
		assertFalse(popup(g).isOpen());
		g.tap(170, 235);
		assertTrue(popup(g).isOpen());
		g.tap(320, 770);
		assertFalse(popup(g).isOpen());
		g.tap(470, 50).until(Scene04ZukanFood.class, 5).frames(5).tap(170, 50).until(Scene04ZukanFriend.class, 5);
	}

	@Test
	public void listsPageBothWaysWithWrapAndNotUnderPopup() throws Exception
	{
		GamePlay g = StoryFlowTest.inCare();
		_PlayerData.instance()._comic[7] = true;
		g.tap(320, TAB_Y).until(Scene03ZukanStory.class, 5).frames(5);
		// With comic 7 seen, the list opens on page 1 rather than 0.
		assertEquals(1, field(g.scene(), "_page"));	// the page of the last comic seen
		// NEXT from page 1 wraps to 0, and BACK from 0 wraps to 1, then returns to 0.
		int[][] turns = { {NEXT, 0}, {BACK, 1}, {BACK, 0} };
		for (int[] t : turns)
		{
			g.tap(t[0], CONT_Y);
			assertEquals(t[1], field(g.scene(), "_page"));
		}
		_PlayerData.instance()._friend[2] = true;
		g.tap(448, TAB_Y).until(Scene04ZukanFriend.class, 5).frames(5);
		for (Class<?> list : new Class<?>[] { Scene04ZukanFriend.class, Scene04ZukanFood.class })
		{
			// BACK from page 0 wraps to 1, and NEXT steps 1 → 0 → 1 → 0.
			for (int[] t : new int[][] { {BACK, 1}, {NEXT, 0}, {NEXT, 1}, {NEXT, 0} })
			{
				g.tap(t[0], CONT_Y);
				assertEquals(t[1], field(g.scene(), "_page"));
			}
			g.tap(170, 235).tap(NEXT, CONT_Y);	// the detail is open: no paging
			assertEquals(0, field(g.scene(), "_page"));
			// Closes the detail, then switches to the food list for the second round; in the food
			// list the same header tap keeps it there.
			g.tap(320, 770).tap(470, 50).until(Scene04ZukanFood.class, 5).frames(5);
		}
	}

	/**
	 * Appends another reference to row 0 to the table's private _data, so the table's size grows
	 * by one.
	 */
	@SuppressWarnings("unchecked")
	static void oneMoreRow(ScriptTable<?> table) throws Exception
	{
		((Vector<Object>)CareGameTest.f(table, "_data")).add(table.get(0));
	}

	@Test
	public void aLastPartPageIsReached() throws Exception
	{
		GamePlay g = StoryFlowTest.inCare();
		oneMoreRow(Global._script._comic);	// 13 comics
		oneMoreRow(Global._script._food);
		oneMoreRow(Global._script._food);	// 10 foods
		// With one more comic, BACK from page 0 wraps to page 2, a third page.
		g.tap(320, TAB_Y).until(Scene03ZukanStory.class, 5).frames(5).tap(BACK, CONT_Y);
		assertEquals(2, field(g.scene(), "_page"));
		g.tap(448, TAB_Y).until(Scene04ZukanFriend.class, 5).frames(5).tap(470, 50).until(Scene04ZukanFood.class, 5).frames(5).tap(BACK, CONT_Y);
		assertEquals(2, field(g.scene(), "_page"));
	}
}
