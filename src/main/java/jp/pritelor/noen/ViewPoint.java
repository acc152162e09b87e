/*
 * Shows the player's gold on a badge in the top right. The caller passes the current amount to
 * update every frame.
 */
package jp.pritelor.noen;

import android.graphics.Paint;
import android.graphics.Typeface;

import jp.brironor.parts.Mes;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

/**
 * The player's gold, top right where coins fly to.
 */
public class ViewPoint
{
	private E2dCharcter	_back	= null;
	private Mes			_gold	= null;

	public ViewPoint( RenderHelper screen )
	{
		_back	= new E2dCharcter( screen, true );
		_back.path( "point_bg.png" ).center( true ).x( 530 ).y( 50 ).zorder( 1500 );

		_gold	= new Mes( screen, 1499, 0xFFFFFFFF, 30, Paint.Align.CENTER, 12, 0, Typeface.DEFAULT_BOLD );
		_gold.setPos( 530, 50 );
	}

	public void destroy()
	{
		_back.destroy();
		_gold.destroy();
	}

	public void update( long now, int gold )
	{
		// The text is rebuilt on each call from the gold passed in, so the label stays current.
		_gold.setMes( "金币 " + gold );
		_gold.update( now );
	}
}
