package lib.system.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import lib.system.Texture.RenderHelper;
import lib.system.entry.UtilPos;

/**
 * The View the game is drawn on: the game area scaled and centred by UtilPos. It keeps the finger's
 * state for GameSystem, which reads it once a frame.
 */
public class FunctionalView extends View
{
	private final RenderHelper	_screen;

	private boolean	_held		= false;
	private boolean	_pressed	= false;
	private float	_x			= 0;
	private float	_y			= 0;

	public FunctionalView(Context context, RenderHelper screen)
	{
		super(context);
		_screen = screen;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		if (0 < w && 0 < h)
		{
			UtilPos.set(UtilPos.gameScreenW(), UtilPos.gameScreenH(), w, h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(Color.BLACK);
		canvas.save();
		canvas.translate(UtilPos.ox(), UtilPos.oy());
		canvas.scale(UtilPos.rg(), UtilPos.rg());
		canvas.clipRect(0, 0, UtilPos.gameScreenW(), UtilPos.gameScreenH());
		_screen.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			_pressed	= true;
			_held		= true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			_held		= false;
			break;
		}
		_x = event.getX();
		_y = event.getY();
		return true;
	}

	/**
	 * The touch of this frame: 1 when a finger came down since the last frame, 2 while it is held,
	 * else 0.
	 */
	public int takeTouch()
	{
		int touch = _pressed ? 1 : (_held ? 2 : 0);
		_pressed = false;
		return touch;
	}

	public int touchX(){ return (int)((_x - UtilPos.ox()) / UtilPos.rg()); }
	public int touchY(){ return (int)((_y - UtilPos.oy()) / UtilPos.rg()); }
}
