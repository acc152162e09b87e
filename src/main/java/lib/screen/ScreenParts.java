package lib.screen;

import java.util.LinkedHashMap;
import java.util.Map;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.script.ScriptData;
import lib.system.script.ScriptLoader;

/**
 * A layout read from a CSV asset, one part a line: kind (char or button), image, x, y. Parts are
 * placed at the given offset and zorder, named by their image.
 */
public class ScreenParts
{
	private final LinkedHashMap<String, E2dCharcter>	_chars		= new LinkedHashMap<String, E2dCharcter>();
	private final LinkedHashMap<String, E2dButton>		_buttons	= new LinkedHashMap<String, E2dButton>();
	private boolean	_visible	= true;

	/**
	 * @param reserved not used; its callers pass null
	 */
	public ScreenParts(RenderHelper screen, String csv, int zorder, int x, int y, Object reserved)
	{
		ScriptLoader layout = new ScriptLoader(csv);
		for (int i = 0; i < layout.size(); i++)
		{
			ScriptData part = layout.getData(i);
			String image = part.getString(1).trim();
			int px = x + part.getInt(2);
			int py = y + part.getInt(3);
			if (part.getString(0).trim().equals("button"))
			{
				_buttons.put(image, new E2dButton(screen, image, false, px, py, zorder, 1.0f));
			}
			else
			{
				_chars.put(image, new E2dCharcter(screen, true).path(image).x(px).y(py).zorder(zorder));
			}
		}
	}

	public E2dButton getButton(String name){ return _buttons.get(name); }
	public E2dCharcter getChar(String name){ return _chars.get(name); }

	/**
	 * Shows or hides the layout; hidden buttons are disabled. Only a change acts, so a button that
	 * was enabled or disabled on its own stays so.
	 */
	public void visible(boolean visible)
	{
		if (visible == _visible)
		{
			return;
		}
		_visible = visible;
		for (E2dCharcter part : _chars.values())
		{
			part.visible(visible);
		}
		for (E2dButton button : _buttons.values())
		{
			button.enable(visible);
		}
	}

	public void alpha(int alpha)
	{
		for (E2dCharcter part : _chars.values())
		{
			part.alpha(alpha);
		}
	}

	/**
	 * @return the image name of the button tapped this frame, or ""
	 */
	public String update(long now, int touch, int tx, int ty)
	{
		String tapped = "";
		for (Map.Entry<String, E2dButton> entry : _buttons.entrySet())
		{
			E2dButton button = entry.getValue();
			button.update(now, touch, tx, ty);
			if (button.chkTap())
			{
				button.resetTap(1);
				tapped = entry.getKey();
			}
		}
		return tapped;
	}

	public void destroy()
	{
		for (E2dCharcter part : _chars.values())
		{
			part.destroy();
		}
		for (E2dButton button : _buttons.values())
		{
			button.destroy();
		}
	}
}
