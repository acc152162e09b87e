/*
 * Runs while the game activity is paused, lowering three care levels over real time (hunger
 * _onaka, dirt _yogore, room _heya) and posting a notification when one of them newly reaches
 * zero. onStartCommand loads the saved levels and their time anchors from preferences, then starts
 * a shared Timer that fires _task every minute. Each tick, _task calls stateUpdate to advance the
 * levels, checks one stat in rotation and posts a random comment for it. onDestroy cancels the
 * Timer and removes the notification. The Timer's background thread and the main thread share the
 * instance fields.
 */
package com.app.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.script.ScriptDatamain_comment;
import com.script.ScriptDatatime;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import jp.cydetix.erika.R;

import lib.system.entry.UtilWithConext;

/**
 * 【バックグラウンドで更新処理】
 */
public class NotifyService extends Service {
	
	/**
	 * Static, so a repeated onStartCommand reuses the running Timer instead of scheduling _task
	 * twice; onDestroy nulls it so the next start schedules again.
	 */
	private static Timer _timer = null;
	private ScriptDatatime _scriptTime = null;
	private ScriptDatamain_comment _scriptComment = null;
	/**
	 * Reset on every onStartCommand, so the ten-minute grace period in _task restarts each time
	 * the service is started.
	 */
	private long _sleepTime = 0;							// スリープにした時間
	/**
	 * Anchor timestamps in epoch milliseconds: each stat's next drop is measured from here, and
	 * stateUpdate moves the anchor forward by exactly one threshold per drop.
	 */
	private long _realTimeOnaka = 0;						// リアルなお腹計測時間
	private long _realTimeYogore = 0;						// リアルな汚れ計測時間
	private long _realTimeHeya = 0;							// リアルな部屋計測時間
	private float _onaka = 0;								// お腹
	private int _yogore = 0;								// 汚れ
	private int _heya = 0;									// 部屋
	/**
	 * Levels as of the last notification check. A notification needs the current level to be below
	 * this, so a stat already sitting at zero does not trigger again.
	 */
	private float _lastOnaka = 0;							// 以前のお腹
	private int _lastYogore = 0;							// 以前の汚れ
	private int _lastHeya = 0;								// 以前の部屋
	/**
	 * Cycles 1, 2, 0 on successive eligible ticks, choosing dirt (1), room (2) or hunger (0).
	 */
	private int _step = 0;									// 通知のステップ

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStart(intent, startId);

        // The static context is set before each script table is constructed; both tables are then
        // kept for the life of this service instance.
        if(null == _scriptTime) {
        	UtilWithConext.setStaticContext(this);
        	_scriptTime = new ScriptDatatime();
        }
        if(null == _scriptComment) {
        	UtilWithConext.setStaticContext(this);
        	_scriptComment = new ScriptDatamain_comment();
        }
        SharedPreferences pref = _PlayerData.preferences(this);
        if(pref != null){
        	_realTimeOnaka = pref.getLong("_realTimeOnaka", 0);
        	_realTimeYogore = pref.getLong("_realTimeYogore", 0);
        	_realTimeHeya = pref.getLong("_realTimeHeya", 0);
        	_onaka = pref.getFloat("_onaka", 0);
        	_yogore = pref.getInt("_yogore", 0);
        	_heya = pref.getInt("_heya", 0);
        	// Copying the loaded levels into the _last fields means only drops that happen after
        	// this start can trigger a notification.
        	_lastOnaka = _onaka;
        	_lastYogore = _yogore;
        	_lastHeya = _heya;
		}
        _sleepTime = System.currentTimeMillis();
        if(null == _timer) {
        	_timer = new Timer();
        	// Zero delay, then every MINTIME (one minute); _task ignores ticks until ten minutes
        	// have passed since _sleepTime.
        	_timer.schedule(_task,0,_DEFINE.MINTIME);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (_timer != null) {
        	_timer.cancel();
        	_timer = null;
        }
		final String TAG = this.getString(R.string.app_name);
        NotificationManager notificationManager = (NotificationManager)getSystemService( NOTIFICATION_SERVICE );
        // Same tag and id 1 that _task passes to notify, so the posted comment is removed when the
        // service stops.
        notificationManager.cancel(TAG, 1);
    }
    
