package lib.system.entry;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets up what the game needs before the subclass builds its views: the static context, the game
 * size on this device, the frame rate, the orientation and the full screen flag.
 */
public class BaseActivity extends Activity
{
	private int	_fps	= 60;

	protected void onCreate(Bundle savedInstanceState, int gameW, int gameH, int fps, boolean landscape, boolean fullScreen)
	{
		super.onCreate(savedInstanceState);

		UtilWithConext.setStaticContext(this);
		_fps = fps;

		if (fullScreen)
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		UtilPos.set(gameW, gameH, dm.widthPixels, dm.heightPixels);
	}

	public int fps()
	{
		return _fps;
	}
}
