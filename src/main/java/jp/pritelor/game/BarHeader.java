/*
 * Builds and refreshes the care scene's top bar. The constructor creates every image through part,
 * which records each one in _parts so that destroy can release them in one loop, and makes two Mes
 * texts for level and gold. update reads the shared _PlayerData each frame. It lights the three
 * rows of pips from hunger, wash and room, scales the gauge, and rewrites both texts.
 */
package jp.pritelor.game;

import android.graphics.Paint;

import com.app.base._PlayerData;

import java.util.ArrayList;

import jp.brironor.parts.Mes;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

/**
 * The care scene's top bar: level and its gauge on the left, hunger / wash / room as five pips
 * each in the middle, gold at the right where the coins fly to.
 */
public class BarHeader {

	private final RenderHelper				_screen;
	private final ArrayList<E2dCharcter>	_parts	= new ArrayList<E2dCharcter>();
	/**
	 * Three rows of five: index i * 5 + j is pip j of stat i (0 hunger, 1 wash, 2 room).
	 */
	private final E2dCharcter[]				_pip	= new E2dCharcter[15];
	private final E2dCharcter				_gauge;
	private final Mes						_level;
	private final Mes						_gold;

	public BarHeader(RenderHelper screen) {
		_screen = screen;
		part("header_bg.png", 0, 0, 2400);
		part("gauge_bg.png", 20, 80, 2399);
		_gauge = part("gauge.png", 20, 80, 2398);
		String[] icon = { "icon_onaka.png", "icon_yogore.png", "icon_heya.png" };
		for( int i = 0; i < 3; i++ ) {
			part(icon[i], 320, 8 + 38 * i, 2399);
			for( int j = 0; j < 5; j++ ) _pip[i * 5 + j] = part("pip_off.png", 362 + 28 * j, 12 + 38 * i, 2399);
		}
		part("coin.png", 530, 60, 2399).center(true);
		_level = new Mes(screen, 2397, 0xff422521, 34, Paint.Align.LEFT, 10, 0);
		_level.setPos(24, 44);
		_gold = new Mes(screen, 2397, 0xff422521, 30, Paint.Align.LEFT, 10, 0);
		_gold.setPos(556, 60);
	}

	private E2dCharcter part(String path, int x, int y, int z) {
		E2dCharcter c = new E2dCharcter(_screen, true).path(path).x(x).y(y).zorder(z);
		_parts.add(c);
		return c;
	}

	public void update(long now, int touch, int tx, int ty, float levelGauge) {
		_PlayerData P = _PlayerData.instance();
		int[] stat = { (int)P._onaka, P._yogore, P._heya };
		// A pip lights when its place in the row is below the stat, e.g. _yogore 3 lights indices
		// 5, 6 and 7 and leaves 8 and 9 off; _onaka is truncated, so 2.9 lights two pips.
		for( int i = 0; i < _pip.length; i++ ) _pip[i].path(i % 5 < stat[i / 5] ? "pip_on.png" : "pip_off.png");
		// Capped at 1, so values past full draw a full gauge; values below 0 pass through
		// unchanged.
		_gauge.scalex(Math.min(1f, levelGauge));
		_level.setMes("Lv." + P._level);
		_level.update(now);
		_gold.setMes("" + P._gold);
		_gold.update(now);
	}

	public void destroy() {
		for( E2dCharcter c : _parts ) c.destroy();
		_level.destroy();
		_gold.destroy();
	}
}
