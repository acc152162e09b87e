/*
 * Displays one slot in a list of foods or friends: a background, an icon, a number label above and
 * a name label below, all placed around a point given every frame. setFood and setFriend fill the
 * slot from a script entry, read the player's data to learn whether that entry is obtained, and
 * clear the slot when given null. chktap then reports a press inside the box around the background
 * only for an obtained entry. Unlike the comic slot, it plays no sound on a tap.
 */
package jp.pritelor.zukan;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.app.base._PlayerData;
import com.script.ScriptDatachara;
import com.script.ScriptDatafood;

import jp.brironor.parts.Mes;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

public class zukanParts {

	private boolean _cansee = false;
	private boolean _visible = false;
	private E2dCharcter _back = null;
	private E2dCharcter _char = null;
	private Mes         _no = null;
	private Mes         _name = null;

	public zukanParts(RenderHelper screen) {

		_back = new E2dCharcter(screen, true);
		_char = new E2dCharcter(screen, true);
		// These default images stay until setFood or setFriend replaces them.
		_back.path("btn_zukanlist.png").center(true).zorder(2000);
		_char.path("img_store_02.png" ).center(true).zorder(1999);

		// The number label uses the bold default typeface at size 25, and the name label the
		// normal face at size 30.
		_no   = new Mes(screen, 1998, 0xFFFFFFFF, 25, Paint.Align.CENTER, 50, 0, Typeface.DEFAULT_BOLD );
		_no.setMes("");

		_name = new Mes(screen, 1998, 0xFFFFFFFF, 30, Paint.Align.CENTER, 50, 0 );
		_name.setMes("");
	}


	public void destroy() {
		_back.destroy();
		_char.destroy();
		_no  .destroy();
		_name.destroy();
	}


	public void setFood(  ScriptDatafood.DATA SD  ) {

		if ( null != SD ) {

			_visible = true;
			_back.path("btn_zukanlist.png");

			// The food-state array is indexed by the entry number. The number is shown even for an
			// unowned food, so the player can see which slot is still missing. Owned images are
			// named by prefixing the number, e.g. number 3 gives img_store_03.png.
			if ( true == _PlayerData.instance()._foodstate[SD.number]._haveFood ) {
				_cansee = true;
				_no.setMes( SD.number + "" );
				_name.setMes( SD.name );
				_char.path( "img_store_0" + SD.number + ".png" ).scalex(0.4f).scaley(0.4f);
			} else {
				_cansee = false;
				_no.setMes( SD.number + "" );
				_name.setMes( "???" );
				_char.path( "icon_nazo.png" ).scalex(0.2f).scaley(0.2f);
			}

		} else {
			_visible = false;
			_no  .setMes("");
			_name.setMes("");
			_char.path("");
			_back.path("");
		}
	}


	public void setFriend(  ScriptDatachara.DATA SD  ) {

		if ( null != SD ) {

			_visible = true;
			_back.path("btn_zukanlist.png");

			// Friend numbers get the 人 suffix, e.g. 7 gives "7人", and an unlocked friend 7 uses
			// zukan7.png at 0.3 scale.
			if ( true == _PlayerData.instance()._friend[SD.number] ) {
				_cansee = true;
				_no.setMes( SD.number + "人" );
				_name.setMes( SD.name );
				_char.path( "zukan" + SD.number + ".png" ).scalex( 0.3f ).scaley( 0.3f );
			} else {
				_cansee = false;
				_no.setMes( SD.number + "人" );
				_name.setMes( "???" );
				_char.path( "icon_nazo.png" ).scalex( 0.2f ).scaley( 0.2f );
			}

		} else {
			_visible = false;
			_no  .setMes("");
			_name.setMes("");
			_char.path("");
			_back.path("");
		}
	}


	public void update( long now, int ox, int oy ) {

		_back.x( ox ).y( oy );
		_char.x( ox ).y( oy );

		// The number sits 120 pixels above the point and the name 120 below it.
		_no.setPos( ox, oy - 120 ); _no.update(now);
		_name.setPos( ox, oy + 120 ); _name.update(now);
	}


	public boolean chktap( int touch, int tx, int ty ) {

		if ( true == _visible ) {
			if (1 == touch ) {

				int x = tx - _back.x();
				int y = ty - _back.y();

				// Same hit box as the comic slot: -100 to 99 on each axis from the background's
				// position.
				if ( (-100 <= x && x < 100) &&
					 (-100 <= y && y < 100) ) {

					if ( true == _cansee ) {
						return true;
					}
				}
			}
		}

		return false;
	}
}
