/*
 * Animates a coin that is thrown upward with a random velocity, falls for two seconds, then is
 * pulled toward the point (570, 50). Within 150 pixels of that point it disappears, adds one gold
 * and plays a sound. destroy credits a coin that is still live in the same way.
 */
package jp.pritelor.game;

import com.app.base.Sound;
import com.app.base._PlayerData;

import jp.cydetix.erika.R;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

public class Coin
{
	private E2dCharcter	_coin	= null;

	private float		_x		= 0;
	private float		_y		= 0;
	private float		_vx		= 0;
	private float		_vy		= 0;
	
	private boolean		_live	= false;
	private long		_timer	= 0;
	
	public Coin( RenderHelper screen )
	{
		_coin	= new E2dCharcter( screen, false );
		_coin.path( "coin.png" ).center( true );
	}
	
	public void destroy()
	{
		if( _live )
		{
			_live	= false;
			_PlayerData.instance()._gold++;
			Sound.instance().play( R.raw.se09, false );
		}

		Util.remove( _coin );
	}
	
	public void append( long millis, int x, int y )
	{
		_x	= x;
		_y	= y;
		
		// Sideways speed is in [-5, 5) and upward speed is in [-15, -10).
		_vx	= (float)( -5.0f + 10*Math.random() );
		_vy	= (float)( -10f + -5*Math.random() );

		_live	= true;
		_timer	= millis;
	}
	
	public boolean live(){ return _live; }
	
	public void update( long millis )
	{
		if( !_live )
		{
			_coin.visible( false );
			return;
		}
		
		_coin.visible( true );

		// Gravity of 0.5 per frame for the first 2000 ms after append.
		if( millis-_timer < 2000 )
		{
			_vy += 0.5f;
		}else
		{
			//所持金表示の位置へ引き寄せる
			float	value	= 570 - _x;
			float	valueY	= 50 - _y;
			float	length	= (float)Math.sqrt( (value*value)+(valueY*valueY) );
			_vx += value * 0.003f;
			_vy += valueY * 0.003f;

			if( length < 150 )
			{
				_live	= false;
				_PlayerData.instance()._gold++;
				Sound.instance().play( R.raw.se09, false );
			}
		}

		_x	= _x + _vx;
		_y	= _y + _vy;
		
		// Damps the velocity by 1% per frame so the pull does not overshoot without end.
		_vx	= _vx * 0.99f;
		_vy	= _vy * 0.99f;
		
		_coin.x( (int)_x ).y( (int)_y );
	}
}
