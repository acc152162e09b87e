/*
 * Draws a sliding bar of eight food buttons that can be paged by swiping or by arrow buttons
 * between page 0 and page 1. Each update eases the bar's alpha toward the value set by visible(),
 * updates the page from the drag and arrows, and slides the buttons toward that page's offset.
 * Owned foods show their picture, a tag and a count label, and a food with a count of zero is
 * dimmed. update returns the tapped food number, from 1 to 8, or 0 when nothing usable was tapped.
 */
package jp.pritelor.game;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.app.base._PlayerData;

import jp.brironor.parts.Mes;

import lib.screen.ScreenParts;
import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.UtilPos;

public class BarFood
{
	private ScreenParts	_screen	= null;
	
	private E2dButton[]		_foods			= null;
	private E2dCharcter[]	_foodsTag		= null;
	private Mes[]	_foodCnt		= null;

	/**
	 * Page index; swipes clamp it to 0..1 and the arrow buttons wrap it within 0..1.
	 */
	private int	_page		= 0;
	private int	_lastPage	= 0;
	/**
	 * Current scroll offset in pixels, eased toward the target offset of the page.
	 */
	private int	_px			= 0;
	
	private boolean		_visible	= false;
	private float		_alpha		= 0f;

	/**
	 * Live drag distance; _tx is the x where the touch started, and 0 means the touch did not
	 * start on the bar.
	 */
	private	float	_tpx	= 0;
	private float	_tx		= 0;
	/**
	 * Time of the last swipe page change; taps are ignored for 200 ms after it.
	 */
	private long	_twait	= 0;

	//作成
	public BarFood( RenderHelper screen )
	{
		int y	= UtilPos.gameScreenH() - 335;

		_screen	= new ScreenParts( screen, "scene/food_bg_tane.csv", 3000, 0, y, null );
		_screen.getButton( "food_btn_tane_left_highlighted.png"  ).zorder( 1000 );
		_screen.getButton( "food_btn_tane_right_highlighted.png" ).zorder( 1000 );
		
		_foods      	= new E2dButton[8];
		_foodsTag		= new E2dCharcter[_foods.length];
		_foodCnt		= new Mes[_foods.length];

		for( int loop = 0, max = _foods.length; loop < max; loop++ )
		{
			_foods[loop]		= new E2dButton( screen, "", false, 0, 0, 2999, 0.35f );
			E2dCharcter	tag		= new E2dCharcter( screen, false );
			tag.path( "food_have.png" ).zorder( 2998 );
			_foodsTag[loop]		= tag;
			_foodCnt[loop]		= new Mes( screen, 2997, -1, 25, Paint.Align.CENTER, 20, 0, Typeface.DEFAULT_BOLD );
		}
	}
	
	//破棄
	public void destroy()
	{
		for( int loop = 0, max = _foods.length; loop < max; loop++ )
		{
			_foods[loop].destroy();
			_foodsTag[loop].destroy();
			_foodCnt[loop].destroy();
		}
		_foods		= null;
		
		_screen.destroy();
	}

