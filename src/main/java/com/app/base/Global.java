/*
 * Holds the run-wide set of script tables in one static slot. load builds a Script, whose fields
 * each read their CSV table as they are constructed, and leaves an existing Script in place.
 * destroy drops it, so the next load reads the tables again. Readers go through Global._script,
 * which is null before load and after destroy.
 */
package com.app.base;

import com.script.ScriptDatachara;
import com.script.ScriptDatacomic;
import com.script.ScriptDataex;
import com.script.ScriptDatafood;
import com.script.ScriptDatalevel;
import com.script.ScriptDatamain_comment;
import com.script.ScriptDatamove_eat;
import com.script.ScriptDatamove_happy;
import com.script.ScriptDatamove_hungry;
import com.script.ScriptDatamove_wash;
import com.script.ScriptDatatime;
import com.script.ScriptDatatutorial;

/**
 * Data held for the whole run: the script tables, loaded once (Scene00Splash) and dropped in
 * __Game.onDestroy.
 */
public class Global {
	/**
	 * Null until load runs and again after destroy; readers such as chkStoryStep use it without a
	 * null check, so load must come first.
	 */
	public static Script _script = null;

	/**
	 * Each field constructs its own table, so creating one Script reads every CSV table at once,
	 * in field order.
	 */
	public static class Script {
		public final ScriptDatatime _time = new ScriptDatatime();
		public final ScriptDatamain_comment _main_comment = new ScriptDatamain_comment();
		public final ScriptDatalevel _level = new ScriptDatalevel();
		public final ScriptDatatutorial _tutorial = new ScriptDatatutorial();
		public final ScriptDatacomic _comic = new ScriptDatacomic();
		public final ScriptDatafood _food = new ScriptDatafood();
		public final ScriptDatachara _chara = new ScriptDatachara();
		public final ScriptDataex _ex = new ScriptDataex();
		public final ScriptDatamove_eat _move_eat = new ScriptDatamove_eat();
		public final ScriptDatamove_happy _move_happy = new ScriptDatamove_happy();
		public final ScriptDatamove_hungry _move_hungry = new ScriptDatamove_hungry();
		public final ScriptDatamove_wash _move_wash = new ScriptDatamove_wash();
	}

	/** Reads the tables through the static context; a second call keeps those already read. */
	public static void load() {
		if( _script == null ) _script = new Script();
	}
	public static void destroy() {
		// Only drops the reference; a later load reads every table anew.
		_script = null;
	}
}
