package jp.brironor.parts;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

/**
 * Full-screen back of a scene, "bg_0<kind>.png", behind everything else.
 */
public class Background
{
	private E2dCharcter	_back	= null;

	public Background(RenderHelper screen, int kind)
	{
		_back = new E2dCharcter(screen, true);
		_back.path("bg_0" + kind + ".png").x(0).y(0).zorder(10000);
	}

	public void destroy()
	{
		_back.destroy();
	}
}
