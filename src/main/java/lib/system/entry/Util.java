package lib.system.entry;

import lib.system.Texture.RenderHelper;

public class Util
{
	/**
	 * Takes a sprite or a text off the renderer it was made on.
	 */
	public static void remove(RenderHelper.Renderable item)
	{
		if (item != null)
		{
			item.renderHelper().remove(item);
		}
	}
}
