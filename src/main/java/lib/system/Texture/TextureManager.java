package lib.system.Texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;

import lib.system.entry.UtilWithConext;

/**
 * Textures by asset file name, loaded once and kept until released. A name that is not in the
 * assets is an error.
 */
public class TextureManager
{
	private static TextureManager	_instance	= null;

	private final HashMap<String, Bitmap>	_textures	= new HashMap<String, Bitmap>();
	private boolean	_filter		= true;
	private float	_scale		= 1.0f;
	private int		_pending	= 0;

	public static TextureManager instance()
	{
		if (_instance == null)
		{
			_instance = new TextureManager();
		}
		return _instance;
	}

	/**
	 * @param filter smooth scaling when drawn
	 * @param scale size textures are kept at (1 = as in the file); they still draw at file size
	 */
	public void setTexState(boolean filter, float scale)
	{
		_filter	= filter;
		_scale	= scale;
	}

	public boolean filter(){ return _filter; }
	public float scale(){ return _scale; }

	/**
	 * True once no texture load is pending.
	 */
	public boolean chkTexSafe()
	{
		return _pending == 0;
	}

	void pending(int change)
	{
		_pending += change;
	}

	public Bitmap texture(String name)
	{
		Bitmap bitmap = _textures.get(name);
		if (bitmap == null)
		{
			try
			{
				InputStream in = UtilWithConext.staticContext().getAssets().open(name);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			}
			catch (Exception e)
			{
				Log.e("TextureManager", "texture not found: " + name);
				throw new IllegalArgumentException("texture not found: " + name, e);
			}
			if (_scale != 1.0f)
			{
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int)(bitmap.getWidth() * _scale)), Math.max(1, (int)(bitmap.getHeight() * _scale)), _filter);
			}
			_textures.put(name, bitmap);
		}
		return bitmap;
	}

	public void release(String name)
	{
		_textures.remove(name);
	}
}
