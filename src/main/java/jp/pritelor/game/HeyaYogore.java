package jp.pritelor.game;

import android.content.Context;

import com.app.base._PlayerData;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

/**
 * Dirt on the floor: two pieces for each step _heya is below 5 (ten at 0). Sweeping removes the
 * pieces near the broom and sets _heya back from the pieces left, 5 once none is left.
 */
public class HeyaYogore {

	private static final int MAX = 10;

	private final E2dCharcter[]	_dirt	= new E2dCharcter[MAX];
	private final boolean[]		_live	= new boolean[MAX];
	private int					_last	= -1;	// the _heya the pieces were laid for

	public HeyaYogore(RenderHelper screen) {
		for( int i = 0; i < MAX; i++ ) _dirt[i] = new E2dCharcter(screen, false).path("dirt.png").center(true).zorder(2900);
	}

	public void destroy() {
		for( E2dCharcter d : _dirt ) d.destroy();
	}

	/** Lays or takes pieces when _heya has changed; hidden during tutorial 1. */
	public void update(long realTime, long now, boolean tutorial1) {
		int heya = _PlayerData.instance()._heya;
		if( heya != _last ) {
			_last = heya;
			int n = count();
			for( int i = 0; i < MAX; i++ ) {
				if( _live[i] && 2 * (5 - heya) < n ) { _live[i] = false; n--; }
				if( !_live[i] && n < 2 * (5 - heya) ) {
					_live[i] = true;
					n++;
					_dirt[i].x(60 + (int)(520 * Math.random())).y(450 + (int)(300 * Math.random()));
				}
			}
		}
		for( int i = 0; i < MAX; i++ ) _dirt[i].visible(_live[i] && !tutorial1);
	}

	/** Removes the pieces within 100 px of the broom; _heya rises to 5 - (pieces left + 1) / 2. */
	public void sweep(long realTime, int touch, int tx, int ty) {
		for( int i = 0; i < MAX; i++ ) {
			if( Math.hypot(_dirt[i].x() - tx, _dirt[i].y() - ty) < 100 ) _live[i] = false;
		}
		_PlayerData P = _PlayerData.instance();
		int heya = 5 - (count() + 1) / 2;
		if( P._heya < heya ) {
			P._heya = heya;
			P._realTimeHeya = realTime;
		}
		_last = P._heya;
	}

	private int count() {
		int n = 0;
		for( boolean b : _live ) if( b ) n++;
		return n;
	}

	/** Keeps the pieces' places: "x y x y ..." of the live ones. */
	public void save(Context context) {
		StringBuilder s = new StringBuilder();
		for( int i = 0; i < MAX; i++ ) if( _live[i] ) s.append(_dirt[i].x()).append(' ').append(_dirt[i].y()).append(' ');
		context.getSharedPreferences("heya", Context.MODE_PRIVATE).edit().putString("dirt", s.toString()).apply();
	}

	public void load(Context context) {
		String[] v = context.getSharedPreferences("heya", Context.MODE_PRIVATE).getString("dirt", "").trim().split(" ");
		for( int i = 0; i < MAX; i++ ) {
			_live[i] = 2 * i + 1 < v.length;
			if( _live[i] ) _dirt[i].x(Integer.parseInt(v[2 * i])).y(Integer.parseInt(v[2 * i + 1]));
		}
		_last = 5 - (count() + 1) / 2;
	}
}
