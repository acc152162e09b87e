package jp.pritelor.zukan;

import lib.system.Texture.E2dButton;
import lib.system.Texture.RenderHelper;

/**
 * The friends / foods switch over the collection lists; the list shown has the lit button.
 * update returns 1 when friends is tapped, 2 for foods, 0 for none.
 */
public class BarZukanHeader {

	private E2dButton _friend = null;
	private E2dButton _food   = null;

	public BarZukanHeader(RenderHelper screen, int selected) {

		_friend = new E2dButton(screen, 1 == selected ? "btn_zukan_friend_on.png" : "btn_zukan_friend.png", true, 170, 50, 1900, 1.0f);
		_food   = new E2dButton(screen, 2 == selected ? "btn_zukan_food_on.png"   : "btn_zukan_food.png",   true, 470, 50, 1900, 1.0f);
	}


	public void destroy() {
		_friend.destroy();
		_food  .destroy();
	}


	public int update(long now, int touch, int tx, int ty) {

		_friend.update(now, touch, tx, ty);
		_food  .update(now, touch, tx, ty);

		if (_friend.chkTap()) { _friend.resetTap(1); return 1; }
		if (_food  .chkTap()) { _food  .resetTap(1); return 2; }

		return 0;
	}
}
