package jp.pritelor.story;

import lib.system.Texture.E2dButton;
import lib.system.Texture.RenderHelper;
import lib.system.entry.UtilPos;

/**
 * The care scene's button to the waiting story comic. It sits where the food bar is, which the
 * care scene hides while the story waits.
 */
public class BarStoryStepButton
{
	private E2dButton	_button	= null;

	public BarStoryStepButton(RenderHelper screen)
	{
		_button = new E2dButton(screen, "btn_story.png", true, 320, UtilPos.gameScreenH() - 270, 1500, 1.0f);
	}

	public void setEnable(boolean flag)
	{
		_button.enable(flag);
	}

	/**
	 * 1 on the frame the button is tapped, else 0.
	 */
	public int update(long now, int touch, int tx, int ty)
	{
		_button.update(now, touch, tx, ty);
		if (_button.chkTap())
		{
			_button.resetTap(1);
			return 1;
		}
		return 0;
	}

	public void destroy()
	{
		_button.destroy();
	}
}
