/*
 * A pop-up asking whether to buy the chosen seed. enable(data) fills in the seed's picture, name
 * and price, and enable(null) hides it. While it is open, the static _on flag tells the seed bar
 * and the walking crops to ignore taps. update reports buy or cancel; the caller then reads
 * script() to know which seed was bought.
 */
package jp.pritelor.noen;

import android.graphics.Paint;

import com.script.ScriptDatafood;

import jp.brironor.parts.Mes;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

/**
 * The chosen seed with its name and price. update returns 2 for buy, 1 for cancel, else 0.
 */
public class SelectPopup
{
	//開いている間、種と作物はタップを受けない
	static boolean	_on	= false;

	/**
	 * The seed passed to the last enable call; it is null while the pop-up is closed.
	 */
	private ScriptDatafood.DATA	_script	= null;

	private E2dCharcter	_back	= null;
	private E2dCharcter	_tane	= null;
	private Mes			_mes	= null;
	private E2dButton	_buy	= null;
	private E2dButton	_cancel	= null;

	public SelectPopup( RenderHelper screen )
	{
		_back	= new E2dCharcter( screen, false );
		_back.path( "popup_select.png" ).center( true ).x( 320 ).y( 480 ).zorder( 900 );
		_tane	= new E2dCharcter( screen, false );
		_tane.center( true ).x( 320 ).y( 340 ).zorder( 899 );

		_mes	= new Mes( screen, 899, 0xFF452421, 30, Paint.Align.CENTER, 14, 0 );
		_mes.setPos( 320, 450 );

		_buy	= new E2dButton( screen, "btn_buy.png",    true, 200, 600, 898, 1.0f );
		_cancel	= new E2dButton( screen, "btn_cancel.png", true, 440, 600, 898, 1.0f );

		// Starts closed, so _on is false and both buttons are hidden and disabled until a seed is
		// chosen.
		enable( null );
	}

	public void destroy()
	{
		_back.destroy();
		_tane.destroy();
		_mes.destroy();
		_buy.destroy();
		_cancel.destroy();
	}

	public void enable( ScriptDatafood.DATA script )
	{
		_script	= script;
		// _on is static, so opening or closing any instance changes it for every reader of
		// SelectPopup._on.
		_on		= script!=null;

		_back.visible( _on );
		_tane.visible( _on );
		if( _on ){ _tane.path( "tane" + script.number + ".png" ); }
		// For a seed named A with price 30, the text is A + "的种子" on one line and "价格：30金币" on the
		// next.
		_mes.setMes( _on ? script.name + "的种子\n价格：" + script.price + "金币" : "" );

		_buy.enable( _on );
		_buy.visible( _on );
		_cancel.enable( _on );
		_cancel.visible( _on );
	}

	public ScriptDatafood.DATA script(){ return _script; }

	public int update( long now, int touch, int tx, int ty )
	{
		_mes.update( now );
		_buy.update( now, touch, tx, ty );
		_cancel.update( now, touch, tx, ty );

		// Buy is checked before cancel, so if both report a tap in one frame, update returns 2.
		if( _buy.chkTap() ){ _buy.resetTap( 1 ); return 2; }
		if( _cancel.chkTap() ){ _cancel.resetTap( 1 ); return 1; }
		return 0;
	}
}
