/*
 * Shows a paged 3-by-2 grid of comic entries from Global._script._comic and opens
 * Scene03ZukanStoryManga for the tapped one. The constructor picks the start page before
 * scene_boot builds the six zukanComicParts. Each frame scene_update rebinds every part to the
 * entry at its page offset, so changing _page alone moves the grid. _cotext holds the Context only
 * between scene_resume and scene_pause, and the manga scene is built with it.
 */
package jp.brironor.scene;

import android.content.Context;

import com.app.base.Global;
import com.app.base.Sound;
import com.app.base._PlayerData;
import com.app.base.__Game;
import com.script.ScriptDatacomic;

import jp.brironor.parts.Background;
import jp.brironor.parts.BarTab;
import jp.pritelor.story.BarStoryHeader;
import jp.pritelor.zukan.BarCont;
import jp.pritelor.zukan.zukanComicParts;
import jp.cydetix.erika.R;

import lib.system.Texture.RenderHelper;
import lib.system.Texture.TexturePackageLoader;
import lib.system.core.FunctionalView;

public class Scene03ZukanStory extends _BaseScene{

	private TexturePackageLoader _pack = null;

	private Context _cotext = null;

	private BarStoryHeader _header = null;
	private BarTab _tab = null;
	private BarCont _cont = null;
	private Background _back = null;

	private zukanComicParts _parts[] = null;

	private int _maxChars = 0;
	private int _page = 0;


	public Scene03ZukanStory( int story_flag )
	{
		// A negative flag opens on the page holding the highest unlocked comic flag. The divisor 6
		// matches the six parts per page. Flag index 7 gives (7 - 1) / 6 = 1, the second page.
		// Index 6 gives 0, and index 0 also gives 0 because Java integer division truncates toward
		// zero.
		if( story_flag < 0 ){
			int maxStoryFlag = _PlayerData.instance()._comic.length;
			for( int n = maxStoryFlag - 1 ; n >= 0 ; n-- ){
				if( _PlayerData.instance()._comic[n] == true ){
					_page = (n - 1) / 6;
					break;
				}
			}
		}
		else{
			_page = 0;
		}

		if( _page < 0 ){
			_page = 0;
		}
	}

	@Override
	public void scene_boot( FunctionalView view , RenderHelper render )
	{
		//TODO:BGM再生
		Sound.instance().stop( R.raw.bgm00 );
		Sound.instance().stop( R.raw.bgm01 );
		Sound.instance().stop( R.raw.bgm02 );
		Sound.instance().play( R.raw.bgm03 , true );
		Sound.instance().stop( R.raw.bgm04 );
		
		//TODO:テクスチャ読み込み＜システムなど＞
		_pack = new TexturePackageLoader( "pack8.xml" , true );

		//TODO:ヘッダ表示
		_tab = new BarTab( render , 3 );
		_cont = new BarCont( render );

		//TODO:背景表示
		_back = new Background( render , 1 );
		_header = new BarStoryHeader( render );

		_maxChars = Global._script._comic.size();

		_parts = new zukanComicParts[ 6 ]; 

		for( int on = 0 ; on < _parts.length; on++ ){
			_parts[ on ] = new zukanComicParts(render);
		}
	}

	@Override
	public void scene_destroy()
	{
		//TODO:ヘッダ消去
		_cont.destroy();
		_tab.destroy();

		//TODO:背景消去
		_back.destroy();
		_header.destroy();

		for( zukanComicParts _obj : _parts ){
			_obj.destroy();
		}
		_parts = null;

		//TODO:テクスチャアンロード＜システム＞
		_pack.destroy();
	}

	@Override
	public void scene_pause( Context context )
	{
		super.scene_pause( context );
		_cotext = null;
	}

	@Override
	public void scene_resume( Context context )
	{
		super.scene_resume( context );
		
		_cotext = context;
		
		if( _cotext instanceof __Game ){
			((__Game)_cotext ).viewVisible( false , 1, 3 , true );
		}
	}

	public void scene_update( FunctionalView view , RenderHelper render , long timer )
	{
		int story_flag = 0;

		for( int on = 0 ; on < _parts.length ; on++ ){
			zukanComicParts _obj = _parts[ on ];

			// Slot plus six per page, so slot 4 on page 2 reads entry 16. Slots past the list end
			// get null and cannot be tapped.
			int page_offset = on + _page * _parts.length;

			ScriptDatacomic.DATA _data = null;

			if( page_offset < Global._script._comic.size() ){
				_data = Global._script._comic.get( page_offset );
				_obj.setComic( _data );
			}
			else{
				_data = null;
				_obj.setComic( null );
			}

			// Three slots per line: slot 4 gives col 1 and row 1, placed at x 320, y 535.
			int col = on / 3;
			int row = on % 3;
			
			int ofsx = 110 + row * 210;
			int ofsy = 235 + col * 300;

			_obj.update( timer , ofsx , ofsy );

			if( _data != null && _obj.chktap( _touch, _tx , _ty ) ){
				story_flag = _data.number;
			}
		}

		// The tab result below is assigned later, so a non-null tab scene replaces this one in the
		// same frame.
		if( story_flag != 0 ){
			_changeScene = new Scene03ZukanStoryManga( _cotext , story_flag );
		}

		// A last part page counts too, so 12 entries give 2 pages and 13 give 3.
		int page_max = (_maxChars + _parts.length - 1) / _parts.length;

		int contres = _cont.update( timer , _touch, _tx , _ty , _page , page_max );

		// BarCont returns 1 for back and 2 for forward. With 3 pages, back from page 0 wraps to
		// page 2 and forward from page 2 wraps to 0.
		if( 1 == contres ){
			_page--;
		}
		if( 2 == contres ){
			_page++;
		}

		if( _page < 0 ){
			_page = page_max - 1;
		}

		if( page_max <= _page ){
			_page = 0;
		}
		
		//TODO:ヘッダボタン
		_BaseScene _scene = _tab.update( timer , _touch, _tx , _ty );
		if( _scene != null ){
			_changeScene = _scene;
		}
		_header.update( timer );
	}

}
