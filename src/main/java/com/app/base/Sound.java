/*
 * Holds one AudioMusicClip per raw sound resource, keyed by resource id, behind a static instance
 * that init creates and deinit destroys. play respects the player's master volume and remembers
 * the last background track. This lets pause stop every clip and resume restart that track.
 */
package com.app.base;

import android.util.SparseArray;

import jp.cydetix.erika.R;

import lib.system.audio.AudioMusicClip;

public class Sound {
	/**
	 * Null until init and again after deinit; instance() returns null outside that window.
	 */
	private static Sound _instance = null;
	//------------------------------------
	public static void init() {
		if(_instance == null) {
			_instance = new Sound();
			_instance.create();
		}
	}
	public static void deinit() {
		if(_instance != null) {
			_instance.destroy();
			_instance = null;
		}
	}
	public static Sound instance() { return _instance; }
	//------------------------------------
	private final SparseArray<AudioMusicClip> _sound = new SparseArray<AudioMusicClip>();
	/**
	 * -1 means there is no track to restart. Set by play with isBGM true and cleared only by stop
	 * on the same id.
	 */
	private int _lastBGM = -1;										// 最後に再生したBGM
	//------------------------------------
	private void create() {
		// Each clip is stored under the resource id it was built from, which is the key play and
		// stop look up.
		_sound.append(R.raw.bgm00, new AudioMusicClip(R.raw.bgm00));
		_sound.append(R.raw.bgm01, new AudioMusicClip(R.raw.bgm01));
		_sound.append(R.raw.bgm02, new AudioMusicClip(R.raw.bgm02));
		_sound.append(R.raw.bgm03, new AudioMusicClip(R.raw.bgm03));
		_sound.append(R.raw.bgm04, new AudioMusicClip(R.raw.bgm04));
		_sound.append(R.raw.se01, new AudioMusicClip(R.raw.se01));
		_sound.append(R.raw.se02, new AudioMusicClip(R.raw.se02));
		_sound.append(R.raw.se03, new AudioMusicClip(R.raw.se03));
		_sound.append(R.raw.se04, new AudioMusicClip(R.raw.se04));
		_sound.append(R.raw.se05, new AudioMusicClip(R.raw.se05));
		_sound.append(R.raw.se06, new AudioMusicClip(R.raw.se06));
		_sound.append(R.raw.se07, new AudioMusicClip(R.raw.se07));
		_sound.append(R.raw.se08, new AudioMusicClip(R.raw.se08));
		_sound.append(R.raw.se09, new AudioMusicClip(R.raw.se09));
		_sound.append(R.raw.se10, new AudioMusicClip(R.raw.se10));
		_sound.append(R.raw.se11, new AudioMusicClip(R.raw.se11));
		_sound.append(R.raw.se12, new AudioMusicClip(R.raw.se12));
		_sound.append(R.raw.se13, new AudioMusicClip(R.raw.se13));
		_sound.append(R.raw.se_btn_food, new AudioMusicClip(R.raw.se_btn_food));
	}
	private void destroy() {
		final int count = _sound.size();
		for(int i=0;i<count;++i) {
			final int key = _sound.keyAt(i);
			if(null != _sound.get(key)) _sound.get(key).destroy();
		}
		_sound.clear();
	}
	/**
	 * Stops every clip but leaves _lastBGM set, so resume can start it again.
	 */
	public void pause() {
		final int count = _sound.size();
		for(int i=0;i<count;++i) {
			final int key = _sound.keyAt(i);
			if(null != _sound.get(key)) _sound.get(key).stop();
		}
	}
	public void resume() {
		// BGMが再生されていた
		if(-1 != _lastBGM)
			play(_lastBGM, true);
	}
	/**
	 * 【再生】
	 * @param res_id
	 * @param isBGM BGMか否か
	 */
	public void play(int res_id, boolean isBGM) {
		//------------------------------------------------------------------
		final int vol = _PlayerData.instance()._master_vol;
		// With volume 0 nothing plays and _lastBGM is not updated; an id not loaded in create is
		// ignored.
		if(vol > 0) {
			final AudioMusicClip obj = _sound.get(res_id);
			if(null != obj) {
				// BGMの場合
				if(isBGM) _lastBGM = res_id;
				obj.play(vol, 100, isBGM);
			}
		}
	}
	/**
	 * 【停止】
	 * @param res_id
	 */
	public void stop(int res_id) {
		final AudioMusicClip obj = _sound.get(res_id);
		if(null != obj) {
			obj.stop();
			// Clearing _lastBGM here keeps resume from restarting a track that was stopped on
			// purpose.
			if(_lastBGM == res_id) _lastBGM = -1;
		}
	}
}
