package lib.system.core;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import lib.system.Texture.RenderHelper;

/**
 * A text on the renderer, centred on its y, placed on x by the font's alignment. Lines break at
 * '\n', at the rule's characters a line and at the width (0: none). Characters show one at a time,
 * one each delay (0 shows all at once).
 */
public class MessagePacket extends RenderHelper.Renderable
{
	private final MessageRule	_rule;
	private final Paint			_paint;
	private final int			_width;

	private int		_x;
	private int		_y;
	private int		_zorder		= 0;
	private String	_text		= "";
	private int		_startChar	= 0;
	private float	_delaySec	= 0;
	private long	_startTime	= -1;
	private int		_shown		= 0;

	/**
	 * @param w the width a line may take, in game pixels (0: no limit)
	 * @param h not used: a text takes the lines it needs
	 */
	public MessagePacket(RenderHelper screen, int x, int y, int w, int h, MessageRule rule, MessageFont font)
	{
		super(screen);
		_x		= x;
		_y		= y;
		_width	= w;
		_rule	= rule;
		_paint	= new Paint(font._paint);
		_paint.setLetterSpacing(rule._charGap / _paint.getTextSize());
	}

	/**
	 * Sets the text; a new text is revealed again from character startChar.
	 */
	public void setGameMes(String text, int startChar)
	{
		if (!text.equals(_text))
		{
			_text		= text;
			_startChar	= startChar;
			_startTime	= -1;
			_shown		= startChar;
		}
	}

	public void position(int x, int y, int zorder)
	{
		_x		= x;
		_y		= y;
		_zorder	= zorder;
	}

	public void set_onecchar_delay_sec(float sec)
	{
		_delaySec = sec;
	}

	public void update(long now)
	{
		if (_startTime < 0)
		{
			_startTime = now;
		}
		_shown = (_delaySec <= 0) ? _text.length() : Math.min(_text.length(), _startChar + (int)((now - _startTime) / (_delaySec * 1000)));
	}

	/** True once every character shows. */
	public boolean end()
	{
		return _text.length() <= _shown;
	}

	@Override
	protected int order()
	{
		return _zorder;
	}

	@Override
	protected void draw(Canvas canvas)
	{
		List<String> lines = new ArrayList<String>();
		String text = _text.substring(0, Math.min(_shown, _text.length()));
		for (String part : text.split("\n", -1))
		{
			int start = 0;
			for (int i = 1; i <= part.length(); i++)
			{
				boolean full = i - start > _rule._lineChars;
				full |= 0 < _width && _width < _paint.measureText(part, start, i) && 1 < i - start;
				if (full)
				{
					lines.add(part.substring(start, i - 1));
					start = i - 1;
				}
			}
			lines.add(part.substring(start));
		}
		float line = _paint.getTextSize() + _rule._lineGap;
		float top = _y - line * lines.size() / 2;
		for (int i = 0; i < lines.size(); i++)
		{
			canvas.drawText(lines.get(i), _x, top + line * i - _paint.ascent() * 0.9f, _paint);
		}
	}
}
