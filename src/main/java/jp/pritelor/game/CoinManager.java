package jp.pritelor.game;

import java.util.ArrayList;

import lib.system.Texture.RenderHelper;

/**
 * A pool of Coin: add throws a free coin (a new one when all fly) from a point.
 */
public class CoinManager {

	private final RenderHelper		_screen;
	private final ArrayList<Coin>	_coins	= new ArrayList<Coin>();

	public CoinManager(RenderHelper screen) {
		_screen = screen;
	}

	public void add(long now, int x, int y) {
		for( Coin c : _coins ) {
			if( !c.live() ) { c.append(now, x, y); return; }
		}
		Coin c = new Coin(_screen);
		c.append(now, x, y);
		_coins.add(c);
	}

	public void update(long now) {
		for( Coin c : _coins ) c.update(now);
	}

	/** Coin.destroy credits the coins still flying. */
	public void destroy() {
		for( Coin c : _coins ) c.destroy();
		_coins.clear();
	}
}
