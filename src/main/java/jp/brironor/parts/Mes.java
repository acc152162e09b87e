/*
 * Wraps one MessagePacket so a caller can set its text, move it and advance it each frame. The
 * packet is built at the origin with the given colour, size, typeface and alignment, plus a
 * per-character delay. setPos moves it but keeps the z-order fixed at construction.
 */
package jp.brironor.parts;

import android.graphics.Paint;
import android.graphics.Typeface;

import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.core.MessageRule;
import lib.system.entry.Util;

/**
 * One text on screen: a MessagePacket with its font, characters per line and reveal delay.
 */
public class Mes
{
	private MessagePacket	_mes	= null;
	private final int		_zorder;

	public Mes(RenderHelper screen, int zorder, int argb, int size, Paint.Align align, int lineChars, float charDelaySec)
	{
		this(screen, zorder, argb, size, align, lineChars, charDelaySec, Typeface.DEFAULT);
	}

	public Mes(RenderHelper screen, int zorder, int argb, int size, Paint.Align align, int lineChars, float charDelaySec, Typeface face)
	{
		_zorder	= zorder;
		_mes	= new MessagePacket(screen, 0, 0, 0, 0, new MessageRule(lineChars, 1, 1), new MessageFont(argb, size, face, align));
		// The delay is in seconds per character.
		_mes.set_onecchar_delay_sec(charDelaySec);
		_mes.position(0, 0, zorder);
	}

	public void setMes(String mes)
	{
		_mes.setGameMes(mes, 0);
	}

	public void setPos(int x, int y)
	{
		// Reuses the z-order given at construction, so only x and y change.
		_mes.position(x, y, _zorder);
	}

	public void update(long now)
	{
		_mes.update(now);
	}

	public MessagePacket get()
	{
		return _mes;
	}

	public void destroy()
	{
		// Removed through Util rather than through the packet itself.
		Util.remove(_mes);
	}
}
