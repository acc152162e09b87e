package lib.system.script;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import lib.system.entry.UtilWithConext;

/**
 * Reads a UTF-8 CSV asset: every non-empty line is a row, its columns split on ','.
 */
public class ScriptLoader
{
	private final List<ScriptData>	_rows	= new ArrayList<ScriptData>();

	public ScriptLoader(String file)
	{
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(UtilWithConext.staticContext().getAssets().open(file), StandardCharsets.UTF_8));
			for (String line = in.readLine(); line != null; line = in.readLine())
			{
				line = line.replace("\uFEFF", "");
				if (!line.trim().isEmpty())
				{
					_rows.add(new ScriptData(line.split(",", -1)));
				}
			}
			in.close();
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("script not readable: " + file, e);
		}
	}

	/** The row, or null past the end. */
	public ScriptData getData(int row)
	{
		return (0 <= row && row < _rows.size()) ? _rows.get(row) : null;
	}

	public int size()
	{
		return _rows.size();
	}
}
