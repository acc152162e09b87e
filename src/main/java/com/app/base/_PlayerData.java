/*
 * Keeps the player's progress in one static instance and copies it to and from the "player"
 * SharedPreferences file. init makes a new-player instance only when none exists, and load then
 * overwrites each field whose key is stored, so init must come before load. save writes every
 * field back under its own name, with array entries keyed by name plus index (e.g. "_comic3",
 * "_foodCnt1"). instance() returns null before init and after deinit.
 */
package com.app.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's state. A single shared instance, made as a new player by init and kept in
 * SharedPreferences under the field names (NotifyService reads some of them).
 */
public class _PlayerData {
	/**
	 * Null before init and after deinit.
	 */
	private static _PlayerData _instance = null;
	//------------------------------------
	public static void init() {
		if( _instance == null ) _instance = new _PlayerData();
	}
	public static void deinit() { _instance = null; }
	public static _PlayerData instance() { return _instance; }
	/**
	 * The one file that both save and load use; any other reader must use this name and the same
	 * keys.
	 */
	public static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("player", Context.MODE_PRIVATE);
	}
	//------------------------------------
	public static class Foods {
		public boolean _haveTane = false;					// 種を持っている
		public boolean _haveFood = false;					// 収穫した（ごはんバー・図鑑に出る）
		public int     _foodCnt  = 0;						// 在庫
	}
	//------------------------------------
	public int     _boot_cnt       = 0;						// 起動回数
	public boolean _can_ask        = true;					// レビュー依頼してよい
	public int     _master_vol     = 100;					// 音量（0 で無音）
	public int     _level          = 1;
	public int     _exp            = 0;
	public int     _gold           = 100;
	public float   _onaka          = 5;						// お腹 0..5
	public int     _yogore         = 5;						// 汚れ 0..5（5 がきれい）
	public int     _heya           = 5;						// 部屋 0..5（5 がきれい）
	public int     _sinrai         = 0;						// 信頼度
	/**
	 * All four timestamps start equal, at the creation time in milliseconds since the epoch.
	 */
	public long    _realTimeOnaka  = System.currentTimeMillis();
	public long    _realTimeYogore = _realTimeOnaka;
	public long    _realTimeHeya   = _realTimeOnaka;
	public long    _realTimeSinrai = _realTimeOnaka;
	public int     _storyStepLast  = 0;						// 見た最後のマンガ番号
	public int     _tutorealType   = 1;						// 0 はチュートリアルなし
	public int     _tutorealStep   = 1;
	public boolean _open_make_meal = false;
	/**
	 * Sized 13 so comic numbers 1..12 index directly; index 0 is still saved and loaded like the
	 * rest.
	 */
	public boolean[] _comic        = new boolean[13];		// マンガ番号 1..12
	public boolean[] _friend       = new boolean[7];		// 友達番号 2..6
	/**
	 * The elements are null until the constructor fills them.
	 */
	public Foods[]   _foodstate    = new Foods[9];			// 食べ物番号 1..8
	//------------------------------------
	private _PlayerData() {
		// Fills every slot first, so save and load never meet a null Foods.
		for( int I = 0 ; I < _foodstate.length ; I++ ) _foodstate[I] = new Foods();
		// 最初のごはんと、畑に植える種
		_foodstate[1]._haveTane = true;
		_foodstate[1]._haveFood = true;
		_foodstate[1]._foodCnt  = 3;
	}
	//------------------------------------
	public void save(Context context) {
		// All puts go into one editor and are written together by the apply at the end.
		SharedPreferences.Editor E = preferences(context).edit();
		E.putInt("_boot_cnt", _boot_cnt);
		E.putBoolean("_can_ask", _can_ask);
		E.putInt("_master_vol", _master_vol);
		E.putInt("_level", _level);
		E.putInt("_exp", _exp);
		E.putInt("_gold", _gold);
		E.putFloat("_onaka", _onaka);
		E.putInt("_yogore", _yogore);
		E.putInt("_heya", _heya);
		E.putInt("_sinrai", _sinrai);
		E.putLong("_realTimeOnaka", _realTimeOnaka);
		E.putLong("_realTimeYogore", _realTimeYogore);
		E.putLong("_realTimeHeya", _realTimeHeya);
		E.putLong("_realTimeSinrai", _realTimeSinrai);
		E.putInt("_storyStepLast", _storyStepLast);
		E.putInt("_tutorealType", _tutorealType);
		E.putInt("_tutorealStep", _tutorealStep);
		E.putBoolean("_open_make_meal", _open_make_meal);
		// Each key is the field name plus the index, e.g. _comic[3] is stored as "_comic3"; after
		// a change of array size, old keys go unread and new ones load at their defaults.
		for( int I = 0 ; I < _comic.length ; I++ ) E.putBoolean("_comic" + I, _comic[I]);
		for( int I = 0 ; I < _friend.length ; I++ ) E.putBoolean("_friend" + I, _friend[I]);
		for( int I = 0 ; I < _foodstate.length ; I++ ) {
			E.putBoolean("_haveTane" + I, _foodstate[I]._haveTane);
			E.putBoolean("_haveFood" + I, _foodstate[I]._haveFood);
			E.putInt("_foodCnt" + I, _foodstate[I]._foodCnt);
		}
		// apply updates the in-memory preferences at once and writes to disk in the background.
		E.apply();
	}
	/** A key not saved yet keeps its current value (a new player's on the first start). */
	public void load(Context context) {
		SharedPreferences P = preferences(context);
		// Each current value is passed as the default, so a key never saved keeps init's
		// new-player value.
		_boot_cnt       = P.getInt("_boot_cnt", _boot_cnt);
		_can_ask        = P.getBoolean("_can_ask", _can_ask);
		_master_vol     = P.getInt("_master_vol", _master_vol);
		_level          = P.getInt("_level", _level);
		_exp            = P.getInt("_exp", _exp);
		_gold           = P.getInt("_gold", _gold);
		// _onaka is a float and must stay paired with getFloat/putFloat; reading a key with the
		// wrong type throws ClassCastException.
		_onaka          = P.getFloat("_onaka", _onaka);
		_yogore         = P.getInt("_yogore", _yogore);
		_heya           = P.getInt("_heya", _heya);
		_sinrai         = P.getInt("_sinrai", _sinrai);
		_realTimeOnaka  = P.getLong("_realTimeOnaka", _realTimeOnaka);
		_realTimeYogore = P.getLong("_realTimeYogore", _realTimeYogore);
		_realTimeHeya   = P.getLong("_realTimeHeya", _realTimeHeya);
		_realTimeSinrai = P.getLong("_realTimeSinrai", _realTimeSinrai);
		_storyStepLast  = P.getInt("_storyStepLast", _storyStepLast);
		_tutorealType   = P.getInt("_tutorealType", _tutorealType);
		_tutorealStep   = P.getInt("_tutorealStep", _tutorealStep);
		_open_make_meal = P.getBoolean("_open_make_meal", _open_make_meal);
		for( int I = 0 ; I < _comic.length ; I++ ) _comic[I] = P.getBoolean("_comic" + I, _comic[I]);
		for( int I = 0 ; I < _friend.length ; I++ ) _friend[I] = P.getBoolean("_friend" + I, _friend[I]);
		for( int I = 0 ; I < _foodstate.length ; I++ ) {
			// Updates the existing Foods objects in place rather than replacing them.
			Foods F = _foodstate[I];
			F._haveTane = P.getBoolean("_haveTane" + I, F._haveTane);
			F._haveFood = P.getBoolean("_haveFood" + I, F._haveFood);
			F._foodCnt  = P.getInt("_foodCnt" + I, F._foodCnt);
		}
	}
}