	//更新
	public int update( long millis, int touch, int tx, int ty )
	{
		_PlayerData	player	= _PlayerData.instance();

		int		result	= 0;
		int		EDGE	= 30;
		
		//透明更新
		{
			// Moves alpha 10% of the remaining distance on each frame; from 0 it goes to 0.1, then
			// 0.19.
			if( _visible ){ _alpha += (1.0f - _alpha) * 0.1f; }
			else{ _alpha += (0f - _alpha) * 0.1f; }
		}

		int	alpha	= (int)(255 * _alpha);

		_screen.visible( true );
		_screen.alpha( alpha );
		_screen.getButton( "food_btn_tane_left_highlighted.png"  ).enable( _visible );
		_screen.getButton( "food_btn_tane_right_highlighted.png" ).enable( _visible );

		//枠を更新
		int	top		= _screen.getChar( "food_bg_tane.png" ).y();
		int	bottom	= top + 100;
		
		//タッチ開始
		if( 1==touch )
		{
			// A drag is tracked only when the touch starts within the 100-pixel band below the top
			// of the background.
			if( (top <= ty)&&(ty <= bottom) ){ _tx = tx; }
			else{ _tx = 0; }
		}
		
		//ドラッグ
		if( (0!=touch)&&(0f!=_tx) ){ _tpx = tx - _tx; }
		if( 0==touch )
		{
			// On release, a drag of 40 pixels or more to the left goes to the next page, clamped
			// at 1; the check below handles the right, clamped at 0.
			if( _tpx <= -40 )
			{
				_tpx = _tx = 0;
				_twait	= millis;
				if( 1 < ++_page ){ _page = 1; }
			}
			if( 40 <= _tpx )
			{
				_tpx = _tx = 0;
				_twait	= millis;
				if( --_page < 0 ){ _page = 0; }
			}
			// A shorter drag springs back.
			_tpx = _tx = 0;
		}
		
		if( _lastPage!=_page )
		{
			_lastPage = _page;
		}

		// Target offset is 565 pixels per page minus the live drag. The compound assignment
		// truncates, so from 0 toward 565 the offset goes 282, then 423.
		int pos = (int)((665-100)*_lastPage - _tpx);
		_px += (pos - _px) * 0.5;
		
		//食べ物更新
		for( int loop = 0, max = _foods.length; loop < max; loop++ )
		{
			//基準
			boolean	test	= _visible;	
			// Buttons are 140 pixels apart; at offset 565, button 4 sits at 50 + 560 - 565 = 45.
			final int      	x		= 50+(140*loop) - _px;
			final int      	y		= UtilPos.gameScreenH() - 340;
			final E2dButton	btn		= _foods[loop];
			final Mes		cnt	= _foodCnt[loop];
			final E2dCharcter	tag		= _foodsTag[loop];

			int		foodNo	= loop + 1;

			// Buttons map to _foodstate entries 1 to 8, so entry 0 is never shown here.
			_PlayerData.Foods	info	= player._foodstate[foodNo];
			boolean	has		= info._haveFood;
			int		cnts	= info._foodCnt;

			tag.x( x+15 ).y( y+100 );
			tag.alpha( btn.alpha() );
			
			btn.update( millis, touch, tx, ty );

			if( has )
			{
				btn.path( "img_store_0" + foodNo + ".png" );

				if( btn.chkTap() )
				{
					btn.resetTap(1);
					// A tap counts only if the button lies within x 30..600, at least 200 ms have
					// passed since a swipe, and the count is at least 1; the tap is reset even
					// when it is rejected.
					if( (EDGE<=x)&&(x<=600) )
					{
						if( (200 <= (millis - _twait))&&(1<=cnts) ){ result = foodNo; }
					}
				}
				btn.enable( test );
				btn.baseX( x+4 );
				btn.baseY( y+5 );

				if( cnts<=0 ){ btn.R(100).G(100).B(100);}
				else{ btn.R(255).G(255).B(255); }
				
				tag.visible( true );
				tag.alpha( alpha );
			}else
			{
				btn.path( "food_nohave.png" );
				btn.enable( test );
				btn.baseX( x+10 );
				btn.baseY( y+15 );

				// For a food the player does not own, the tag is hidden and test is cleared so no
				// count label is drawn.
				test	= false;
				tag.visible( test );
			}

			// The count is drawn only once alpha reaches 100 and the food is owned, and it is
			// centred on the tag using the tag's scaled size.
			if( ( 100<= alpha) && test )
			{
				float	cx	= tag.x() + (tag.w()*tag.scalex() * 0.5f);
				float	cy	= tag.y() + (tag.h()*tag.scaley() * 0.5f);
				
				cnt.setMes( cnts+"个" );
				cnt.setPos( (int)cx, (int)cy );

				cnt.update( millis );
			}else
			{
				cnt.setMes( "" );
			}
		}
		
		//スクリーン更新
		{
			String	tapped	= _screen.update( millis, touch, tx, ty );
			// Unlike swipes, the arrow buttons wrap: left from page 0 goes to page 1, and right
			// from page 1 goes to page 0.
			if( tapped.equals("food_btn_tane_left_highlighted.png") )
			{
				_page--;
				if( _page < 0 ){ _page = 1; }
			}
			if( tapped.equals("food_btn_tane_right_highlighted.png") )
			{
				_page++;
				if( 1 < _page ){ _page = 0; }
			}
		}

		return result;
	}

	public void visible( boolean flag ){ _visible=flag; }
}
