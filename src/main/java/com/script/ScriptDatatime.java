/*
 * Reads time.csv into rows of an id and five integers v1..v5; with no search method, callers reach
 * rows by index through get and size.
 */
package com.script;

import lib.system.script.ScriptData;

/** script/time.csv : id,v1,v2,v3,v4,v5 (minutes a stat stays at level 1..5) */
public class ScriptDatatime extends ScriptTable<ScriptDatatime.DATA> {
	public static class DATA { public String id; public int v1, v2, v3, v4, v5; }
	public ScriptDatatime() { super("time.csv"); }
	protected DATA row(ScriptData S) {
		DATA D = new DATA();
		D.id = S.getString(0); D.v1 = S.getInt(1); D.v2 = S.getInt(2); D.v3 = S.getInt(3); D.v4 = S.getInt(4); D.v5 = S.getInt(5);
		return D;
	}
}
