/*
 * Reads texture names from an asset XML and loads each through the shared TextureManager, either
 * at once in the constructor or as one Runnable per name posted to the main Looper. Posted loads
 * raise the manager's pending count, so chkTexSafe() stays false until every posted task has run;
 * destroy() makes tasks not yet run skip their load and releases every listed name.
 */
package lib.system.Texture;

import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lib.system.entry.UtilWithConext;

/**
 * Loads the textures listed in an asset XML (&lt;pack&gt;&lt;texture&gt;name.png&lt;/texture&gt;...&lt;/pack&gt;)
 * and releases them on destroy. Loaded in the background, one a turn of the main Looper, while
 * TextureManager.chkTexSafe() is false; or at once.
 */
public class TexturePackageLoader
{
	/**
	 * Names in document order; a name listed twice is loaded and released twice.
	 */
	private final List<String>	_names		= new ArrayList<String>();
	private final Handler		_handler	= new Handler(Looper.getMainLooper());
	private boolean				_destroyed	= false;

	public TexturePackageLoader(String xml, boolean background)
	{
		try
		{
			InputStream in = UtilWithConext.staticContext().getAssets().open(xml);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next())
			{
				if (ev == XmlPullParser.START_TAG && "texture".equals(parser.getName()))
				{
					_names.add(parser.nextText().trim());
				}
			}
			in.close();
		}
		catch (Exception e)
		{
			// Any open, parse or read failure ends here, with the cause kept.
			throw new IllegalArgumentException("texture package not readable: " + xml, e);
		}

		final TextureManager manager = TextureManager.instance();
		for (final String name : _names)
		{
			if (!background)
			{
				manager.texture(name);
				continue;
			}
			// Counted before posting, so chkTexSafe() is already false when the constructor
			// returns.
			manager.pending(1);
			_handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Decremented before the destroyed check, so a skipped task still clears its
					// count, as does a load that throws.
					manager.pending(-1);
					if (!_destroyed)
					{
						manager.texture(name);
					}
				}
			});
		}
	}

	public void destroy()
	{
		_destroyed = true;
		for (String name : _names)
		{
			TextureManager.instance().release(name);
		}
	}
}
