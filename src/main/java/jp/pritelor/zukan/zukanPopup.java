/*
 * Shows the detail pop-up for a collection entry. setFood or setFriend fills it through open with
 * the entry's picture, scale, name and line. close clears it. update reports a tap on the back
 * button only while it is open, and the caller is expected to call close then.
 */
package jp.pritelor.zukan;

import android.graphics.Paint;

import com.script.ScriptDatachara;
import com.script.ScriptDatafood;

import jp.brironor.parts.Mes;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

/**
 * The detail of one food or friend over the list: picture, name and its line from the table.
 * update returns true on the frame its back button is tapped.
 */
public class zukanPopup {

	private boolean     _open = false;
	private E2dCharcter _back = null;
	private E2dCharcter _char = null;
	private E2dButton   _btn  = null;
	private Mes         _name = null;
	private Mes         _mes  = null;

	public zukanPopup(RenderHelper screen) {

		_back = new E2dCharcter(screen, false);
		_char = new E2dCharcter(screen, false);
		_back.path("popup_zukan.png").center(true).x(320).y(490).zorder(1000);
		// An empty path means no bitmap, so nothing is drawn until open sets one.
		_char.path("")               .center(true).x(320).y(320).zorder(999);

		_name = new Mes(screen, 998, 0xFF452421, 40, Paint.Align.CENTER, 12, 0);
		_name.setPos(320, 510);
		_mes  = new Mes(screen, 998, 0xFF452421, 28, Paint.Align.CENTER, 16, 0);
		_mes.setPos(320, 590);

		_btn  = new E2dButton(screen, "btn_zukan_back.png", true, 320, 770, 997, 1.0f);
		// Starts closed, with the texts empty and the back button disabled and hidden.
		close();
	}


	public void destroy() {
		_back.destroy();
		_char.destroy();
		_btn .destroy();
		_name.destroy();
		_mes .destroy();
	}


	public void setFood( ScriptDatafood.DATA SD ) {
		// Food 3 loads "img_store_03.png" at 0.8 scale; a friend loads "zukan<N>.png" at 0.6.
		open( "img_store_0" + SD.number + ".png", 0.8f, SD.name, SD.mes1 );
	}


	public void setFriend( ScriptDatachara.DATA SD ) {
		open( "zukan" + SD.number + ".png", 0.6f, SD.name, SD.mes );
	}


	private void open( String path, float scale, String name, String mes ) {

		_open = true;
		_back.visible(true);
		_char.path(path).scalex(scale).scaley(scale).visible(true);
		_name.setMes(name);
		_mes .setMes(mes);
		_btn.enable(true);
	}


	public boolean isOpen() {
		return _open;
	}


	public void close() {

		_open = false;
		_back.visible(false);
		_char.visible(false);
		_name.setMes("");
		_mes .setMes("");
		_btn.enable(false);
		_btn.visible(false);
	}


	public boolean update( long now, int touch, int tx, int ty ) {

		// The button and the texts update every frame even when closed; the texts are empty then.
		_btn.update(now, touch, tx, ty);
		_name.update(now);
		_mes .update(now);

		// _open guards against reporting a tap while the pop-up is closed.
		if (_open && _btn.chkTap()) {
			_btn.resetTap(1);
			return true;
		}
		return false;
	}
}
