/*
 * Shows the friend catalogue as a paged 2-by-2 grid of zukanParts over Global._script._chara and
 * opens a zukanPopup for the tapped friend. While the popup is open, scene_update skips the grid
 * and the page control and lets only the popup take taps. The _lastOpen edge check changes the
 * __Game view visibility once per open or close. The scene owns the "pack8.xml" texture package
 * from scene_boot until scene_destroy. Header result 2 switches to Scene04ZukanFood.
 */
package jp.brironor.scene;

import android.content.Context;

import com.app.base.Global;
import com.app.base.Sound;
import com.app.base.__Game;
import com.script.ScriptDatachara;

import jp.brironor.parts.Background;
import jp.brironor.parts.BarTab;
import jp.pritelor.zukan.BarCont;
import jp.pritelor.zukan.BarZukanHeader;
import jp.pritelor.zukan.zukanParts;
import jp.pritelor.zukan.zukanPopup;
import jp.cydetix.erika.R;

import lib.system.Texture.RenderHelper;
import lib.system.Texture.TexturePackageLoader;
import lib.system.core.FunctionalView;

public class Scene04ZukanFriend extends _BaseScene{
	
	private Context _context = null;
	/**
	 * Popup state from the last applied change; comparing against it keeps viewVisible off the
	 * steady frames.
	 */
	private boolean _lastOpen = false;

	/**
	 * Loaded in scene_boot and released at the end of scene_destroy, after every part built on it.
	 */
	private TexturePackageLoader _pack = null;

	private BarZukanHeader _header = null;
	private BarTab _tab = null;
	private BarCont _cont = null;
	private Background _back = null;

	private zukanParts _parts[] = null;
	private zukanPopup _popup = null;

	private int _maxChars = 0;
	private int _page = 0;

	@Override
	public void scene_boot( FunctionalView view , RenderHelper render )
	{
		//TODO:BGM再生
		Sound.instance().stop( R.raw.bgm00 );
		Sound.instance().stop( R.raw.bgm01 );
		Sound.instance().stop( R.raw.bgm02 );
		Sound.instance().stop( R.raw.bgm03 );
		Sound.instance().play( R.raw.bgm04 , true );
		
		//TODO:テクスチャ読み込み＜システムなど＞
		_pack = new TexturePackageLoader( "pack8.xml" , true );
		//TODO:ヘッダ表示
		_tab = new BarTab( render , 4 );
		_cont = new BarCont( render );

		//TODO:背景表示
		_back = new Background( render , 5 );
		_header = new BarZukanHeader( render , 1 );

		_maxChars = Global._script._chara.size();

		_parts = new zukanParts[ 4 ]; 

		for( int on = 0 ; on < _parts.length; on++ ){
			_parts[ on ] = new zukanParts(render);
		}
		
		_popup = new zukanPopup( render );
	}

	@Override
	public void scene_destroy()
	{
		//TODO:ヘッダ消去
		_cont.destroy();
		_tab.destroy();

		//TODO:背景消去
		_back.destroy();
		_popup.destroy();
		_header.destroy();

		for( zukanParts _obj : _parts ){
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
		_context = null;
	}

	@Override
	public void scene_resume( Context context )
	{
		super.scene_resume( context );
		
		_context = context;
		
		if( _context instanceof __Game ){
			((__Game)_context ).viewVisible( false , 1, 3 , true );
		}
	}

	public void scene_update( FunctionalView view , RenderHelper render , long timer )
	{
		// A true result closes the popup before the visibility and grid checks below read isOpen.
		boolean isBack = _popup.update( timer , _touch, _tx , _ty );
		if( isBack == true ){
			_popup.close();
		}

		// Skipped while paused because _context is cleared. _lastOpen then stays stale, so the
		// change is applied after resume.
		if( _context != null ){
			
			boolean openChk = _popup.isOpen(); 
			if( _lastOpen != openChk ){
				_lastOpen = openChk;
				
				if( openChk == true ){
					if( _context instanceof __Game ){
						((__Game)_context ).viewVisible( false , 1, 0 , false );
					}
				}
				else{
					if( _context instanceof __Game ){
						((__Game)_context ).viewVisible( false , 1, 3 , false );
					}
				}
			}
		}

		if( _popup.isOpen() == false ){
			int story_flag = 0;

			for( int on = 0 ; on < _parts.length ; on++ ){
				zukanParts _obj = _parts[ on ];

				// Slot plus four per page: slot 2 on page 1 reads entry 6, and offsets past the
				// list end clear the slot.
				int page_offset = on + _page * _parts.length;

				ScriptDatachara.DATA _data = null;

				if( page_offset < Global._script._chara.size() ){
					_data = Global._script._chara.get( page_offset );
					_obj.setFriend( _data );
				}
				else{
					_data = null;
					_obj.setFriend( null );
				}

				// Slot 2 gives col 1 and row 0, placed at x 170, y 535.
				int col = on / 2;
				int row = on % 2;
				
				int ofsx = 170 + row * 300;
				int ofsy = 235 + col * 300;

				_obj.update( timer , ofsx , ofsy );

				if( _data != null && _obj.chktap( _touch, _tx , _ty ) ){
					story_flag = _data.number;
				}
			}

			if( story_flag != 0 ){
				// The friend is looked up by its number; a number of 0 cannot open it, since 0
				// means no tap here.
				ScriptDatachara.DATA chara = Global._script._chara.search( story_flag );

				_popup.setFriend( chara );
			}
		}

		if( _popup.isOpen() == false ){
			// A last part page counts too, so 10 friends give 3 pages and 8 give 2.
			int page_max = (_maxChars + 3) / 4;

			int contres = _cont.update( timer , _touch, _tx , _ty , _page , page_max );

			// With 3 pages, back from page 0 wraps to page 2 and forward from page 2 wraps to 0.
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
		}

		//TODO:ヘッダボタン
		_BaseScene _scene = _tab.update( timer , _touch, _tx , _ty );
		if( _scene != null ){
			_changeScene = _scene;
		}

		int head = _header.update( timer , _touch, _tx , _ty );
		// Assigned after the tab result, so it wins if both fire in one frame.
		if( 2 == head ){
			_changeScene = new Scene04ZukanFood();
		}
	}

}
