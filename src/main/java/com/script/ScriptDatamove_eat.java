package com.script;

import lib.system.script.ScriptData;

/** script/move_eat.csv : anim (1-based frame, one row per step of the animation) */
public class ScriptDatamove_eat extends ScriptTable<ScriptDatamove_eat.DATA> {
	public static class DATA { public int anim; }
	public ScriptDatamove_eat() { super("move_eat.csv"); }
	protected DATA row(ScriptData S) {
		DATA D = new DATA();
		D.anim = S.getInt(0);
		return D;
	}
}
