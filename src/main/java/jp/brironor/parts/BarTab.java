package jp.brironor.parts;

import jp.brironor.scene.Scene01Game;
import jp.brironor.scene.Scene03ZukanStory;
import jp.brironor.scene.Scene04ZukanFriend;
import jp.brironor.scene.Scene05Help;
import jp.brironor.scene.Scene07Hatake;
import jp.brironor.scene._BaseScene;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.UtilPos;
import lib.system.entry.UtilWithConext;

/**
 * The five tabs along the bottom 103 px (the banner sits just above them): 1 care, 2 farm,
 * 3 story list, 4 collection, 5 help. Tab n is 128 px wide, centred at x = 64 + 128 * (n - 1).
 */
public class BarTab
{
	private E2dCharcter	_bar		= null;
	private E2dButton[]	_tabs		= new E2dButton[5];
	private final int	_current;

	public BarTab(RenderHelper screen, int current)
	{
		_current	= current;
		int y		= UtilPos.gameScreenH() - 103;

		_bar = new E2dCharcter(screen, true);
		_bar.path("tab_bg.png").x(0).y(y).zorder(1200);
		for (int i = 0; i < _tabs.length; ++i)
		{
			String name = "tab_" + (i + 1) + (i + 1 == current ? "_on" : "") + ".png";
			_tabs[i] = new E2dButton(screen, name, true, 64 + 128 * i, y + 52, 1199, 1.0f);
		}
	}

	public void destroy()
	{
		_bar.destroy();
		for (E2dButton tab : _tabs)
		{
			tab.destroy();
		}
	}

	/**
	 * The scene of the tab tapped this frame, null for none or the current tab.
	 */
	public _BaseScene update(long now, int touch, int tx, int ty)
	{
		int tapped = 0;
		for (int i = 0; i < _tabs.length; ++i)
		{
			_tabs[i].update(now, touch, tx, ty);
			if (_tabs[i].chkTap())
			{
				_tabs[i].resetTap(1);
				tapped = i + 1;
			}
		}
		if (tapped == _current)
		{
			return null;
		}
		switch (tapped)
		{
		case 1:		return new Scene01Game(UtilWithConext.staticContext());
		case 2:		return new Scene07Hatake();
		// -1 opens the list at the page of the last comic seen.
		case 3:		return new Scene03ZukanStory(-1);
		case 4:		return new Scene04ZukanFriend();
		case 5:		return new Scene05Help();
		}
		return null;
	}
}
