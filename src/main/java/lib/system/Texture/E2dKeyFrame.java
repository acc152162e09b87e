package lib.system.Texture;

/**
 * One pose of a tween: offsets x, y from the sprite's base, scale, alpha and colour multiply. What
 * is not set stays at rest (offset 0, scale 1, alpha and colour 255).
 */
public class E2dKeyFrame
{
	float	_scalex	= 1.0f;
	float	_scaley	= 1.0f;
	float	_x		= 0;
	float	_y		= 0;
	float	_alpha	= 255;
	float	_r		= 255;
	float	_g		= 255;
	float	_b		= 255;

	public E2dKeyFrame(RenderHelper screen)
	{
	}

	public E2dKeyFrame scalex(float v){ _scalex = v; return this; }
	public E2dKeyFrame scaley(float v){ _scaley = v; return this; }
	public E2dKeyFrame x(int v){ _x = v; return this; }
	public E2dKeyFrame y(int v){ _y = v; return this; }
	public E2dKeyFrame alpha(int v){ _alpha = v; return this; }
	public E2dKeyFrame R(int v){ _r = v; return this; }
	public E2dKeyFrame G(int v){ _g = v; return this; }
	public E2dKeyFrame B(int v){ _b = v; return this; }

	/** Sets this to the pose between a and b at t (0..1). */
	void between(E2dKeyFrame a, E2dKeyFrame b, float t)
	{
		_scalex	= a._scalex + (b._scalex - a._scalex) * t;
		_scaley	= a._scaley + (b._scaley - a._scaley) * t;
		_x		= a._x + (b._x - a._x) * t;
		_y		= a._y + (b._y - a._y) * t;
		_alpha	= a._alpha + (b._alpha - a._alpha) * t;
		_r		= a._r + (b._r - a._r) * t;
		_g		= a._g + (b._g - a._g) * t;
		_b		= a._b + (b._b - a._b) * t;
	}
}
