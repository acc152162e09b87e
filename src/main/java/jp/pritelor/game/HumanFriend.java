package jp.pritelor.game;

import android.graphics.Typeface;

import com.app.base.Global;
import com.script.ScriptDatachara;

import lib.system.Texture.RenderHelper;

/**
 * A friend of the given chara number ("chara<N>_...png"): walks about the room, hops while the
 * hero has an event and says its line (chara table mes) when the hero levels up.
 */
public class HumanFriend extends HumanBase {

	private static final String[] NONE = { "" };

	private final String	_name;
	private String			_mes	= null;

	public HumanFriend(RenderHelper screen, int chara) {
		super(screen, chara, Typeface.DEFAULT);
		_name = "chara" + chara;
		ScriptDatachara.DATA D = Global._script._chara.search(chara);
		if( D != null ) _mes = D.mes;
	}

	protected void setStay() { setlist(new String[]{ _name + "_stay_1.png" }, NONE, NONE); }
	protected void setWalk() { setlist(new String[]{ _name + "_move_1.png", _name + "_move_2.png" }, NONE, NONE); }
	protected void setHappy() { setlist(new String[]{ _name + "_happy_1.png", _name + "_stay_1.png" }, NONE, NONE); }

	protected void happyEvent(long now, boolean next_enable) {
		if( 0 == _eventStep && _mes != null ) talk(now, _mes);
		super.happyEvent(now, next_enable);
	}
}
