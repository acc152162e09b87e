/*
 * Main activity that builds the game view, sound, ads and player data in onCreate and tears them
 * down in onDestroy. NotifyService runs while the activity is paused: onPause saves player data
 * and starts it, and onResume stops it, reloads player data and may show a rating dialog. The back
 * key is swallowed so it never reaches the base handling.
 */
package com.app.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import jp.brironor.scene.Scene00Splash;

import lib.system.Texture.TextureManager;
import lib.system.ad.ADmanager;
import lib.system.entry.BaseActivity;
import lib.system.entry.GameSystem;

public class __Game extends BaseActivity {
	/** ゲーム本体 */
	private GameSystem _system = null;
	/** 広告 */
	private ADmanager _ad = null;
	//------------------------------------------------------------------
	/**
	 * 【レビュー依頼】
	 */
	private void askReview(){
		//--------------------------------------------------------------
		// プレイデータ
		//--------------------------------------------------------------
		final _PlayerData player = _PlayerData.instance();
		// Raised on every onResume, since this method runs from there and not only on launch. From
		// the third call on, the dialog appears for as long as _can_ask stays true.
		int boot_cnt = player._boot_cnt+1;
		// Read once here, so a choice made in the dialog affects only later calls.
		boolean can_ask = player._can_ask;
		//--------------------------------------------------------------
		// 起動回数が3回以上でまだ確認していない
		//--------------------------------------------------------------
		if(boot_cnt >= 3 && can_ask) {	
			// Posted to the main looper so the dialog is built and shown on the UI thread.
			new Handler(getMainLooper()).post(new Runnable(){
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(__Game.this);
					builder.setMessage("今后也会提供免费游戏，请给个好评吧m(__)m");
					// The negative button has no listener, so dismissing it leaves _can_ask true
					// and the dialog returns on the next resume.
					builder.setNegativeButton("再说",null);
					// The neutral and positive buttons both clear _can_ask, which ends the
					// prompts.
					builder.setNeutralButton("不显示",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface s, int which) {
							//-------------------------------
							// 確認しない
							//-------------------------------
							player._can_ask = false;
						}
					});
					builder.setPositiveButton("评价",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface s, int which) {
							//-------------------------------
							// 確認しない
							//-------------------------------
							player._can_ask = false;
							//-------------------------------
							String packageName = getPackageName();
							// Opens the store details page for this app's own package name through
							// an ACTION_VIEW intent.
							StringBuilder buf = new StringBuilder("https://play.google.com/store/apps/details?id=");
							buf.append(packageName);
							String url = buf.toString();
							final Uri uri = Uri.parse(url);
							final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
			});
		}
		//--------------------------------------------------------------
		// 起動回数更新
		//--------------------------------------------------------------
		player._boot_cnt = boot_cnt;
	}
	
	// Called when the activity is first created. 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // _PlayerData.init and Sound.init run before the ads and game system are built. onPause
        // and onResume then use their static instances without null checks.
        super.onCreate(savedInstanceState, 640, 1136, 60, false, true);
		//----------------------------------------------------------
		// プレイヤーデータ初期化
		//----------------------------------------------------------
		_PlayerData.init();
		//----------------------------------------------------------
		// サウンドのインスタンス作成
		//----------------------------------------------------------
		Sound.init();
		//----------------------------------------------------------
		// 広告管理の作成
		//----------------------------------------------------------
		_ad = new ADmanager(this);
    	//----------------------------------------------------------
     	// アプリケーション生成
    	//----------------------------------------------------------
		_system = new GameSystem(this, _ad, new Scene00Splash(), null);
		//----------------------------------------------------------
		// テクスチャ設定
		//----------------------------------------------------------
		TextureManager.instance().setTexState(true, 1.0f);
		//----------------------------------------------------------
    	setContentView(_system);
    }
    @Override
    protected void onPause()
    {
    	// Sounds stop first, while Sound remembers the last background track so onResume can
    	// restart it.
    	Sound.instance().pause();
    	//-----------------------------
    	// 広告ポーズ
    	//-----------------------------
    	if(_ad != null) 
    		_ad.pause();
    	//-----------------------------
    	if(_system != null) 
    		_system.pause();
    	//--------------------------------------------------------------------------------
    	// ゲームの状態をセーブ
    	//--------------------------------------------------------------------------------
    	_PlayerData.instance().save(this);
		//--------------------------------------------------------------------------------
		// バックグラウンドで更新処理
		//--------------------------------------------------------------------------------
    	Intent serviceIntent = new Intent(this, NotifyService.class);
    	// Player state is saved just before this. The service reads its starting stats and time
    	// anchors from _PlayerData's preferences in onStartCommand.
    	startService(serviceIntent);
    	//-----------------------------
        super.onPause();
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	//--------------------------------------------------------------------------------
    	// 更新処理停止
    	//--------------------------------------------------------------------------------
    	Intent serviceIntent = new Intent(this, NotifyService.class);
    	// Stopping the service cancels its timer and removes any comment notification it posted,
    	// before the saved state is reloaded below.
    	stopService(serviceIntent);
    	//-----------------------------
    	Sound.instance().resume();
    	//--------------------------------------------------------------------------------
    	// ゲームの状態をロード
    	//--------------------------------------------------------------------------------
		_PlayerData.instance().load(this);
		//---------------------------------------------------------------------
		// レビュー確認
		//---------------------------------------------------------------------
		askReview();
    	//-----------------------------
    	if(_system != null)
    		_system.resume();
    	//-----------------------------
    	if(_ad != null) 
    		_ad.resume(this);
    }
    @Override
    protected void onDestroy() {
    	//----------------------------------------------------------
     	// アプリケーション削除
    	//----------------------------------------------------------
    	if(_system!=null){
    		// Nulled after destroy so the null checks in onPause, onResume and viewVisible treat
    		// it as gone.
    		_system.destroy();
    		_system = null;
    	}
    	//----------------------------------------------------------
    	// 広告の破棄
    	//----------------------------------------------------------
    	if(_ad != null) {
    		_ad.destroy();
    		_ad = null;
    	}
    	//----------------------------------------------------------
    	// プレイヤーデータ破棄
    	//----------------------------------------------------------
		_PlayerData.deinit();
		//----------------------------------------------------------
		// サウンドのインスタンス削除
		//----------------------------------------------------------
		Sound.deinit();
    	//----------------------------------------------------------
    	// 静的に持っているデータの破棄
    	//----------------------------------------------------------
		Global.destroy();
		super.onDestroy();
    }
    /**
     * 【Webviewと広告の表示】
     */
    public void viewVisible(final boolean webview, final int bannerAD, final int iconAD, final boolean interstitialAD)
    {
    	// The ad update is posted to the main looper because Android views must be changed on the
    	// UI thread, whatever thread calls this method.
    	new Handler(getMainLooper()).post(new Runnable() {
    		public void run() {
    			if(_ad != null)
    				_ad.update(__Game.this,bannerAD,iconAD,webview,interstitialAD);
    		}
    	});
    }
    
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event)
    {
    	switch(keyCode)
    	{
    	// Consuming the back key in both onKeyDown and onKeyUp stops the default handling, which
    	// would finish the activity. All other keys go to the base class.
    	case KeyEvent.KEYCODE_BACK:
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onKeyUp(int keyCode,KeyEvent event)
    {
        switch(keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
        	return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
