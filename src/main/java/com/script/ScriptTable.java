package com.script;

import java.util.Vector;

import lib.system.script.ScriptLoader;
import lib.system.script.ScriptData;

/**
 * A table read from a CSV asset under script/ (no header line: every line is a row). Rows are
 * kept in file order and keyed by their column 0 (a number or an id).
 */
public abstract class ScriptTable<D> {
	private final Vector<D> _data = new Vector<D>();
	private final Vector<String> _key = new Vector<String>();

	protected ScriptTable(String file) {
		ScriptLoader L = new ScriptLoader("script/" + file);
		ScriptData S;
		for( int I = 0 ; (S = L.getData(I)) != null ; I++ ) {
			_key.add(S.getString(0));
			_data.add(row(S));
		}
	}
	/** One DATA from one CSV row. */
	protected abstract D row(ScriptData S);

	public int size() { return _data.size(); }
	public D get(int i) { return _data.get(i); }

	/** The first row whose column 0 is key, or null. */
	protected D find(Object key) {
		int I = _key.indexOf(String.valueOf(key));
		return (I < 0) ? null : _data.get(I);
	}
	/** Every row whose column 0 is key, in file order (empty when none). */
	protected Vector<D> findAll(String key) {
		Vector<D> V = new Vector<D>();
		for( int I = 0 ; I < _key.size() ; I++ ) if( _key.get(I).equals(key) ) V.add(_data.get(I));
		return V;
	}
}
