package lib.system.entry;

import android.content.Context;

/**
 * The context that assets, preferences and views are made from when no other is at hand.
 */
public class UtilWithConext
{
	private static Context	_context	= null;

	public static void setStaticContext(Context context)
	{
		_context = context;
	}

	public static Context staticContext()
	{
		return _context;
	}
}
