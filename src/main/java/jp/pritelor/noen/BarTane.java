package jp.pritelor.noen;

import com.app.base.Global;
import com.app.base.Sound;
import com.app.base._PlayerData;
import com.script.ScriptDatafood;

import jp.cydetix.erika.R;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

/**
 * The bar of seeds, one per food of the table, eight to a row. A seed not owned shows locked and a
 * seed whose kind grows in a slot is greyed. update, on the first frame of a touch, returns the
 * food number of an owned seed tapped, -1 for any other place on the bar, else 0.
 */
public class BarTane
{
	private static final int	TOP	= 801;
	private static final int	H	= 150;

	private E2dCharcter		_back	= null;
	private E2dCharcter[]	_tane	= null;

	public BarTane( RenderHelper screen )
	{
		_back	= new E2dCharcter( screen, true );
		_back.path( "tane_bg.png" ).x( 0 ).y( TOP ).zorder( 2100 );

		int	max		= Global._script._food.size();
		int	rows	= (max + 7) / 8;

		_tane	= new E2dCharcter[max];
		for( int loop = 0; loop < max; loop++ )
		{
			int	y	= TOP + H/2 - (rows-1)*35 + (loop/8)*70;

			_tane[loop]	= new E2dCharcter( screen, true );
			_tane[loop].center( true ).x( 40 + (loop%8)*80 ).y( y ).zorder( 2099 );
		}
	}

	public void destroy()
	{
		_back.destroy();
		for( E2dCharcter data: _tane ){ data.destroy(); }
	}

	//持っている種は種の絵、生えている種類は灰色
	public void updateLook( Une[] une )
	{
		for( int loop = 0; loop < _tane.length; loop++ )
		{
			int		no		= Global._script._food.get( loop ).number;
			int		c		= 255;

			for( Une data: une ){ if( no==data.yasaiID() ){ c = 100; } }

			_tane[loop].path( _PlayerData.instance()._foodstate[no]._haveTane ? "tane" + no + ".png" : "tane_lock.png" ).R( c ).G( c ).B( c );
		}
	}

	public int update( long now, int touch, int tx, int ty )
	{
		if( 1!=touch || ErrorPopup._on || SelectPopup._on ){ return 0; }
		if( ty < TOP || TOP+H <= ty ){ return 0; }

		for( int loop = 0; loop < _tane.length; loop++ )
		{
			E2dCharcter			tane	= _tane[loop];
			ScriptDatafood.DATA	script	= Global._script._food.get( loop );

			if( Math.abs( tx - tane.x() ) < 40 && Math.abs( ty - tane.y() ) < 35 && _PlayerData.instance()._foodstate[script.number]._haveTane )
			{
				Sound.instance().play( R.raw.se_btn_food, false );
				return script.number;
			}
		}
		return -1;
	}
}
