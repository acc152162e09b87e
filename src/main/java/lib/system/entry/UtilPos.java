package lib.system.entry;

/**
 * Game space and its place on the device: the game area is scaled by rg() to fit the device and
 * centred at the device offset ox(), oy().
 */
public class UtilPos
{
	private static int		_gameW	= 640;
	private static int		_gameH	= 1136;
	private static float	_ox		= 0;
	private static float	_oy		= 0;
	private static float	_rg		= 1;

	/**
	 * Fits the game area of gameW x gameH into a device area of deviceW x deviceH.
	 */
	public static void set(int gameW, int gameH, int deviceW, int deviceH)
	{
		_gameW	= gameW;
		_gameH	= gameH;
		_rg		= Math.min((float)deviceW / gameW, (float)deviceH / gameH);
		_ox		= (deviceW - gameW * _rg) / 2;
		_oy		= (deviceH - gameH * _rg) / 2;
	}

	public static int gameScreenW(){ return _gameW; }
	public static int gameScreenH(){ return _gameH; }
	public static float ox(){ return _ox; }
	public static float oy(){ return _oy; }
	public static float rg(){ return _rg; }
}
