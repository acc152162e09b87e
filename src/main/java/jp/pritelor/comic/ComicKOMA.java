package jp.pritelor.comic;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

/**
 * The panel of one page of a story comic: "comic<step>_<page>.png", between the title and the text.
 */
public class ComicKOMA
{
	private E2dCharcter	_koma	= null;
	private final int	_storyStep;

	public ComicKOMA(RenderHelper screen, int storyStep)
	{
		_storyStep	= storyStep;
		_koma		= new E2dCharcter(screen, true);
		_koma.path("").x(320).y(440).center(true).zorder(4000);
	}

	/**
	 * @param page 1..4
	 */
	public void update(int page)
	{
		_koma.path("comic" + _storyStep + "_" + page + ".png");
	}

	public void destroy()
	{
		_koma.destroy();
	}
}
