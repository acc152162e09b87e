/*
 * Help screen that stops all background music, builds only the tab bar and forwards the tab's
 * chosen scene each frame.
 */
package jp.brironor.scene;

import android.content.Context;

import com.app.base.Sound;
import com.app.base.__Game;

import jp.brironor.parts.BarTab;
import jp.cydetix.erika.R;

import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;

public class Scene05Help extends _BaseScene
{
	
	private BarTab _tab = null;

	@Override
	public void scene_boot( FunctionalView view , RenderHelper render )
	{
		//TODO:BGM再生
		Sound.instance().stop( R.raw.bgm00 );
		Sound.instance().stop( R.raw.bgm01 );
		Sound.instance().stop( R.raw.bgm02 );
		Sound.instance().stop( R.raw.bgm03 );
		// All five tracks are stopped and none is started, so this screen is silent.
		Sound.instance().stop( R.raw.bgm04 );

		//TODO:ヘッダ表示
		_tab = new BarTab( render , 5 );
	}

	@Override
	public void scene_destroy()
	{
		//TODO:ヘッダ消去
		_tab.destroy();
	}

	public void scene_update( FunctionalView view , RenderHelper render , long timer )
	{
		// A null result keeps this scene; a non-null one becomes the next scene.
		_BaseScene _scene = _tab.update( timer , _touch, _tx , _ty );
		if( _scene != null ){
			_changeScene = _scene;
		}
	}
	
	@Override
	public void scene_resume( Context context )
	{
		super.scene_resume( context );
		
		// Only applied when the context is a __Game; unlike the catalogue scenes, this passes true
		// first.
		if( context instanceof __Game ){
			((__Game)context).viewVisible( true , 1, 0 , false );
		}
	}
	
	@Override
	public void scene_pause( Context context )
	{
		super.scene_pause( context );
	}
}
