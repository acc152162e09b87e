/*
 * A sprite for the custom canvas renderer. The setters return this so calls can be chained. The
 * renderer asks order() for zorder to sort sprites and calls draw each frame. path loads the
 * bitmap through TextureManager, and w() and h() give its size in game units by dividing by the
 * manager's scale.
 */
package lib.system.Texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A sprite: a texture by asset file name ("" is none) at x, y (its top left, or its centre when
 * center is set), scaled, with alpha and a colour multiply.
 */
public class E2dCharcter extends RenderHelper.Renderable
{
	private String	_path		= "";
	/**
	 * _bitmap is null when the path is "".
	 */
	private Bitmap	_bitmap		= null;
	private int		_x			= 0;
	private int		_y			= 0;
	private int		_zorder		= 0;
	private boolean	_center		= false;
	private float	_scalex		= 1.0f;
	private float	_scaley		= 1.0f;
	private int		_alpha		= 255;
	private boolean	_visible;
	private int		_r			= 255;
	private int		_g			= 255;
	private int		_b			= 255;

	private final Paint	_paint	= new Paint();
	private final RectF	_rect	= new RectF();

	public E2dCharcter(RenderHelper screen, boolean visible)
	{
		super(screen);
		_visible = visible;
	}

	public void destroy()
	{
		renderHelper().remove(this);
	}

	public E2dCharcter path(String path)
	{
		// The texture is looked up only when the name changes, so setting the same path every
		// frame costs nothing.
		if (!path.equals(_path))
		{
			_path	= path;
			_bitmap	= path.isEmpty() ? null : TextureManager.instance().texture(path);
		}
		return this;
	}

	public E2dCharcter x(int x){ _x = x; return this; }
	public E2dCharcter y(int y){ _y = y; return this; }
	public E2dCharcter zorder(int zorder){ _zorder = zorder; return this; }
	public E2dCharcter center(boolean center){ _center = center; return this; }
	public E2dCharcter scalex(float scale){ _scalex = scale; return this; }
	public E2dCharcter scaley(float scale){ _scaley = scale; return this; }
	/**
	 * alpha is clamped to 0..255, so 300 becomes 255 and -5 becomes 0.
	 */
	public E2dCharcter alpha(int alpha){ _alpha = Math.max(0, Math.min(255, alpha)); return this; }
	public E2dCharcter visible(boolean visible){ _visible = visible; return this; }
	public E2dCharcter R(int r){ _r = r; return this; }
	public E2dCharcter G(int g){ _g = g; return this; }
	public E2dCharcter B(int b){ _b = b; return this; }

	public int x(){ return _x; }
	public int y(){ return _y; }
	public int zorder(){ return _zorder; }
	public boolean center(){ return _center; }
	public float scalex(){ return _scalex; }
	public float scaley(){ return _scaley; }
	public int alpha(){ return _alpha; }
	public boolean visible(){ return _visible; }

	/** Texture width in game pixels; 0 without an image. */
	public int w(){ return _bitmap == null ? 0 : (int)(_bitmap.getWidth() / TextureManager.instance().scale()); }
	/** Texture height in game pixels; 0 without an image. */
	public int h(){ return _bitmap == null ? 0 : (int)(_bitmap.getHeight() / TextureManager.instance().scale()); }

	@Override
	protected int order()
	{
		return _zorder;
	}

	@Override
	protected void draw(Canvas canvas)
	{
		// Nothing is drawn while the sprite is hidden, has no image, or is fully transparent.
		if (!_visible || _bitmap == null || _alpha == 0)
		{
			return;
		}
		// For example, a 200 px bitmap at scale 2 gives w() 100; with scalex 1.5 it is drawn 150
		// wide.
		float w = w() * _scalex;
		float h = h() * _scaley;
		// When centred, a 100-wide sprite at x 320 spans 270 to 370.
		float left = _center ? _x - w / 2 : _x;
		float top = _center ? _y - h / 2 : _y;
		_rect.set(left, top, left + w, top + h);
		_paint.setFilterBitmap(TextureManager.instance().filter());
		_paint.setAlpha(_alpha);
		// A filter is used only when the colour isn't plain white. For example, 100,100,100
		// multiplies each channel by 100/255, which greys the image.
		_paint.setColorFilter((_r & _g & _b) == 255 ? null : new LightingColorFilter(Color.rgb(_r, _g, _b), 0));
		// A null source rect draws the whole bitmap stretched into _rect.
		canvas.drawBitmap(_bitmap, null, _rect, _paint);
	}
}
