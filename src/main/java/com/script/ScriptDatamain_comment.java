package com.script;

import java.util.Vector;

import lib.system.script.ScriptData;

/** script/main_comment.csv : id,mes,val,yam (val: level, 0 any, or "a+b"; yam: a number above 0 shows the line) */
public class ScriptDatamain_comment extends ScriptTable<ScriptDatamain_comment.DATA> {
	public static class DATA { public String id, mes, val, yam; }
	public ScriptDatamain_comment() { super("main_comment.csv"); }
	protected DATA row(ScriptData S) {
		DATA D = new DATA();
		D.id = S.getString(0); D.mes = S.getString(1); D.val = S.getString(2); D.yam = S.getString(3);
		return D;
	}
	/** The lines of one talk tag. */
	public Vector<DATA> searchVector(String id) { return findAll(id); }
}
