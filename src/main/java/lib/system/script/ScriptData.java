package lib.system.script;

/**
 * One row of a CSV script.
 */
public class ScriptData
{
	private final String[]	_columns;

	public ScriptData(String[] columns)
	{
		_columns = columns;
	}

	/** The column's text; "" past the row's end. */
	public String getString(int column)
	{
		return column < _columns.length ? _columns[column] : "";
	}

	/** The column as a whole number; 0 when it is none. */
	public int getInt(int column)
	{
		try
		{
			return Integer.parseInt(getString(column).trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
