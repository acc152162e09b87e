/*
 * Drives the game from the main Looper: run() reposts itself every _frameMs while _running, copies
 * the view's touch into the current scene, calls scene_update with the uptime clock, swaps in the
 * scene the current one left in _changeScene and then invalidates the view. resume() and pause()
 * start and stop that loop and pass the lifecycle to the scene; the first scene is booted in the
 * constructor, before any frame.
 */
package lib.system.entry;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import jp.brironor.scene._BaseScene;

import lib.system.Texture.RenderHelper;
import lib.system.ad.ADmanager;
import lib.system.core.FunctionalView;

/**
 * The game: the FunctionalView with the ads laid over it, and the frame loop on the main Looper
 * that hands each frame's touch to the current scene, runs it, swaps scenes and draws.
 */
public class GameSystem extends FrameLayout implements Runnable
{
	private final Activity			_activity;
	private final RenderHelper		_screen		= new RenderHelper();
	private final FunctionalView	_view;
	private final Handler			_handler	= new Handler(Looper.getMainLooper());
	private final long				_frameMs;

	private _BaseScene	_scene;
	private boolean		_running	= false;

	/**
	 * @param reserved not used; its only caller passes null
	 */
	public GameSystem(Activity activity, ADmanager ad, _BaseScene first, Object reserved)
	{
		super(activity);
		_activity	= activity;
		// Integer division: 60 fps gives 16 ms, so frames come a little faster than the rate
		// asked.
		_frameMs	= 1000 / (activity instanceof BaseActivity ? ((BaseActivity)activity).fps() : 60);
		_view		= new FunctionalView(activity, _screen);
		addView(_view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (ad != null)
		{
			addView(ad);
		}

		_scene = first;
		_scene.scene_boot(_view, _screen);
	}

	public _BaseScene scene()
	{
		return _scene;
	}

	public void resume()
	{
		_scene.scene_resume(_activity);
		// Guard against posting the loop twice when resume() is called while it runs.
		if (!_running)
		{
			_running = true;
			_handler.postDelayed(this, _frameMs);
		}
	}

	public void pause()
	{
		_running = false;
		_handler.removeCallbacks(this);
		_scene.scene_pause(_activity);
	}

	public void destroy()
	{
		_running = false;
		_handler.removeCallbacks(this);
		_scene.scene_destroy();
	}

	@Override
	public void run()
	{
		// A run already queued when pause() or destroy() ran does nothing and does not repost.
		if (!_running)
		{
			return;
		}
		// Posted before the work, so the next frame is timed from the start of this one.
		_handler.postDelayed(this, _frameMs);

		// takeTouch() clears the press flag, so a tap reaches the scene as 1 in one frame only.
		_scene._touch	= _view.takeTouch();
		_scene._tx		= _view.touchX();
		_scene._ty		= _view.touchY();
		_scene.scene_update(_view, _screen, SystemClock.uptimeMillis());

		_BaseScene next = _scene._changeScene;
		if (next != null)
		{
			// Cleared on the old scene, then the old one is paused and destroyed before the new
			// one is booted and resumed with the same view and renderer.
			_scene._changeScene = null;
			_scene.scene_pause(_activity);
			_scene.scene_destroy();
			_scene = next;
			_scene.scene_boot(_view, _screen);
			_scene.scene_resume(_activity);
		}
		_view.invalidate();
	}
}
