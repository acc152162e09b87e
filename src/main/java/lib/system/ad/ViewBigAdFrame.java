/*
 * Overlay web-view frame for a large ad that places a full-size layout beneath the web view and
 * hides the whole frame when that layout is tapped. resume positions the web view centred at three
 * quarters of the game width and builds the layout. pause and destroy remove it, so the layout
 * exists only between resume and the next pause. setVisibility keeps the layout in step with the
 * frame.
 */
package lib.system.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import lib.system.entry.UtilPos;
import lib.system.entry.UtilWithConext;

public class ViewBigAdFrame extends ViewOverlayWebView
implements View.OnClickListener {
	LinearLayout _buttonLayout = null;
	ViewPadding _buttonPY = null;

	@Override
	public void destroy() {

		if ( _buttonLayout != null ) {
			_buttonLayout.removeAllViews();
			_buttonLayout = null;
		}

		_buttonPY = null;

		super.destroy();
	}

	@Override
	public void onClick( View v ) {
		// Hiding the frame also hides the layout, through the setVisibility override below.
		this.setVisibility( GONE );
	}

	@Override
	public void pause() {
		if ( _buttonLayout != null ) {
			_buttonLayout.removeAllViews();
			_buttonLayout = null;
		}

		_buttonPY = null;

		super.pause();
	}

	public void resume() {
		float w   = UtilPos.gameScreenW();
		float OX  = UtilPos.ox();
		float OY  = UtilPos.oy();
		float rsg = UtilPos.rg();

		float fullw = 300; final float fullcomicw = 0.75f;
		float fullh = 250; final float fullbtnh = 75.0f;

		// Centres the three-quarter-width area: with a width of 640 and rg 1, iw is 480 and ox is
		// OX plus 80.
		int ox = (int)( OX + ( (w - w * fullcomicw) * 0.5f * rsg ) );
		int oy = 0;
		int iw = (int)(w * fullcomicw);
		int ih = 250;
		super.resume( ox, oy, iw, ih, 300 );


		Context context = UtilWithConext.staticContext();

		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		buttonLayout.setGravity( android.view.Gravity.RIGHT | android.view.Gravity.BOTTOM );
		buttonLayout.setOrientation( LinearLayout.VERTICAL );
		_buttonLayout = buttonLayout;

		// With a width of 640 and rg 1, the height is 640/300*250, truncated to 533. With OY 0, py
		// becomes 533 - 75 = 458.
		int heigh =(int)( ( w / fullw ) * fullh * rsg ); // 幅の比率から高さを算出
		int py = (int)( OY + 0 +
						( heigh ) -
						( fullbtnh * rsg ) );

		_buttonPY = new ViewPadding(py);
		buttonLayout.addView(_buttonPY);
		// Beneath the web view, so a tap on the ad opens it and a tap beside it closes the frame.
		buttonLayout.setOnClickListener(this);
		addView(buttonLayout, 0);
	}

	@Override
	public void setVisibility( int visibility ) {
		super.setVisibility(visibility);

		// The layout is null outside the span from resume to pause, so the check avoids touching a
		// removed view.
		if ( _buttonLayout != null ) {
			_buttonLayout.setVisibility(visibility);
		}
	}
}
