package lib.system.core;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * How a text looks: colour (ARGB), size in game pixels, typeface and alignment.
 */
public class MessageFont
{
	final Paint	_paint	= new Paint(Paint.ANTI_ALIAS_FLAG);

	public MessageFont(int argb, int size, Typeface typeface, Paint.Align align)
	{
		_paint.setColor(argb);
		_paint.setTextSize(size);
		_paint.setTypeface(typeface);
		_paint.setTextAlign(align);
	}
}
