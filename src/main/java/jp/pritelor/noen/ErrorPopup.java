package jp.pritelor.noen;

import android.graphics.Paint;

import jp.brironor.parts.Mes;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

/**
 * Why a seed can't be planted: enable(-1 list, -2 same kind growing, -3 slots full, -4 gold short;
 * 0 closes). A tap made while it shows makes update return 1 when the finger lifts.
 */
public class ErrorPopup
{
	//開いている間、種と作物はタップを受けない
	static boolean	_on	= false;

	private static final String[]	MES	= {
		"",
		"请选择已有的种子\n等级提升后会得到新的种子",
		"同样的种子正在生长中",
		"田地已经种满了\n请等待收获",
		"金币不够",
	};

	private E2dCharcter	_back	= null;
	private Mes			_mes	= null;
	private boolean		_press	= false;

	public ErrorPopup( RenderHelper screen )
	{
		_back	= new E2dCharcter( screen, false );
		_back.path( "popup_error.png" ).center( true ).x( 320 ).y( 480 ).zorder( 900 );

		_mes	= new Mes( screen, 899, 0xFF452421, 30, Paint.Align.CENTER, 14, 0 );
		_mes.setPos( 320, 480 );

		enable( 0 );
	}

	public void destroy()
	{
		_back.destroy();
		_mes.destroy();
	}

	public void enable( int code )
	{
		_on		= code!=0;
		_press	= false;

		_back.visible( _on );
		_mes.setMes( _on ? MES[-code] + "\n\n（点击关闭）" : "" );
	}

	public int update( long now, int touch, int tx, int ty )
	{
		_mes.update( now );

		if( _on )
		{
			if( 1==touch ){ _press = true; }
			if( 0==touch && _press ){ return 1; }
		}
		return 0;
	}
}
