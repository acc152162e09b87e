package jp.brironor.scene;

import android.content.Context;

import com.app.base.Global;
import com.app.base.__Game;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;

/**
 * First scene: loads the tables, shows the splash for a while, then hands over to the selector.
 */
public class Scene00Splash extends _BaseScene
{
	private E2dCharcter	_splash	= null;
	private long		_start	= -1;

	@Override
	public void scene_boot(FunctionalView funcView, RenderHelper screen)
	{
		// Every later scene reads Global._script.
		Global.load();

		_splash = new E2dCharcter(screen, true);
		_splash.path("splash.png").x(0).y(0).zorder(10000);
	}

	@Override
	public void scene_destroy()
	{
		_splash.destroy();
	}

	@Override
	public void scene_update(FunctionalView funcView, RenderHelper screen, long now)
	{
		// Counted in frame time from the first frame shown.
		if (_start < 0)
		{
			_start = now;
		}
		if (1500 <= now - _start)
		{
			_changeScene = new Scene00FlowSelecter();
		}
	}

	@Override
	public void scene_resume(Context context)
	{
		super.scene_resume(context);

		if (context instanceof __Game)
		{
			((__Game)context).viewVisible(false, 0, 0, false);
		}
	}
}
