package jp.cydetix.erika;

import static org.junit.Assert.assertTrue;

import com.app.base._PlayerData;

import jp.brironor.scene.Scene01GameManga;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: __Game launched as Android does, run until the splash has handed on. A new player
 * reaches the first story comic.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void newPlayerReachesFirstStoryComic()
	{
		GamePlay game = GamePlay.start().until(Scene01GameManga.class, 600);
		System.out.println("Running scene after the splash: " + game.scene().getClass().getName());
		assertTrue(_PlayerData.instance()._comic[1]);
	}
}
