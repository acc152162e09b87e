/*
 * Displays one comic entry in a picture-book list: a background button, a thumbnail, an episode
 * title and a name, each placed at a fixed offset from a point given every frame. setComic fills
 * the slot from a script entry, or blanks it on null, and records from the player's data whether
 * that comic is unlocked. update moves the four parts to the point. chktap then reports a press
 * inside the box around the background only for an unlocked entry, and plays a sound when it does.
 */
package jp.pritelor.zukan;

import android.graphics.Paint;

import com.app.base.Sound;
import com.app.base._PlayerData;
import com.script.ScriptDatacomic;

import jp.brironor.parts.Mes;
import jp.cydetix.erika.R;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

public class zukanComicParts {

	/**
	 * Set by setComic from the player's unlocked flag; chktap returns true only while it is set.
	 */
	private boolean _cansee = false;
	/**
	 * False while the slot is empty after setComic(null), so chktap ignores every touch.
	 */
	private boolean _visible = false;
	private E2dCharcter _back = null;
	private E2dCharcter _char = null;
	private Mes         _title = null;
	private Mes         _name = null;

	public zukanComicParts(RenderHelper screen) {

		_back = new E2dCharcter(screen, true);
		_char = new E2dCharcter(screen, true);
		// Both sprites have no image until setComic assigns one.
		_back.path("")      .center(true).zorder(2000);
		_char.path("")      .center(true).zorder(1999).scalex( 0.6f ).scaley( 0.6f );

		_title = new Mes(screen, 1998, 0xFFFAF2E2, 25, Paint.Align.CENTER, 50, 0 );
		_title.setMes("");

		_name  = new Mes(screen, 1998, 0xFFFAF2E2, 23, Paint.Align.CENTER, 50, 0 );
		_name.setMes("");
	}


	public void destroy() {

		_back .destroy();
		_char .destroy();
		_title.destroy();
		_name .destroy();
	}


	public void setComic(  ScriptDatacomic.DATA SD  ) {

		if ( null != SD ) {

			_visible = true;

			_title.setMes("第" + SD.number + "话");
			_back.path("btn_comiclist.png");

			// The player's comic array is indexed by the entry number, so that number must lie
			// within its bounds. Unlocked entries get the real name and thumbnail at 0.75 scale;
			// locked ones get a placeholder at 0.99.
			if ( true == _PlayerData.instance()._comic[SD.number] ) {
				_cansee = true;
				_name.setMes( SD.name );
				_char.path( "comic" + SD.number + "_1_thumb.png" ).scalex( 0.75f ).scaley( 0.75f );
			} else {
				_cansee = false;
				_name.setMes( "???" );
				_char.path( "comic_hatena.png" ).scalex( 0.99f ).scaley( 0.99f );
			}

		} else {
			_visible = false;
			_title.setMes("");
			_name .setMes("");
			_char.path("");
			_back.path("");
		}
	}


	public void update( long now, int ox, int oy ) {

		_back.x( ox ).y( oy );
		// The thumbnail sits 3 pixels above the slot point, the name 113 below it and the title
		// 110 above it.
		_char.x( ox ).y( oy - 3 );

		_name.setPos( ox, oy + 113 ); _name.update(now);
		_title.setPos( ox, oy - 110 ); _title.update(now);
	}


	public boolean chktap( int touch, int tx, int ty ) {

		if ( true == _visible ) {
			if (1 == touch ) {

				int x = tx - _back.x();
				int y = ty - _back.y();

				// The box spans -100 to 99 on each axis from the background's position, so a press
				// at ox+99 hits and one at ox+100 misses.
				if ( (-100 <= x && x < 100) &&
					 (-100 <= y && y < 100) ) {

					if ( true == _cansee ) {
						Sound.instance().play( R.raw.se_btn_food, false );
						return true;
					}
				}
			}
		}

		return false;
	}
}
