package lib.system.core;

/**
 * How a text is laid out: at most lineChars characters a line, lineGap pixels between lines and
 * charGap pixels between characters.
 */
public class MessageRule
{
	final int	_lineChars;
	final int	_lineGap;
	final int	_charGap;

	public MessageRule(int lineChars, int lineGap, int charGap)
	{
		_lineChars	= lineChars;
		_lineGap	= lineGap;
		_charGap	= charGap;
	}
}
