/*
 * Reads chara.csv into rows of number, name and message; search returns the first row whose first
 * column equals the number, or null.
 */
package com.script;

import lib.system.script.ScriptData;

/** script/chara.csv : number,name,mes (friends from 2) */
public class ScriptDatachara extends ScriptTable<ScriptDatachara.DATA> {
	public static class DATA { public int number; public String name; public String mes; }
	public ScriptDatachara() { super("chara.csv"); }
	protected DATA row(ScriptData S) {
		DATA D = new DATA();
		D.number = S.getInt(0); D.name = S.getString(1); D.mes = S.getString(2);
		return D;
	}
	public DATA search(int number) { return find(number); }
}
