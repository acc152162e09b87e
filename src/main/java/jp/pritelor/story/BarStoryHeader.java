/*
 * Draws the title band of the story list: a fixed background with the title text laid over it.
 */
package jp.pritelor.story;

import android.graphics.Paint;

import jp.brironor.parts.Mes;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

/**
 * Title band at the top of the story list.
 */
public class BarStoryHeader
{
	private E2dCharcter	_back	= null;
	private Mes			_title	= null;

	public BarStoryHeader(RenderHelper screen)
	{
		_back = new E2dCharcter(screen, true);
		_back.path("ttl_story.png").x(0).y(0).zorder(1200);

		_title = new Mes(screen, 1199, 0xff452421, 44, Paint.Align.CENTER, 10, 0);
		// The title is set once here; update only advances the Mes with the frame time.
		_title.setMes("故事");
		_title.setPos(320, 55);
	}

	public void update(long now)
	{
		_title.update(now);
	}

	public void destroy()
	{
		_back.destroy();
		_title.destroy();
	}
}
