/*
 * Reads tutorial.csv into rows of id and step; search returns the first row whose id matches, or
 * null when none does.
 */
package com.script;

import lib.system.script.ScriptData;

/** script/tutorial.csv : id,step (the level a tutorial waits for) */
public class ScriptDatatutorial extends ScriptTable<ScriptDatatutorial.DATA> {
	public static class DATA { public String id; public int step; }
	public ScriptDatatutorial() { super("tutorial.csv"); }
	protected DATA row(ScriptData S) {
		DATA D = new DATA();
		D.id = S.getString(0); D.step = S.getInt(1);
		return D;
	}
	public DATA search(String id) { return find(id); }
}
