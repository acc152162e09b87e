/*
 * A harvested crop that wanders the field. A Yasai is dead while _id is 0. append brings it to
 * life at the spot where its slot released it. After that, update walks it toward random goals and
 * harvests it when it is tapped. save and load store its food number and position under its index.
 */
package jp.pritelor.noen;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.base.Sound;
import com.app.base._PlayerData;

import jp.cydetix.erika.R;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

/**
 * A grown crop walking about the field. A tap on it (one crop per tap) harvests it: its food's
 * _foodCnt rises by one and _haveFood is set.
 */
public class Yasai
{
	//このフレームのタップで既に収穫した
	private static long	_harvest	= -1;

	/**
	 * _harvest is static and shared by all crops. Since every crop is updated with the same now in
	 * a frame, the first crop harvested blocks the rest on that tap.
	 */
	private E2dCharcter	_char	= null;

	private int		_id		= 0;
	private float	_x		= 0;
	private float	_y		= 0;
	private float	_gx		= 0;
	private float	_gy		= 0;

	public Yasai( RenderHelper screen )
	{
		_char	= new E2dCharcter( screen, false );
		_char.center( true );
	}

	public void destroy()
	{
		_char.destroy();
	}

	public boolean live(){ return _id!=0; }

	public void append( EntryInfo info )
	{
		_id	= info._id;
		// The goal starts equal to the position, so the first update sees a distance under 2 and
		// picks a new goal at once.
		_x	= _gx	= info._x;
		_y	= _gy	= info._y;
	}

	public void update( long now, int touch, int tx, int ty )
	{
		_char.visible( live() );
		if( !live() ){ return; }

		//着いたら畑の中で次の行き先を決める
		float	dx	= _gx - _x;
		float	dy	= _gy - _y;
		float	len	= (float)Math.sqrt( dx*dx + dy*dy );
		if( len < 2 )
		{
			// New goals fall inside x 60 to 580 and y 200 to 760.
			_gx	= 60 + (float)Math.random() * 520;
			_gy	= 200 + (float)Math.random() * 560;
		}else
		{
			// Moves 1.5 units a frame along the unit vector toward the goal.
			_x	+= dx / len * 1.5f;
			_y	+= dy / len * 1.5f;
		}
		// The path is set before the hit test below, so w() and h() measure this crop's image.
		// zorder falls as y rises: y 400 gives 2300 and y 760 gives 2210.
		_char.path( "yasai" + _id + ".png" ).x( (int)_x ).y( (int)_y ).zorder( 2400 - (int)_y / 4 );

		//収穫
		if( 1==touch && _harvest!=now && !ErrorPopup._on && !SelectPopup._on
			&& Math.abs( tx - _x ) < _char.w()/2 && Math.abs( ty - _y ) < _char.h()/2 )
		{
			_harvest	= now;

			_PlayerData.Foods	info	= _PlayerData.instance()._foodstate[_id];
			info._foodCnt++;
			info._haveFood	= true;

			_id	= 0;
			_char.visible( false );
			Sound.instance().play( R.raw.se09, false );
		}
	}

	public void save( Context context, int index )
	{
		_PlayerData.preferences( context ).edit()
			.putInt( "yasai" + index + "_id", _id )
			.putInt( "yasai" + index + "_x", (int)_x )
			.putInt( "yasai" + index + "_y", (int)_y )
			.apply();
	}

	public void load( Context context, int index )
	{
		SharedPreferences	pref	= _PlayerData.preferences( context );

		// A saved id of 0 loads a dead crop.
		append( new EntryInfo( pref.getInt( "yasai" + index + "_id", 0 ), pref.getInt( "yasai" + index + "_x", 0 ), pref.getInt( "yasai" + index + "_y", 0 ) ) );
	}
}
