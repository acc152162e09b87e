package lib.system.Texture;

import java.util.HashMap;

/**
 * A sprite with numbered tween slots. setting_start(slot) sets a slot's from / to poses and easing;
 * start(slot, seconds) plays it from the next update(now). Each update draws the sprite at its base
 * plus the current pose. A slot without a from pose starts from the current one.
 */
public class E2dCharcterTween extends E2dCharcter
{
	public class Setting
	{
		private E2dKeyFrame		_from	= null;
		private E2dKeyFrame		_to		= null;
		private EasingExpoIn	_easing	= null;

		public Setting from(E2dKeyFrame frame){ _from = frame; return this; }
		public Setting to(E2dKeyFrame frame){ _to = frame; return this; }
		public Setting easing(EasingExpoIn easing){ _easing = easing; return this; }
	}

	private final RenderHelper			_screen;
	private final HashMap<Integer, Setting>	_slots	= new HashMap<Integer, Setting>();
	private int				_baseX;
	private int				_baseY;

	private Setting			_playing	= null;
	private E2dKeyFrame		_start		= null;
	private E2dKeyFrame		_now;
	private long			_startTime	= -1;
	private long			_length		= 0;

	public E2dCharcterTween(RenderHelper screen, boolean center, boolean visible, int x, int y)
	{
		super(screen, visible);
		_screen	= screen;
		_now	= new E2dKeyFrame(screen);
		_baseX	= x;
		_baseY	= y;
		center(center);
	}

	public RenderHelper getRenderHelper(){ return _screen; }

	public void baseX(int x){ _baseX = x; }
	public void baseY(int y){ _baseY = y; }

	public Setting setting_start(int slot)
	{
		Setting setting = new Setting();
		_slots.put(slot, setting);
		return setting;
	}

	public void start(int slot, float seconds)
	{
		_playing	= _slots.get(slot);
		_start		= new E2dKeyFrame(_screen);
		_start.between(_playing._from != null ? _playing._from : _now, _now, 0);
		_startTime	= -1;
		_length		= (long)(seconds * 1000);
	}

	public void update(long now)
	{
		if (_playing != null)
		{
			if (_startTime < 0)
			{
				_startTime = now;
			}
			float t = (_length <= 0) ? 1 : Math.min(1.0f, (float)(now - _startTime) / _length);
			E2dKeyFrame to = (_playing._to != null) ? _playing._to : _start;
			_now.between(_start, to, (_playing._easing != null) ? _playing._easing.ease(t) : t);
			if (1 <= t)
			{
				_playing = null;
			}
		}
		x(_baseX + (int)_now._x).y(_baseY + (int)_now._y);
		scalex(_now._scalex).scaley(_now._scaley);
		alpha((int)_now._alpha).R((int)_now._r).G((int)_now._g).B((int)_now._b);
	}
}