	// スリープからの復帰状態の計算
	private void stateUpdate(long realTime) {
		//--------------------------------------------------------------------
		// スクリプトデータが存在する
		//--------------------------------------------------------------------
		if(null != _scriptTime) {
			//----------------------------------------------------------
			// 時間計算に必要なデータ取得
			//----------------------------------------------------------
			final int count = _scriptTime.size();
			// Only rows whose id is hungry, wash or clean drive a stat, and other ids are ignored.
			// One call drops each stat by at most one level, so a long absence catches up over
			// several one-minute ticks.
			for(int i=0;i<count;++i) {
				final ScriptDatatime.DATA d = _scriptTime.get(i);
				//----------------------------------------------------------
				// お腹の時間計算
				//----------------------------------------------------------
				if(d.id.equals("hungry"))  {
					final long hungry_real_time = realTime - _realTimeOnaka;
			        long hungry_time = 0;
			        // The threshold is chosen by the level truncated to int, and the row's v1..v5
			        // are multiplied by MINTIME below, so they are minutes. At level 0, or any
			        // value outside 1..5, the threshold stays 0. Any positive elapsed time then
			        // pushes the level below zero, and the clamp sets it back to 0 and moves the
			        // anchor to now.
			        if(5 == (int)_onaka) hungry_time = d.v5;
			        if(4 == (int)_onaka) hungry_time = d.v4;
			        if(3 == (int)_onaka) hungry_time = d.v3;
			        if(2 == (int)_onaka) hungry_time = d.v2;
			        if(1 == (int)_onaka) hungry_time = d.v1;
			        hungry_time *= _DEFINE.MINTIME;
			        // Example: level 3 with v3 = 30 gives 1,800,000 ms. With 2,000,000 ms elapsed,
			        // the anchor moves forward 1,800,000 ms and the level becomes 2, leaving
			        // 200,000 ms toward the next drop. Elapsed time exactly equal to the threshold
			        // does not drop yet.
			        if(hungry_time < hungry_real_time) {
			        	_realTimeOnaka += hungry_time;
			        	_onaka -= 1.0f;
			        	if(_onaka < 0.0f){ _onaka = 0.0f; _realTimeOnaka = realTime; }
			        }
				}
				//----------------------------------------------------------
				// 汚れ時間計算
				//----------------------------------------------------------
				if(d.id.equals("wash"))  {
					// Same threshold scheme as hunger, but the integer level is used directly.
					final long yogore_real_time = realTime - _realTimeYogore;
			        long yogore_time = 0;
			        if(5 == _yogore) yogore_time = d.v5;
			        if(4 == _yogore) yogore_time = d.v4;
			        if(3 == _yogore) yogore_time = d.v3;
			        if(2 == _yogore) yogore_time = d.v2;
			        if(1 == _yogore) yogore_time = d.v1;
			        yogore_time *= _DEFINE.MINTIME;
			        if(yogore_time < yogore_real_time) {
			        	_realTimeYogore += yogore_time;
			        	_yogore -= 1;
			        	if(_yogore < 0){ _yogore = 0; _realTimeYogore = realTime; }
			        }
				}
				//----------------------------------------------------------
				// 部屋の時間計算
				//----------------------------------------------------------
				if(d.id.equals("clean"))  {
					final long heya_real_time = realTime - _realTimeHeya;
			        long heya_time = 0;
			        if(5 == _heya) heya_time = d.v5;
			        if(4 == _heya) heya_time = d.v4;
			        if(3 == _heya) heya_time = d.v3;
			        if(2 == _heya) heya_time = d.v2;
			        if(1 == _heya) heya_time = d.v1;
			        heya_time *= _DEFINE.MINTIME;
			        if(heya_time < heya_real_time) {
			        	_realTimeHeya += heya_time;
			        	_heya -= 1;
			        	if(_heya < 0){ _heya = 0; _realTimeHeya = realTime; }
			        }
				}
			}
		}
	}
	
