/*
 * Animated button sprite that tweens between five numbered states (appear, hover, hover released,
 * pressed and vanish) and detects a tap from touch input. update runs every frame with the touch
 * state and point. While a touch is held, it checks whether the point lies inside the sprite's
 * bounds at the base scale. When the touch ends over the button, it raises the tap flag for a
 * single pass. Callers read chkTap and then call resetTap, which plays a sound and clears the
 * flag. enable starts the appear or vanish tween only when the enabled state actually changes.
 */
package lib.system.Texture;

import com.app.base.Sound;

import jp.cydetix.erika.R;

public class      E2dButton
extends           E2dCharcterTween {

    private boolean _over = false;
    private boolean _tap = false;
    private float   _baseScale = 1.0f;
    private boolean _enable = false;


    public E2dButton( RenderHelper screen, String buttonres, boolean center, int x, int y, int zorder, float baseScale ) {

        super( screen, center, true, x, y );

		RenderHelper rh = super.getRenderHelper();

		_baseScale = baseScale;

        this.zorder(zorder);
		// The sprite starts fully transparent at local 0,0, and tween 0 raises it from 10 pixels
		// lower.
		this.path(buttonres).x(0).y(0).alpha(0);

		//--- 0 出現 -----------------------------------------------------------

		this.setting_start(0).from( new E2dKeyFrame(rh).scalex(baseScale).scaley(baseScale).x( 0 ).y( 10 ).alpha(0) )
							.to  ( new E2dKeyFrame(rh).scalex(baseScale).scaley(baseScale).x( 0 ).y( 0 ) )
							.easing(new EasingExpoIn() );

		//--- 1 押す準備 -------------------------------------------------------

		this.setting_start(1)			   .to  ( new E2dKeyFrame(rh).scalex(baseScale).scaley(baseScale).x( 0 ).y( 2 ).R( 255 ).G( 200 ).B( 200 ) )
											.easing(new EasingExpoIn() );

		//--- 2 押す準備解除 ---------------------------------------------------

		this.setting_start(2)			   .to  ( new E2dKeyFrame(rh).scalex(baseScale).scaley(baseScale).x( 0 ).y( 0 ) )
											.easing(new EasingExpoIn() );

		//--- 3 押した ---------------------------------------------------------

		this.setting_start(3)			   .to  ( new E2dKeyFrame(rh).scalex(baseScale).scaley(baseScale).x( 0 ).y( 0 ).R( 255 ).G( 0 ).B( 0 ) )
											.easing(new EasingExpoIn() );

		//--- 4 消える ---------------------------------------------------------

		this.setting_start(4)			   .to  ( new E2dKeyFrame(rh).scalex(baseScale).scaley(baseScale).x( 0 ).y( 10 ).alpha( 0 ) )
											.easing(new EasingExpoIn() );

		// _enable is cleared before enable(true) so the false-to-true branch runs and the appear
		// tween plays once on construction.
		_over = false;
		_tap = false;
		_enable = false;
		enable(true);
    }


    public boolean chkTap() {
		return _tap;
	}


    public void enable(boolean enabled) {

		// Visibility is forced on in both directions, so a button being disabled stays visible
		// while tween 4 fades it out.
		this.visible(true);

	    if (false == _enable && true == enabled) {
			 this.start( 0, 1.0f );
			_enable = true;
		}

	    if (true == _enable && false == enabled) {
			this.start( 4, 1.0f );
			_enable = false;
		}
	}


    public void resetTap( int touch ) {
		// Tween 2 returns the button to rest in 0.1. The sound plays only when touch is 1 and a
		// tap was pending.
		this.start( 2, 0.1f );

		if ( 1 == touch  && true == _tap ) {
			Sound.instance().play( R.raw.se01, false );
		}
		_tap = false;
	}


    public void update( long now, int touch, float tx, float ty ) {

		if ( true == _enable  ) {

			boolean over = false;
			boolean tap = false;

			// touch判定
			if ( 0 != touch) {

				float x = this.x();
				float y = this.y();
				// The hit size uses the fixed base scale, not the scale the current tween has
				// reached.
				float w = this.w() * _baseScale;
				float h = this.h() * _baseScale;

				// Centred sprites treat x,y as the middle: with x 100 and a scaled width of 80,
				// the box runs from 60 to 140, both ends excluded.
				if ( true == this.center() ){
					boolean afterLeft   = x - w / 2 < tx ? true : false;
					boolean beforeRight = tx < x + w / 2 ? true : false;
					boolean afterTop    = y - h / 2 < ty ? true : false;
					boolean beforeBottom= ty < y + h / 2 ? true : false;

					over = ( afterLeft && beforeRight && afterTop && beforeBottom ) ? true : false;
				}
				else {
					boolean afterLeft   = x < tx ? true : false;
					boolean beforeRight = tx < x + w ? true : false;
					boolean afterTop    = y < ty ? true : false;
					boolean beforeBottom= ty < y + h ? true : false;

					over = (afterLeft && beforeRight && afterTop && beforeBottom) ? true : false;
				}
			} else {

				// タップされているか調べる

				if ( true == _over ) {
					// A release over the button counts as a tap. Clearing _over here means the
					// hover check below sees no change, so tween 3 (pressed) starts instead of
					// tween 2.
					_over = false;
					tap = true;
				}
			}

			// 変化があれば
			if ( _over != over ) {
				_over = over;

				if ( true == _over ) {
					start( 1, 0.1f );
				}
				else {
					start( 2, 0.1f );
				}
			}

			if ( _tap != tap ) {
				_tap = tap;
				if ( true == _tap ) {
					start( 3, 0.1f );
				}
				else {
					start( 2, 0.1f );
				}
			}
		}

        // The tween update runs even while disabled, so the vanish animation can finish.
        this.update( now );
    }

}
