/*
 * Plays one four-step comic story. scene_boot loads the per-story "comic<n>.csv" and builds the
 * title, the caption and the ComicKOMA panels. scene_update then shows one panel page and its
 * caption per step. A tap first completes the scrolling caption, a later tap advances the step,
 * and a tap on the last step leaves for Scene00FlowSelecter. Nothing runs until TextureManager
 * reports textures ready.
 */
package jp.brironor.scene;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.app.base.Global;
import com.app.base.Sound;
import com.app.base.__Game;
import com.script.ScriptDatacomic;

import jp.brironor.parts.Background;
import jp.brironor.parts.Mes;
import jp.pritelor.comic.ComicKOMA;
import jp.cydetix.erika.R;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.Texture.TextureManager;
import lib.system.core.FunctionalView;
import lib.system.script.ScriptData;
import lib.system.script.ScriptLoader;

public class Scene03ZukanStoryManga extends _BaseScene
{
	private ScriptLoader _scriptSenario = null;

	private Background _back = null;
	private ComicKOMA _comic = null;

	private Mes _title = null;
	private Mes _mes = null;
	private E2dCharcter _titleback = null;

	private int _storyStep = 0;
	private int _step = 0;
	/**
	 * Starts at -1 so the first ready update differs from _step 0 and draws page 1 with its
	 * caption.
	 */
	private int _last=-1;

	/**
	 * Timer value at the last step advance; taps are ignored until 800 timer units have passed
	 * since then.
	 */
	private long _skipWait = 0;

	private Typeface _type = null;

	public Scene03ZukanStoryManga( Context context , int story_step )
	{
		// Needs a non-null Context; the caption and the title share this Typeface.
		_type = Typeface.createFromAsset( context.getAssets(), "rounded-x-mplus-1p-black.ttf" );
		_storyStep = story_step;
	}

	@Override
	public void scene_boot( FunctionalView view , RenderHelper render )
	{
		//TODO:BGM再生
		Sound.instance().play( R.raw.bgm00 , true );
		Sound.instance().stop( R.raw.bgm01 );
		Sound.instance().stop( R.raw.bgm02 );
		Sound.instance().stop( R.raw.bgm03 );
		Sound.instance().stop( R.raw.bgm04 );

		_scriptSenario = new ScriptLoader( "comic" + _storyStep + ".csv" );

		_titleback = new E2dCharcter( render , true );
		_titleback.path( "ttl_comic.png" ).x( 320 ).y( 100 ).zorder( 5000 ).center( true );

		if( _mes == null ){

			_mes = new Mes(render,500,0xfff8ecdc,34,Paint.Align.CENTER,16,0.1f , _type );
			
			// Sets each of the first four CSV captions in turn off-screen, and a missing row gives
			// an empty string. Only the last stays set until scene_update shows step 0.
			for( int on = 0; on < 4 ;on++ ){
				ScriptData sc = _scriptSenario.getData( on );

				String mesArr = "";
				if( sc != null ){
					mesArr += sc.getString( 1 ); 
				}

				_mes.setPos( -9999 , -9999 );
				_mes.setMes( mesArr );
			}
		}

		if( _title == null ){
			_title = new Mes( render , 500,0xff452421, 60 , Paint.Align.CENTER, 22 ,0.0f , _type );
			// data is dereferenced, so the comic list must hold an entry for _storyStep.
			ScriptDatacomic.DATA data = Global._script._comic.search( _storyStep );
			_title.setMes( data.name );
			_title.setPos( 320 , 98 );
		}

		//TODO:背景表示
		_back = new Background( render , 2 );
		_comic = new ComicKOMA( render , _storyStep );
	}

	@Override
	public void scene_destroy()
	{
		//TODO:背景消去
		_back.destroy();
		_comic.destroy();
		_titleback.destroy();

		if( _mes != null ){
			_mes.destroy();
		}
		if( _title != null ){
			_title.destroy();
		}
	}

	public void scene_update( FunctionalView view , RenderHelper render , long timer )
	{
		//TODO:データのロード待ち
		if( TextureManager.instance().chkTexSafe() == false ){
			return;
		}

		if( 800 <= timer - _skipWait ){

			if( 1 == _touch ){
				if( _mes.get().end() == true ){
					// Steps 0 to 3 cover four pages; once step 3's caption has ended, a tap
					// changes scene instead.
					if( _step < 3 ){
						_step++;
						Sound.instance().play( R.raw.se10 , false );
						_skipWait = timer;
					}
					else{
						_changeScene = new Scene00FlowSelecter();
					}
				}
				else{
					// A zero per-character delay shows the rest of the caption at once.
					_mes.get().set_onecchar_delay_sec( 0.00f );
				}
			}
		}

		//メッセージ再生
		if( _last != _step ){

			_last = _step;
			
			int page = _step + 1;
			_comic.update( page );

			ScriptData sc = _scriptSenario.getData( _step );
			if( sc != null ){
				String s = sc.getString( 1 );
				// replaceAll takes a regex, so the dollar sign is escaped; each $ becomes a line
				// break.
				s = s.replaceAll( "\\$" , "\n" );

				_mes.setMes( s );
				_mes.setPos( 320 , 770 );
			}
		}

		_mes.update( timer );

		_title.update( timer );
	}

	@Override
	public void scene_resume( Context context )
	{
		super.scene_resume( context );

		if( context instanceof __Game ){
			( (__Game) context ).viewVisible( false, 2, 0 , false );
		}
	}

}
