/*
 * Shows a timed speech bubble for one character. The static _permission makes the bubbles of all
 * instances share a single owner, so only one character speaks at a time. setSelf looks up comment
 * rows for a message key, picks one at random, filters it by level and by its yam value, and
 * starts a 6000 ms display. update hides the bubble when it expires or loses ownership, and frees
 * ownership when it ends.
 */
package jp.pritelor.game;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.app.base.Global;
import com.app.base.Sound;
import com.app.base._PlayerData;
import com.script.ScriptDatalevel;
import com.script.ScriptDatamain_comment;

import java.util.Vector;

import jp.cydetix.erika.R;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.core.MessageRule;
import lib.system.entry.Util;

public class Fukidasi
{
	/**
	 * Character number of the instance whose bubble is showing, or -1 when none is showing.
	 */
	private static int	_permission	= -1;

	private E2dCharcter	_fukidasi	= null;
	private MessagePacket	_mes			= null;
	private long		_timer		= 0;
	private boolean		_live		= false;

	private String	_currentMes	= "";
	private String	_lastState	= "";

	private final int	_nowChar;

	public Fukidasi( RenderHelper screen, Typeface face, int chara )
	{
		_fukidasi	= new E2dCharcter( screen, false );
		_fukidasi.path( "fukidashi.png" ).x( 0 ).y( 0 );
		_fukidasi.center( true );
		
		MessageFont	font	= new MessageFont( 0xff422521, 30, face, Paint.Align.CENTER );
		MessageRule	rule	= new MessageRule( 60, 1, 1  );
		_mes					= new MessagePacket( screen, 0,0, 200, 0, rule, font );
		
		_timer				= -9999;

		_nowChar			= chara;
	}
	
	public void destroy()
	{
		Util.remove( _fukidasi );
		Util.remove( _mes );
	}
	
	public void setSelf( long totaltime, String message )
	{
		// Ignored while another character owns the bubble.
		if( (-1!=_permission)&&(_permission!=_nowChar) ) return;
		
		// Repeating the last message restarts the timer with the same text and skips a new random
		// pick.
		if( _lastState.equals(message) )
		{
			_mes.setGameMes( _currentMes, 0 );
			_timer = totaltime;
			_live	= true;

			_permission	= _nowChar;

		}else
		{
			Vector<ScriptDatamain_comment.DATA>	vec	= Global._script._main_comment.searchVector( message );

			boolean	test	= false;
			if( vec!=null )
			{
				int	total	= vec.size();
				if( total!=0 ){ test	= true; }
			}
			// When no rows match, the message key itself is shown as the text.
			if( !test )
			{
				_currentMes = message;
				_lastState	= message;
				_mes.setGameMes( _currentMes, 0 );
				_timer		= totaltime;
				_live		= true;

				_permission	= _nowChar;
			}else
			{
				if( test )
				{
					int	total	= vec.size();
					// Random row index; for example, with 3 rows a draw of 5000.4 becomes 5000 % 3
					// = 2.
					int	id		= (int)(Math.random()*9999) % total;
					ScriptDatamain_comment.DATA	data	= vec.get( id );
					
					if( data!=null )
					{
						int	lv	= 0;
						// val is a single integer or several joined by "+", one of which is picked
						// at random; a parse failure leaves 0, which matches any level.
						try{ String val	= data.val; if( val.indexOf("+")>0 ){ String[] array = val.split("\\+"); lv = Integer.valueOf( array[(int)(Math.random()*9999) % array.length] ); }else{ lv = Integer.valueOf(val);} }catch(Exception e){}
						
						test	= (lv==0)||(lv==_PlayerData.instance()._level);
						if( test )
						{
							int	no	= 0;
							// yam is parsed the same way, and the row is shown only when the
							// result is above 0, so a parse failure shows nothing.
							try{ String val	= data.yam; if( val.indexOf("+")>0 ){ String[] array = val.split("\\+"); no = Integer.valueOf( array[(int)(Math.random()*9999) % array.length] ); }else{ no = Integer.valueOf(val);} }catch(Exception e){}

							_PlayerData	player	= _PlayerData.instance();
							ScriptDatalevel.DATA	script		= Global._script._level.search( player._level );

							int	yami	= script.yami + ((player._yogore<=1)?1:0);

							if( no>0 )
							{
								_currentMes = data.mes;
								_lastState	= message;
								_mes.setGameMes( _currentMes, 0 );
								_timer		= totaltime;
								_live		= true;

								_permission	= _nowChar;
							}
						}
					}
				}
			}
		}
	}
	
	public void update( long totaltime, int x, int y, int zorder )
	{
		//一応ダブルチェック
		if( _nowChar!=_permission ){ _live = false; }
		
		if( _live )
		{
			// Expires 6000 ms after it was started, and gives up ownership if it held it.
			_live = (totaltime-_timer <= 6000);
			if( !_live ){ if( _nowChar==_permission ){ _permission = -1; } }
		}
		
		if( _live )
		{
			// The sound plays only when the bubble goes from hidden to shown.
			if( !_fukidasi.visible() ) Sound.instance().play( R.raw.se02, false );
			_fukidasi.visible( true );
			_fukidasi.x( x ).y( y ).zorder( zorder );
			_mes.position( x, y-10, zorder-1 );
		}else
		{
			_fukidasi.visible( false );
			_mes.setGameMes( "", 0 );
			_mes.position( -99999, -99999, 99999 );
			
			// Clearing the last state makes the next call with the same key do a fresh lookup.
			_lastState	= "";
		}
		
		_mes.update( totaltime );
	}
	
	public boolean live(){ return _live; }

	public void close()
	{
		_live = false;
		// Ownership is freed only by the instance that holds it.
		if( _nowChar==_permission ){ _permission = -1; }
	}
}
