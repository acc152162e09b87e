/*
 * Full-screen frame around one overlay web view that loads a given page and is sized to the whole
 * game area on resume. The frame and the web view both return true only for ACTION_DOWN; they
 * consume press-down events and return false for every other action. pause, resume and destroy
 * pass through to the web view and do nothing once destroy has cleared it.
 */
package lib.system.ad;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import lib.system.entry.UtilPos;
import lib.system.entry.UtilWithConext;

@SuppressLint("ViewConstructor")
public class ViewEndingFrame extends FrameLayout {
	private ViewOverlayWebView _ending = null;

	public ViewEndingFrame(String url) {
		super(UtilWithConext.staticContext());
		_ending = new ViewOverlayWebView();
		_ending.changeURL( url );
		addView(_ending);

		_ending.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return MotionEvent.ACTION_DOWN == event.getAction();
			}
		});
	}


	public void destroy()
	{
		if(null != _ending)
		{
			_ending.destroy();
			_ending = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return MotionEvent.ACTION_DOWN == event.getAction();
	}


	public void pause()
	{
		if(null != _ending)
		{
			_ending.pause();
		}
	}


	public void resume()
	{
		if(null != _ending)
		{
			int ox = (int)UtilPos.ox();
			int oy = (int)UtilPos.oy();
			int w = UtilPos.gameScreenW();
			int h = UtilPos.gameScreenH();

			// The game origin and game screen size place the web view over the whole game area.
			_ending.resume( ox, oy, w, h, 320 );
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		// The web view's visibility mirrors the frame's, and stops once it has been destroyed.
		if (null != _ending ) {
			_ending.setVisibility(visibility);
		}
	}

}
