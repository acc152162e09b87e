package jp.pritelor.game;

import android.graphics.Typeface;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

/**
 * A character in the room. update runs the event of _state (2 eat, 3 wash, 4 clean, 5 level-up
 * happy, 6 hungry) through the virtual methods, walks about while idle (0), and draws body, face
 * (blinking) and effect at its place (their centre), with a speech bubble above. An event ends by
 * setting _eventStep to -1 and _state to 0.
 */
public class HumanBase {

	protected int		_state			= 0;
	protected int		_eventStep		= -1;
	protected int		_bodyState		= 0;
	protected String[]	_bodylist		= { "" };
	protected boolean	_canWalk		= false;
	protected int		_selectFoodId	= 0;
	protected int		_specialZorder	= 0;
	protected float		_effectAlpha	= 1.0f;

	private String[]	_facelist		= { "" };
	private String[]	_effectlist		= { "" };
	private int			_faceState		= 0;

	private double		_x, _y, _gx, _gy;
	private long		_next			= 0;

	private E2dCharcter	_body, _face, _effect;
	private Fukidasi	_fukidasi;

	//----------------------------------------------------------------------------
	public HumanBase(RenderHelper screen, int chara, Typeface typeface) {
		_body		= new E2dCharcter(screen, false).center(true);
		_face		= new E2dCharcter(screen, false).center(true);
		_effect		= new E2dCharcter(screen, false).center(true);
		_fukidasi	= new Fukidasi(screen, typeface, chara);
		_x = _gx = 100 + 440 * Math.random();
		_y = _gy = 380 + 140 * Math.random();
	}
	//----------------------------------------------------------------------------
	public void destroy() {
		_body.destroy();
		_face.destroy();
		_effect.destroy();
		_fukidasi.destroy();
	}
	//----------------------------------------------------------------------------
	/** Starts an event (tool 2..6) with the chosen food; the event's step machine starts at 0. */
	public void setState(int tool, int food) {
		_state = tool;
		_selectFoodId = food;
		_eventStep = 0;
		_bodyState = 0;
	}
	//----------------------------------------------------------------------------
	public int update(HumanBase[] friends, long realTime, long now, int touch, int tx, int ty, HeyaYogore heya, CoinManager coin, boolean next_enable) {
		if( 2 == _state )		EatEvent(realTime, now);
		else if( 3 == _state )	WashEvent(realTime, now, touch, tx, ty, coin);
		else if( 4 == _state )	sweepEvent(realTime, now, touch, tx, ty, heya, coin);
		else if( 5 == _state )	happyEvent(now, next_enable);
		else if( 6 == _state )	hungryEvent(now);
		else					idle(now);

		// Walks 3 px a frame toward the target while the event allows it.
		if( _canWalk ) {
			double dx = _gx - _x, dy = _gy - _y, l = Math.hypot(dx, dy);
			if( l <= 3 ) { _x = _gx; _y = _gy; }
			else { _x += dx * 3 / l; _y += dy * 3 / l; }
		}

		// Nearer the bottom is drawn further in front; events raise it to _specialZorder.
		int z = (0 != _specialZorder) ? _specialZorder : 2100 - (int)_y / 4;
		put(_body, _bodylist, _bodyState, 0, z, 255);
		put(_face, _facelist, _faceState, -110, z - 1, 255);
		put(_effect, _effectlist, _bodyState, 40, z - 2, (int)(255 * _effectAlpha));
		_fukidasi.update(now, (int)_x, (int)_y - 260, 1100);
		return _state;
	}
	//----------------------------------------------------------------------------
	private void put(E2dCharcter c, String[] list, int index, int dy, int z, int alpha) {
		String p = list[index % list.length];
		c.path(p).x((int)_x).y((int)_y + dy).zorder(z).alpha(alpha).visible(0 < p.length());
	}
	//----------------------------------------------------------------------------
	/** Idle: stands 2..5 s, then walks to a random place in the room, and again. */
	private void idle(long now) {
		_canWalk = true;
		if( _eventStep < 1 ) {
			setStay();
			_bodyState = 0;
			_effectAlpha = 1.0f;
			_next = now + 2000 + (long)(3000 * Math.random());
			_eventStep = 1;
		}
		mabataki(now);
		if( 1 == _eventStep && _next < now ) {
			setTargetPos(100 + 440 * Math.random(), 380 + 140 * Math.random());
			setWalk();
			_eventStep = 2;
		}
		if( 2 == _eventStep ) {
			_bodyState = (int)(now / 250 % _bodylist.length);
			if( arriveTarget(0) ) _eventStep = -1;
		}
	}
	//----------------------------------------------------------------------------
	protected void setlist(String[] body, String[] face, String[] effect) {
		_bodylist = body;
		_facelist = face;
		_effectlist = effect;
	}
	protected void setTargetPos(double x, double y) { _gx = x; _gy = y; }
	protected boolean arriveTarget(double r) { return Math.hypot(_gx - _x, _gy - _y) <= r; }
	/** Eyes closed (face frame 2) for 150 ms of every 3 s. */
	protected void mabataki(long now) { _faceState = (now % 3000 < 150) ? 1 : 0; }
	protected boolean inner(int x, int y, int r) { return Math.hypot(x - _x, y - _y) < r; }
	public void talk(long now, String tag) { _fukidasi.setSelf(now, tag); }
	//----------------------------------------------------------------------------
	public void hitEatWall(HumanBase[] friends) { if( 2 == _state ) wall(friends); }
	public void hitEventWall(HumanBase[] friends) { if( 2 < _state ) wall(friends); }
	/** Pushes friends out to 180 px from this character, inside the room. */
	private void wall(HumanBase[] friends) {
		if( null == friends ) return;
		for( HumanBase h : friends ) {
			if( null == h ) continue;
			double dx = h._x - _x, dy = h._y - _y, l = Math.hypot(dx, dy);
			if( 180 <= l ) continue;
			if( l < 1 ) { dx = 1; l = 1; }
			h._gx = h._x = Math.max(60, Math.min(580, _x + dx * 180 / l));
			h._gy = h._y = Math.max(360, Math.min(700, _y + dy * 180 / l));
		}
	}
	//----------------------------------------------------------------------------
	/* virtual */protected void setStay() {}
	/* virtual */protected void setWalk() {}
	/* virtual */protected void setHungry() {}
	/* virtual */protected void setEat() {}
	/* virtual */protected void setWash() {}
	/* virtual */protected void setHappy() {}
	/* virtual */protected void EatEvent(long realTime, long now) { react(now); }
	/* virtual */protected void WashEvent(long realTime, long now, int touch, int tx, int ty, CoinManager coin) { react(now); }
	/* virtual */protected void sweepEvent(long realTime, long now, int touch, int tx, int ty, HeyaYogore heya, CoinManager coin) { react(now); }
	/* virtual */protected void happyEvent(long now, boolean next_enable) { react(now); }
	/* virtual */protected void hungryEvent(long now) { react(now); }
	//----------------------------------------------------------------------------
	/** A bystander's reaction to the hero's event: hops happily (stands still while the hero is hungry) for 120 frames. */
	private void react(long now) {
		_canWalk = false;
		if( 0 == _eventStep ) {
			if( 6 == _state ) setStay();
			else setHappy();
		}
		_bodyState = (int)(now / 300 % _bodylist.length);
		if( 120 < ++_eventStep ) {
			_eventStep = -1;
			_state = 0;
		}
	}
}
