package com.script;

import lib.system.script.ScriptData;

/** script/move_hungry.csv : anim (1-based frame, one row per step of the animation) */
public class ScriptDatamove_hungry extends ScriptTable<ScriptDatamove_hungry.DATA> {
	public static class DATA { public int anim; }
	public ScriptDatamove_hungry() { super("move_hungry.csv"); }
	protected DATA row(ScriptData S) {
		DATA D = new DATA();
		D.anim = S.getInt(0);
		return D;
	}
}
