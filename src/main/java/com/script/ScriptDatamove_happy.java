package com.script;

import lib.system.script.ScriptData;

/** script/move_happy.csv : anim (1-based frame, one row per step of the animation) */
public class ScriptDatamove_happy extends ScriptTable<ScriptDatamove_happy.DATA> {
	public static class DATA { public int anim; }
	public ScriptDatamove_happy() { super("move_happy.csv"); }
	protected DATA row(ScriptData S) {
		DATA D = new DATA();
		D.anim = S.getInt(0);
		return D;
	}
}
