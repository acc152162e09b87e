/*
 * Runs the farm scene, where the player buys seeds, plants them in four plots and harvests the
 * vegetables that walk out of them. On boot it marks the seeds unlocked by the player's level and
 * builds every part of the screen, including a pool of fifty Yasai objects. Each update runs in a
 * fixed order: tutorial, tab bar, seed bar, gold display, popups, seed taps, plots, then
 * vegetables. The plots hand finished crops to free pool slots, and gold, level and tutorial
 * progress are read and written through the shared _PlayerData singleton. Pause saves and resume
 * loads every plot and every pooled vegetable by slot index.
 */
package jp.brironor.scene;

import android.content.Context;

import com.app.base.Global;
import com.app.base.Sound;
import com.app.base._PlayerData;
import com.app.base.__Game;
import com.script.ScriptDatafood;

import jp.brironor.parts.Background;
import jp.brironor.parts.BarTab;
import jp.pritelor.game.TutorialMes;
import jp.pritelor.noen.BarTane;
import jp.pritelor.noen.EntryInfo;
import jp.pritelor.noen.ErrorPopup;
import jp.pritelor.noen.SelectPopup;
import jp.pritelor.noen.Une;
import jp.pritelor.noen.ViewPoint;
import jp.pritelor.noen.Yasai;
import jp.cydetix.erika.R;

import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;

public class Scene07Hatake extends _BaseScene
{
	/**
	 * Set on resume and cleared on pause; the visibility toggle at the end of update only runs
	 * while this is non-null.
	 */
	private Context	_context	= null;
	/**
	 * Holds the last seen result of "tutorial type is 0", so viewVisible is called only when that
	 * result changes.
	 */
	private boolean	isOpen		= false;

	//背景
	private Background	_back	= null;

	//各種パーツ
	private BarTane			_tane	= null;
	private BarTab			_tab	= null;
	private ViewPoint		_point	= null;
	/**
	 * Four plots, each growing at most one crop; a crop is live while its plot reports live().
	 */
	private Une[]			_une	= null;
	private Yasai[]			_yasai	= null;
	
	private ErrorPopup		_popupError		= null;
	private SelectPopup		_popupSelect	= null;
	
	private TutorialMes		_tmes			= null;
	
