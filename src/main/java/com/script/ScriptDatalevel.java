package com.script;

import lib.system.script.ScriptData;

/** script/level.csv : level,friend,yami,ex (friend numbers "2+3", 0 none; ex needed for the next level, 99999 top) */
public class ScriptDatalevel extends ScriptTable<ScriptDatalevel.DATA> {
	public static class DATA { public int level; public String friend; public int yami; public int ex; }
	public ScriptDatalevel() { super("level.csv"); }
	protected DATA row(ScriptData S) {
		DATA D = new DATA();
		D.level = S.getInt(0); D.friend = S.getString(1); D.yami = S.getInt(2); D.ex = S.getInt(3);
		return D;
	}
	public DATA search(int level) { return find(level); }
}