	/**
	 * 【更新処理】ノーティフィケーション
	 */
    private final TimerTask _task = new TimerTask() {
		@Override
		public void run() {
			// Used only to carry tickerText and icon into the builder below; it is replaced before
			// anything is posted.
			Notification notification = new Notification();
			// 以前の時刻とスリープにした時間の差が 10分以上なら 更新
			final long realTime = System.currentTimeMillis();
	        // Ticks in the first ten minutes after onStartCommand do nothing, so a short pause of
	        // the game neither posts anything nor advances _step.
	        if(realTime - _sleepTime >= 10*_DEFINE.MINTIME) {
				//----------------------------------------------------------
				// スリープ時状態計算
				//----------------------------------------------------------
	        	stateUpdate(realTime);
				//----------------------------------------------------------
				// 可能性でコメントの選択
				//----------------------------------------------------------
	        	Vector<ScriptDatamain_comment.DATA> list = null;
	        	if(null != _scriptComment) {
		        	// _step advances on every eligible tick even when no comment is chosen, so
		        	// each stat is checked once every three minutes. Starting from 0, the first
		        	// check is dirt.
		        	_step = (_step+1)%3;
		        	switch(_step) {
		        	case 0:
		    			// 以前よりお腹状態が悪化している
		    			if(_onaka <= 0.0f && _onaka < _lastOnaka) {
		    				// お腹すいたコメントからランダム
		    				list = _scriptComment.searchVector("hungry");
		    			}
		    			// Updated whether or not a comment was chosen, so the same drop to zero is
		    			// reported at most once.
		    			_lastOnaka = _onaka;
		        	break;
		        	case 1:
		    			// 以前より汚れ状態が悪化している
		    			if(_yogore <= 0 && _yogore < _lastYogore) {
		    				// 汚れコメントからランダム
		    				list = _scriptComment.searchVector("wash_need");
		    			}
		    			_lastYogore = _yogore;
		        	break;
		        	case 2:
		        		// 以前より部屋状態が悪化している
		    			if(_heya <= 0 && _heya < _lastHeya) {
		    				// 部屋の状態コメントからランダム
		    				list = _scriptComment.searchVector("clean_need");
		    			}
		    			_lastHeya = _heya;
		        	break;
		        	}
	        	}
				//----------------------------------------------------------
				// 発言選択
				//----------------------------------------------------------
	        	if(null != list) {
	        		final int listSize = list.size();
	        		// Scales Math.random() to 0..9998 and takes it modulo the list size; e.g. 0.5
	        		// gives 4999, and with 3 comments 4999 % 3 = 1.
	        		final int select = (int)(Math.random()*9999.0) % listSize;
	        		final ScriptDatamain_comment.DATA data = list.get(select);
	        		if(null != data) {
	        			// _step still holds the stat chosen above, so the ticker suffix matches
	        			// the stat that reached zero.
	        			if(0 == _step) {
			        		notification.tickerText = data.mes + "\n【不高兴】她肚子饿了…";
			        		notification.icon = R.drawable.icon;
	        			}
	        			if(1 == _step) {
			        		notification.tickerText = data.mes + "\n【紧急】她现在焦躁不安！";
			        		notification.icon = R.drawable.icon;
	        			}
	        			if(2 == _step) {
			        		notification.tickerText = data.mes + "\n她把头发扯得…满地都是…";
			        		notification.icon = R.drawable.icon;
	        			}
	        			// 開くActivity
	        			final Intent intent = new Intent(getApplicationContext(), __Game.class);
	        			// Tapping the notification opens __Game, whose onResume stops this
	        			// service.
	        			final PendingIntent contentIntent = PendingIntent.getActivity(NotifyService.this, 0, intent, 0);
	        			// タイトルとテキスト、開くActivityを設定
	        			notification = new Notification.Builder(getApplicationContext()).setContentTitle(getString(R.string.app_name)).setContentText(data.mes).setTicker(notification.tickerText).setSmallIcon(notification.icon).setContentIntent(contentIntent).build();
	    				// 通知を実行
	    				final String TAG = getString(R.string.app_name);
	    				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	    				// Using the app name as tag with id 1 means a new comment replaces any
	    				// earlier one rather than stacking.
	    				notificationManager.notify(TAG, 1, notification);
	        		}
	        	}
	        }
		}
    };
}
