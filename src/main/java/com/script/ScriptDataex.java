/*
 * Reads ex.csv into rows of id and ex value; search returns the first row with that id, or null.
 */
package com.script;

import lib.system.script.ScriptData;

/** script/ex.csv : id,ex (exp for a care event) */
public class ScriptDataex extends ScriptTable<ScriptDataex.DATA> {
	public static class DATA { public String id; public int ex; }
	public ScriptDataex() { super("ex.csv"); }
	protected DATA row(ScriptData S) {
		DATA D = new DATA();
		D.id = S.getString(0); D.ex = S.getInt(1);
		return D;
	}
	public DATA search(String id) { return find(id); }
}
