/*
 * Reads comic.csv into rows of number and name; search returns the first row whose first column
 * matches the number, or null when none does.
 */
package com.script;

import lib.system.script.ScriptData;

/** script/comic.csv : number,name (pages in comic<number>.csv) */
public class ScriptDatacomic extends ScriptTable<ScriptDatacomic.DATA> {
	public static class DATA { public int number; public String name; }
	public ScriptDatacomic() { super("comic.csv"); }
	protected DATA row(ScriptData S) {
		DATA D = new DATA();
		D.number = S.getInt(0); D.name = S.getString(1);
		return D;
	}
	public DATA search(int number) { return find(number); }
}
