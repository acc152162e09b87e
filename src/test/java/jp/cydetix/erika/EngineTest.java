/*
 * Tests of the engine's core as __Game runs it, using Probe, a scene that logs its life-cycle
 * calls into the shared log and counts taps on one button. A test puts a Probe in place by setting
 * _changeScene on the running scene and stepping frames. It then checks the call order of a scene
 * change, that the button fires only on release over it, that the smaller z-order is drawn in
 * front in a real bitmap, and how MessagePacket reveals text over time.
 */
package jp.cydetix.erika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.brironor.scene._BaseScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.Texture.TextureManager;
import lib.system.core.FunctionalView;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.core.MessageRule;
import lib.system.entry.UtilPos;

/**
 * The engine as __Game runs it: scene changes, buttons under a finger, draw order and text reveal.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest
{
	/**
	 * Static and shared by all tests; only the first test reads it, after clearing it.
	 */
	static final List<String>	log	= new ArrayList<String>();

	/** A scene that logs its life and counts taps on one button. */
	static class Probe extends _BaseScene
	{
		final String	name;
		RenderHelper	screen;
		E2dButton		button;
		int				taps;

		Probe(String name){ this.name = name; }

		@Override public void scene_boot(FunctionalView view, RenderHelper screen)
		{
			log.add(name + " boot");
			this.screen = screen;
			// The button sits at (100, 300) in game space; the tap test aims at its centre from
			// that corner.
			button = new E2dButton(screen, "btn_02.png", false, 100, 300, 10, 1.0f);
		}
		@Override public void scene_destroy(){ log.add(name + " destroy"); }
		@Override public void scene_resume(Context context){ log.add(name + " resume"); }
		@Override public void scene_pause(Context context){ log.add(name + " pause"); }
		@Override public void scene_update(FunctionalView view, RenderHelper screen, long now)
		{
			// The scene's own touch state is passed to the button each frame; resetTap after a tap
			// means each tap is counted once.
			button.update(now, _touch, _tx, _ty);
			if (button.chkTap())
			{
				taps++;
				button.resetTap(0);
			}
		}
	}

	private Probe enter(GamePlay game, Probe probe)
	{
		// The running scene swaps to the probe; two frames are enough for the engine to act on it.
		game.scene()._changeScene = probe;
		game.frames(2);
		return probe;
	}

	@Test
	public void sceneChangePausesAndDestroysOldThenBootsAndResumesNew()
	{
		GamePlay game = GamePlay.start().frames(2);
		enter(game, new Probe("a"));
		log.clear();
		enter(game, new Probe("b"));
		assertEquals(Arrays.asList("a pause", "a destroy", "b boot", "b resume"), log);
	}

	@Test
	public void buttonFiresOnceOnReleaseOverItOnly()
	{
		GamePlay game = GamePlay.start().frames(2);
		Probe probe = enter(game, new Probe("p"));
		game.waitMs(1100);
		int cx = 100 + probe.button.w() / 2;
		int cy = 300 + probe.button.h() / 2;
		game.tap(cx, cy).frames(5);
		assertEquals(1, probe.taps);
		// Pressed over the button but released at y = 1000, off it: the count stays 1.
		game.down(cx, cy).frames(2).move(cx, 1000).frames(2).up(cx, 1000).frames(2);
		assertEquals(1, probe.taps);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void smallerZorderIsDrawnInFront()
	{
		GamePlay game = GamePlay.start().frames(2);
		Probe probe = enter(game, new Probe("p"));
		new E2dCharcter(probe.screen, true).path("btn_02.png").x(200).y(500).zorder(50);
		// Same place, but btn_03 has z-order 5 against 50, so it must be the one on top.
		new E2dCharcter(probe.screen, true).path("btn_03.png").x(200).y(500).zorder(5);
		Bitmap front = TextureManager.instance().texture("btn_03.png");

		FunctionalView view = (FunctionalView)game.system().getChildAt(0);
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		// Maps game space to the view the same way GamePlay.touch does: x = ox + (200 + 5) × rg, a
		// point 5 pixels into the sprite.
		int x = (int)(UtilPos.ox() + (200 + 5) * UtilPos.rg());
		int y = (int)(UtilPos.oy() + (500 + front.getHeight() / 2) * UtilPos.rg());
		// The screen pixel halfway down must match btn_03's own pixel, not btn_02's.
		assertEquals(front.getPixel(5, front.getHeight() / 2), shot.getPixel(x, y));
	}

	@Test
	public void textRevealsOneCharacterADelayOrAllAtOnce()
	{
		GamePlay game = GamePlay.start().frames(2);
		MessagePacket text = new MessagePacket(enter(game, new Probe("p")).screen, 0, 0, 0, 0,
				new MessageRule(60, 1, 1), new MessageFont(0xff000000, 30, Typeface.DEFAULT, Paint.Align.CENTER));
		// At 0.1 s a character, "12345" needs 500 ms: the text is not done at 1450 but is done at
		// 1500.
		text.set_onecchar_delay_sec(0.1f);
		text.setGameMes("12345", 0);
		text.update(1000);
		assertFalse(text.end());
		text.update(1450);
		assertFalse(text.end());
		text.update(1500);
		assertTrue(text.end());

		text.setGameMes("abc", 0);
		// A delay of 0 shows the whole text without any time passing.
		text.set_onecchar_delay_sec(0);
		text.update(1500);
		assertTrue(text.end());
	}
}