	@Override
	public void scene_boot( FunctionalView funcView, RenderHelper screen )
	{
		Sound.instance().stop(R.raw.bgm00);
		Sound.instance().stop(R.raw.bgm01);
		Sound.instance().play(R.raw.bgm02, true);
		Sound.instance().stop(R.raw.bgm03);
		Sound.instance().stop(R.raw.bgm04);

		//新規開放チェック
		{
			// A food row unlocks its seed when its level is at or below the player's level, and
			// the OR with _haveTane keeps earlier unlocks. For example, a level 3 player keeps an
			// already owned level 5 seed owned.
			_PlayerData player	= _PlayerData.instance();

			int lv	= player._level;
			for( int loop = 0, max = Global._script._food.size(); loop < max; loop++ )
			{
				ScriptDatafood.DATA	script	= Global._script._food.get( loop );
				
				int index			= script.number;
				int level			= script.level;

				boolean	test	= false;

				if( script==null ){ continue; }
				if( level<=lv ){ test = true; }

				// script.number is used directly as an index into _foodstate, so every number in
				// the food script must fit that array.
				_PlayerData.Foods	info	= player._foodstate[index];
				test = (test|info._haveTane);
				
				info._haveTane = test;
			}
		}
		//正規画面の生成
		{
			_back = new Background( screen, 7 );
			
			_tab		= new BarTab( screen, 2 );
			_tane	= new BarTane( screen );
			_point	= new ViewPoint( screen );
			
			_une       	= new Une[]{
									new Une( screen, 0 ),
									new Une( screen, 1 ),
									new Une( screen, 2 ),
									new Une( screen, 3 ),
								};
			
			_popupError		= new ErrorPopup( screen );
			_popupSelect	= new SelectPopup( screen );
			
			_tmes	= new TutorialMes( screen );
			
			//最大をバーに並べられる数よりも多くし、処理的にバーに並ぶ様に作る
			_yasai	= new Yasai[]{
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),

								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),

								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),

								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),

								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
								new Yasai( screen ),
							};
		}
	}

	@Override
	public void scene_destroy()
	{
		// Stops the looping track that scene_boot started.
		Sound.instance().stop(R.raw.bgm02);

		_back.destroy();
		
		_tab.destroy();
		_tane.destroy();
		_point.destroy();
		_une[0].destroy();
		_une[1].destroy();
		_une[2].destroy();
		_une[3].destroy();
		_popupError.destroy();
			_popupSelect.destroy();
		_tmes.destroy();
		for( Yasai data: _yasai ){ data.destroy(); }
	}

	@Override
	public void scene_pause( Context context )
	{
		super.scene_pause( context );
		
		// Cleared before saving so that update stops driving the host view while the scene is
		// paused.
		_context = null;

		/*
		 * 歩く作物のセーブ
		 */
		for( Une data: _une ){ data.save( context ); }
		// The loop index is the save slot, and scene_resume loads by the same index, so the order
		// of the pool must not change.
		for( int loop = 0; loop < _yasai.length; loop++ ){ _yasai[loop].save( context, loop ); }
	}

	@Override
	public void scene_resume( Context context )
	{
		super.scene_resume( context );

		_context	= context;

		if( _context instanceof __Game )
		{
			((__Game)_context).viewVisible( false, 1, 0, true );
		}
		
		/*
		 * 歩く作物のロード
		 */
		for( Une data: _une ){ data.load( context ); }
		for( int loop = 0; loop < _yasai.length; loop++ ){ _yasai[loop].load( context, loop ); }
	}
	
	@Override
	public void scene_update( FunctionalView funcView, RenderHelper screen, long now )
	{
		// Wall-clock milliseconds taken from the system clock; planting and plot growth are timed
		// with this value, while now comes from the caller.
		long totaltime	= System.currentTimeMillis();

		//チュートリアル
		tutorialUpdate( now );
		// While a tutorial message is on screen the touch is cleared, so every later step in this
		// frame sees no input.
		if( _tmes.isVisible() ){ _touch = 0; }

		//タブバー
		_BaseScene	next	= _tab.update( now, _touch, _tx, _ty );
		if( next!=null )
		{
			// Scene changes from the tab bar are ignored while a tutorial is running.
			if( !_tmes.isTutorial() ){ _changeScene = next; }
		}
		
		//歩く作物
		_tane.updateLook( _une );

		//所持金
		_point.update( now, _PlayerData.instance()._gold );
		
		//ポップアップ
		popupRun( totaltime, now );
		
		//種タップでポップアップ生成
		if( _popupSelect.script()==null ){ taneTap( totaltime, now ); }
		
		//歩く作物
		uneRun( totaltime, now );
		
		//収穫されるべき野菜達
		yasaiRun( now );

		// When the tutorial type becomes 0 the host view is switched once to one layout, and when
		// it leaves 0 it is switched back to the other.
		if( _context!=null )
		{
			boolean test	= _PlayerData.instance()._tutorealType==0;
			if( isOpen != test )
			{
				isOpen	= test;
				if( isOpen )
				{
					if( _context instanceof __Game )
					{
						((__Game)_context).viewVisible( false, 1, 5, false );
					}
				}else
				{
					if( _context instanceof __Game )
					{
						((__Game)_context).viewVisible( false, 1, 0, false );
					}
				}
			}
		}
	}

