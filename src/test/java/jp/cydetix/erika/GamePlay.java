/*
 * Harness that runs __Game in Robolectric as a device would and drives it like a player. start
 * clears the game's statics and builds the activity through setup; after that, frames and waitMs
 * advance the main looper, which also runs the game's frames. Touches are given in game-space
 * coordinates and turned into screen MotionEvents through UtilPos, dispatched to the GameSystem
 * view. Each method returns this so steps can be chained.
 */
package jp.cydetix.erika;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.app.base.Global;
import com.app.base.Sound;
import com.app.base._PlayerData;
import com.app.base.__Game;

import java.util.concurrent.TimeUnit;

import jp.brironor.scene._BaseScene;
import jp.pritelor.game.Fukidasi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import lib.system.Texture.TextureManager;
import lib.system.entry.GameSystem;
import lib.system.entry.UtilPos;

/**
 * Test harness: runs __Game as Android does, steps frames on the main looper and touches the game
 * view in game space.
 */
public final class GamePlay
{
	private final ActivityController<__Game>	_controller;

	private GamePlay(ActivityController<__Game> controller)
	{
		_controller = controller;
	}

	/**
	 * A fresh game for a new player. Robolectric gives each test a new application but keeps the
	 * game's statics, so those left by an earlier test are cleared as __Game.onDestroy would.
	 */
	public static GamePlay start()
	{
		_PlayerData.deinit();
		Sound.deinit();
		Global.destroy();
		reset(Fukidasi.class, "_permission", -1);
		reset(TextureManager.class, "_instance", null);
		// setup takes the activity through create, start and resume.
		return new GamePlay(Robolectric.buildActivity(__Game.class).setup());
	}

	/**
	 * Writes a static field by reflection; a missing or inaccessible field fails the test as an
	 * AssertionError.
	 */
	private static void reset(Class<?> owner, String field, Object value)
	{
		try
		{
			java.lang.reflect.Field f = owner.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, value);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	public ActivityController<__Game> controller(){ return _controller; }
	public __Game activity(){ return _controller.get(); }

	public GameSystem system()
	{
		// The GameSystem is the first child of the content view.
		return (GameSystem)((ViewGroup)activity().findViewById(android.R.id.content)).getChildAt(0);
	}

	public _BaseScene scene(){ return system().scene(); }

	public GamePlay frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			// One frame is 16 ms of main-looper time.
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
		return this;
	}

	public GamePlay waitMs(long ms)
	{
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
		return this;
	}

	/** Steps frames until a scene of that class runs; fails after maxFrames. */
	public GamePlay until(Class<?> sceneClass, int maxFrames)
	{
		for (int i = 0; i < maxFrames && scene().getClass() != sceneClass; i++)
		{
			frames(1);
		}
		// Fails if the scene class was not reached within maxFrames.
		assertEquals(sceneClass, scene().getClass());
		return this;
	}

	private GamePlay touch(int action, int x, int y)
	{
		long t = SystemClock.uptimeMillis();
		// Game space to screen: ox + x × rg; with ox 0 and rg 2, x = 100 becomes 200.
		MotionEvent ev = MotionEvent.obtain(t, t, action, UtilPos.ox() + x * UtilPos.rg(), UtilPos.oy() + y * UtilPos.rg(), 0);
		system().dispatchTouchEvent(ev);
		ev.recycle();
		return this;
	}

	public GamePlay down(int x, int y){ return touch(MotionEvent.ACTION_DOWN, x, y); }
	public GamePlay move(int x, int y){ return touch(MotionEvent.ACTION_MOVE, x, y); }
	public GamePlay up(int x, int y){ return touch(MotionEvent.ACTION_UP, x, y); }

	public GamePlay tap(int x, int y)
	{
		// Two frames after the press and after the release let the game see each in its own frame.
		return down(x, y).frames(2).up(x, y).frames(2);
	}

	public GamePlay drag(int x0, int y0, int x1, int y1, int steps)
	{
		down(x0, y0).frames(1);
		for (int i = 1; i <= steps; i++)
		{
			// Integer interpolation reaches (x1, y1) exactly when i equals steps.
			move(x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps).frames(1);
		}
		return up(x1, y1).frames(1);
	}

	public GamePlay pauseResume()
	{
		// Pause then resume with no frame between them.
		_controller.pause();
		_controller.resume();
		return this;
	}
}
