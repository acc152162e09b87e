package jp.pritelor.zukan;

import android.graphics.Paint;
import android.graphics.Typeface;

import jp.brironor.parts.Mes;

import lib.system.Texture.E2dButton;
import lib.system.Texture.RenderHelper;

/**
 * Page control of the collection lists, bottom right beside the icon ads: back and forward arrows
 * around "page / pages".
 * update returns 1 for back, 2 for forward, 0 for none.
 */
public class BarCont {

	private E2dButton _back = null;
	private E2dButton _next = null;
	private Mes       _page = null;

	public BarCont(RenderHelper screen) {

		_back = new E2dButton(screen, "btn_cont_back.png", true, 440, 800, 1900, 1.0f);
		_next = new E2dButton(screen, "btn_cont_next.png", true, 600, 800, 1900, 1.0f);

		_page = new Mes(screen, 1899, 0xFF452421, 34, Paint.Align.CENTER, 8, 0, Typeface.DEFAULT_BOLD);
		_page.setMes("");
	}


	public void destroy() {
		_back.destroy();
		_next.destroy();
		_page.destroy();
	}


	public int update(long now, int touch, int tx, int ty, int page, int pageMax) {

		int res = 0;

		_back.update(now, touch, tx, ty);
		_next.update(now, touch, tx, ty);

		if (_back.chkTap()) { _back.resetTap(1); res = 1; }
		if (_next.chkTap()) { _next.resetTap(1); res = 2; }

		_page.setMes((page + 1) + "/" + pageMax);
		_page.setPos(520, 800);
		_page.update(now);

		return res;
	}
}
