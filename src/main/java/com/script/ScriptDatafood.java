/*
 * Reads food.csv into one row per food with its name, level, price, onaka, ex, messages and grow
 * columns; search returns the first row whose number matches, or null.
 */
package com.script;

import lib.system.script.ScriptData;

/** script/food.csv : number,name,level,price,onaka,ex,mes1,mes2,mes3,grow (level: its seed opens; grow: minutes to a crop) */
public class ScriptDatafood extends ScriptTable<ScriptDatafood.DATA> {
	public static class DATA { public int number; public String name; public int level; public int price; public float onaka; public int ex; public String mes1, mes2, mes3; public int grow; }
	public ScriptDatafood() { super("food.csv"); }
	protected DATA row(ScriptData S) {
		DATA D = new DATA();
		D.number = S.getInt(0); D.name = S.getString(1); D.level = S.getInt(2); D.price = S.getInt(3);
		// onaka is trimmed, then parsed as a float, so spaces around it are allowed; a cell that
		// is not a number throws NumberFormatException and stops the table load.
		D.onaka = Float.parseFloat(S.getString(4).trim()); D.ex = S.getInt(5);
		D.mes1 = S.getString(6); D.mes2 = S.getString(7); D.mes3 = S.getString(8); D.grow = S.getInt(9);
		return D;
	}
	public DATA search(int number) { return find(number); }
}
