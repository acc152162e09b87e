package com.script;

import lib.system.script.ScriptData;

/** script/move_wash.csv : anim (1-based frame, one row per step of the animation) */
public class ScriptDatamove_wash extends ScriptTable<ScriptDatamove_wash.DATA> {
	public static class DATA { public int anim; }
	public ScriptDatamove_wash() { super("move_wash.csv"); }
	protected DATA row(ScriptData S) {
		DATA D = new DATA();
		D.anim = S.getInt(0);
		return D;
	}
}
