package jp.pritelor.game;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

/**
 * The sparkle over the hero after cleaning (kind 0), at a level up (1) and after washing (2).
 * Each call of running plays one frame; it grows and fades in and out over 90 frames, and the
 * call that ends a play returns true, the next call starting it again.
 */
public class LvupEffect {

	private static final String[] PATH = { "effect_clean.png", "effect_lvup.png", "effect_wash.png" };

	private E2dCharcter	_effect;
	private int			_cnt	= 0;

	public LvupEffect(RenderHelper screen) {
		_effect = new E2dCharcter(screen, false).center(true).x(320).y(420).zorder(1500);
	}

	public boolean running(int kind) {
		float t = ++_cnt / 90f;
		_effect.path(PATH[kind]).scalex(0.5f + t).scaley(0.5f + t).alpha((int)(255 * Math.sin(Math.PI * t))).visible(true);
		if( _cnt < 90 ) return false;
		_cnt = 0;
		return true;
	}

	public void stop() {
		_cnt = 0;
		_effect.visible(false);
	}

	public void destroy() {
		_effect.destroy();
	}
}
