package lib.system.Texture;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds the sprites and texts made on it and draws them by zorder: a larger zorder first, so a
 * smaller one is drawn in front. Equal zorders draw in the order they were made.
 */
public class RenderHelper
{
	/**
	 * What a RenderHelper draws. Made on one, it is added to it at once.
	 */
	public static abstract class Renderable
	{
		private final RenderHelper	_screen;

		protected Renderable(RenderHelper screen)
		{
			_screen = screen;
			screen._items.add(this);
		}

		public RenderHelper renderHelper(){ return _screen; }

		protected abstract int order();

		protected abstract void draw(Canvas canvas);
	}

	private final List<Renderable>	_items	= new ArrayList<Renderable>();

	private static final Comparator<Renderable>	BACK_TO_FRONT	= new Comparator<Renderable>()
	{
		@Override
		public int compare(Renderable a, Renderable b)
		{
			return Integer.compare(b.order(), a.order());
		}
	};

	public void remove(Renderable item)
	{
		_items.remove(item);
	}

	public void draw(Canvas canvas)
	{
		List<Renderable> list = new ArrayList<Renderable>(_items);
		Collections.sort(list, BACK_TO_FRONT);
		for (Renderable item : list)
		{
			item.draw(canvas);
		}
	}
}