//---------- ---------- ----------
	//ポップアップの更新と、選択された作物の植え付け
	private void popupRun( long totaltime, long now )
	{
		//エラーポップアップ
		{
			int rc	= _popupError.update( now, _touch, _tx, _ty );
			// Any nonzero result from the error popup closes it.
			if( rc!=0 ) 
			{
				_popupError.enable( 0 );
			}
		}
		
		//選択ポップアップ
		{
			int		rc		= _popupSelect.update( now, _touch, _tx, _ty );
			
			// Result 2 confirms a purchase. The price is checked again against gold, then deducted
			// (for example 100 gold and price 30 leaves 70), and the crop is entered into the
			// first plot whose live() is false.
			if( 2==rc )
			{
				ScriptDatafood.DATA	script	= _popupSelect.script();
				if( script!=null )
				{
					_PlayerData	player	= _PlayerData.instance();
					if( script.price <= player._gold )
					{
						player._gold -= script.price;
						
						for( Une data: _une )
						{
							if( !data.live() )
							{
								data.enter( script, totaltime );
								break;
							}
						}
					}
				}
				// The selection popup is closed whether or not the purchase went through; clearing
				// its script also lets taneTap run again on the next frame.
				_popupSelect.enable( null );
			}

			// Result 1 closes the popup without buying anything.
			if( 1==rc )
			{
				_popupSelect.enable( null );
			}
		}
	}

	//種をタップしたかどうか
	private void taneTap( long totaltime, long now )
	{
		// A result of -1 shows error -1, and a positive result is a food number to check; 0 and
		// other negative results do nothing.
		int		tapNo	= _tane.update( now, _touch, _tx, _ty );	
		
		//イベントチェック
		boolean	test	= true;

		if( -1==tapNo ){ _popupError.enable( -1 ); }	//種リストをタップしたかどうか
		if( 0<tapNo )
		{
			//事前テスト1、畝の空きチェック
			if( test )
			{
				// Counts the live plots; when all four are live the seed is refused with error -3.
				int count	= 0;

				for( Une data: _une )
				{
					if( data.live() ){ count++; }
				}
				
				//待機人数チェック
				if( _une.length<=count )
				{
					//収穫すべきのがあるのだから、生やしては行けませんので
					_popupError.enable( -3 );

					test	= false;
				}
			}

			//事前テスト2、同じ種類が既に生えていないか
			if( test )
			{
				// Only one plant of each food may grow at a time; a plot already growing this food
				// gives error -2.
				for( Une data: _une )
				{
					if( tapNo==data.yasaiID() )
					{
						//同じものが出ているんだから、登場は無しですよ、と
						_popupError.enable( -2 );

						test	= false;

						break;
					}
				}
			}
			
			//事前テスト3、お金チェック
			if( test )
			{
				_PlayerData	player	= _PlayerData.instance();
				
				// If the food number is not found in the script, the money check is skipped and
				// passes.
				ScriptDatafood.DATA	script	= Global._script._food.search( tapNo );
				if( script!=null )
				{
					// Error -4 is shown only when gold is below the price, so gold equal to the
					// price is enough.
					if( player._gold < script.price )
					{
						_popupError.enable( -4 );

						test	= false;
					}
				}
			}
			
			// The first check has already ensured a free plot exists, so this loop opens the
			// selection popup for the tapped food.
			if( test )
			{
				//空いている畝があれば選択ポップアップを表示
				for( Une data: _une )
				{
					if( !data.live() )
					{
						ScriptDatafood.DATA	script	= Global._script._food.search( tapNo );
						_popupSelect.enable( script );

						break;
					}
				}
			}
		}
	}
	
	//生えた農作物の歩きアルゴリズム
	private void uneRun( long totaltime, long now )
	{
		//一人歩き
		for( Une data: _une )
		{
			// A non-null EntryInfo means the plot has released a vegetable. It goes into the first
			// pooled Yasai that is not live, and if all fifty are live the entry is dropped.
			EntryInfo	info	= data.update( totaltime, now, _yasai );
			if( info!=null )
			{
				//空きにそいつをエントリー
				for( Yasai yasai: _yasai )
				{
					if( !yasai.live() )
					{
						yasai.append( info );

						break;
					}
				}
			}
		}
	}
	
	//収穫されるべき野菜達
	private void yasaiRun( long now )
	{
		//一人更新
		for( Yasai data: _yasai ){ data.update( now, _touch, _tx, _ty ); }
	}

//---------- ---------- ----------
	private int	_yasaicnt	= -1;

	//チュートリアルメソッド
	private void tutorialUpdate( long now )
	{
		final _PlayerData	player	= _PlayerData.instance();

		int	type	= player._tutorealType;
		int	step	= player._tutorealStep;

		// The message part is given the current tutorial type and step on every frame.
		_tmes.setStep( type, step );
		
		boolean	tutorialEnd	= _tmes.update( now, _touch, _tx, _ty );
		// Only tutorial type 3 is advanced here, and only on a frame where the message reports it
		// has ended.
		if( tutorialEnd && (3==type) )
		{
			//チュートリアル問題
			if( 1==step ){ player._tutorealStep	= 2; }
			// Step 2 moves on to step 3 as soon as any plot has a live crop.
			if( 2==step ){ for( Une data: _une ){ if( data.live() ){ player._tutorealStep	= 3; } } }	//種を生やさせる
			if( 3==step )
			{
				int	total	= 0;
				// Adds up _foodCnt across every food entry; a harvest raises this total.
				for( int loop = 0, max = player._foodstate.length; loop < max; loop++ )
				{
					_PlayerData.Foods	data	= player._foodstate[loop];
					total += data._foodCnt;
				}
				// The first total becomes the baseline (-1 is "not captured"). The step advances
				// when the total differs, e.g. baseline 0, harvest to 1.
				if( _yasaicnt<0 ){ _yasaicnt = total; }
				if( _yasaicnt!=total )
				{
					player._tutorealStep	= 4;
				}
			}
			// Finishing sets the type to 0, which the update end picks up on its next pass, and
			// turns on the meal-making flag.
			if( 4==step )
			{
				//チュートリアル完了
				player._tutorealStep	= 0;
				player._tutorealType	= 0;
				
				player._open_make_meal	= true;
			}
		}
	}
}
