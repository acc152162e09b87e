/*
 * Tracks one planting slot from seeding to harvest. The farm calls enter when a seed is planted.
 * Each frame it calls update with the wall time and the crop array, and spawns a Yasai from each
 * EntryInfo that update returns. save and load keep the slot's food number, the crops still to
 * come out and the planting time. Because the planting time is kept as wall time, growth goes on
 * while the game is closed.
 */
package jp.pritelor.noen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;

import com.app.base.Global;
import com.app.base._PlayerData;
import com.script.ScriptDatafood;

import jp.brironor.parts.Mes;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

/**
 * One of the four planting slots (2 x 2). A seed grows for its food's `grow` minutes of wall time;
 * then its CROPS crops walk off one a second, each only while a Yasai is free, and the slot is
 * empty again.
 */
public class Une
{
	private static final int	CROPS	= 3;

	private int		_slot	= 0;
	/**
	 * _id is the food number that was planted; 0 means the slot is empty.
	 */
	private int		_id		= 0;	//植えた食べ物番号、0は空き
	private int		_left	= 0;	//まだ出ていない作物の数
	private long	_start	= 0;	//植えた実時間
	/**
	 * _wait holds the frame time of the last crop that came out. It is not saved, and because it
	 * starts at 0 the first ripe crop leaves at once.
	 */
	private long	_wait	= 0;

	private E2dCharcter	_soil	= null;
	private E2dCharcter	_plant	= null;
	private Mes			_time	= null;

	public Une( RenderHelper screen, int slot )
	{
		_slot	= slot;

		// Slots 0 to 3 form a 2 x 2 grid, for example slot 3 sits at x 450, y 500.
		int	x	= 190 + (slot%2)*260;
		int	y	= 300 + (slot/2)*200;

		_soil	= new E2dCharcter( screen, true );
		_soil.path( "une.png" ).center( true ).x( x ).y( y ).zorder( 2500 );
		_plant	= new E2dCharcter( screen, false );
		_plant.path( "une_me.png" ).center( true ).x( x ).y( y - 20 ).zorder( 2490 );

		_time	= new Mes( screen, 2489, 0xFFFFFFFF, 24, Paint.Align.CENTER, 12, 0 );
		_time.setPos( x, y + 45 );
	}

	public void destroy()
	{
		_soil.destroy();
		_plant.destroy();
		_time.destroy();
	}

	public boolean live(){ return _id!=0; }

	public int yasaiID(){ return _id; }

	public void enter( ScriptDatafood.DATA script, long totaltime )
	{
		_id		= script.number;
		_left	= CROPS;
		_start	= totaltime;
	}

	public EntryInfo update( long totaltime, long now, Yasai[] yasai )
	{
		EntryInfo	info	= null;
		String		mes		= "";

		_plant.visible( live() );
		if( live() )
		{
			// For example, with grow 5 and 90 s passed, rest is 300000 - 90000 = 210000 ms, so the
			// label shows 210000/60000 + 1 = 4 minutes.
			long	rest	= _start + Global._script._food.search( _id ).grow * 60000L - totaltime;

			if( 0 < rest )
			{
				_plant.path( "une_me.png" );
				mes	= "还有" + (rest/60000 + 1) + "分钟";
			}else
			{
				_plant.path( "yasai" + _id + ".png" );

				boolean	free	= false;
				for( Yasai data: yasai ){ free |= !data.live(); }

				// At most one crop leaves per call, and only when some Yasai is free. Calls are
				// also spaced at least 1000 ms apart, so three crops take at least two seconds to
				// leave.
				if( free && 1000 <= now - _wait )
				{
					_wait	= now;
					info	= new EntryInfo( _id, _plant.x(), _plant.y() + 60 );
					// When the last crop has left, the slot empties, and the next call hides the
					// plant.
					if( --_left <= 0 ){ _id = 0; }
				}
			}
		}
		_time.setMes( mes );
		_time.update( now );

		return info;
	}

	public void save( Context context )
	{
		_PlayerData.preferences( context ).edit()
			.putInt( "une" + _slot + "_id", _id )
			.putInt( "une" + _slot + "_left", _left )
			.putLong( "une" + _slot + "_time", _start )
			.apply();
	}

	public void load( Context context )
	{
		SharedPreferences	pref	= _PlayerData.preferences( context );

		// Keys that are missing load as 0, which leaves the slot empty.
		_id		= pref.getInt( "une" + _slot + "_id", 0 );
		_left	= pref.getInt( "une" + _slot + "_left", 0 );
		_start	= pref.getLong( "une" + _slot + "_time", 0 );
	}
}
