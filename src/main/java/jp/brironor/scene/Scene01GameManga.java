/*
 * Comic screen for one story step: it marks the episode as seen, loads that episode's caption
 * script, and shows the panels page by page with a typed-out caption. After the fourth page it
 * returns to the flow selector. A tap advances the page once the caption has finished and 800 ms
 * have passed since the last advance; a tap before the caption finishes shows the rest of the
 * caption at once. _last holds the page already set up, so page setup runs once per change.
 */
package jp.brironor.scene;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.app.base.Global;
import com.app.base.Sound;
import com.app.base._PlayerData;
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

public class Scene01GameManga extends _BaseScene 
{
	private ScriptLoader					_scriptSenario	= null;
	private Background 						_back			= null;
	private ComicKOMA 						_comic			= null;
	
	private Mes 							_title	= null;
	private Mes								_mes	= null;
	private E2dCharcter						_titleback = null;
	
	private int								_storyStep		= 0;
	private int								_step			= 0;
	/**
	 * Starts at -1 so the first update always sets up page 1.
	 */
	private int								_last			= -1;
	private long							_skipWait		= 0;
	private Typeface 						_type = null;
	
	public Scene01GameManga(Context con, int step)
	{
		_type = Typeface.createFromAsset(con.getAssets(), "rounded-x-mplus-1p-black.ttf");
		_storyStep = step;
		
		// Only ever raises _storyStepLast, so replaying an earlier episode keeps later progress.
		if (_PlayerData.instance()._storyStepLast < _storyStep)
		{
			_PlayerData.instance()._storyStepLast = _storyStep;
		}
	}
	
	@Override
	public void scene_boot(FunctionalView funcView, final RenderHelper screen)
	{

		Sound.instance().play(R.raw.bgm00, true);
		Sound.instance().stop(R.raw.bgm01);
		Sound.instance().stop(R.raw.bgm02);
		Sound.instance().stop(R.raw.bgm03);
		Sound.instance().stop(R.raw.bgm04);
		
		_PlayerData.instance()._comic[_storyStep] = true;
		_scriptSenario = new ScriptLoader("comic" + _storyStep + ".csv");

		_titleback = new E2dCharcter(screen, true);
		_titleback.path("ttl_comic.png").x(320).y(100).zorder(5000).center(true);
		{
			if (_mes == null)
			{
				final int space = 34;
				_mes = new Mes(screen, 500, 0xfff8ecdc, space, Paint.Align.CENTER, 16, 0.1f, _type);
				
				// Runs the first four captions through _mes off-screen and leaves the fourth set;
				// the first update then replaces it with the caption for page 1.
				for (int i = 0; i < 4; ++i)
				{
					String mes = "";

					ScriptData data = _scriptSenario.getData(i);
					if (data != null)
					{
						mes += data.getString(1);
					}
					
					_mes.setPos(-9999, -9999);
					_mes.setMes(mes);
				}
			}
			if (_title == null)
			{
				final int space = 60;
				_title = new Mes(screen, 500, 0xff452421, space, Paint.Align.CENTER, 22, 0.0f, _type);
				
				ScriptDatacomic.DATA data = Global._script._comic.search(_storyStep);
				_title.setMes(data.name);
				_title.setPos(320, 98);
			}
		}

		_back	= new Background(screen, 2);
		_comic	= new ComicKOMA(screen, _storyStep);
	}

	@Override
	public void scene_destroy()
	{
		_back.destroy();
		_comic.destroy();

		_titleback.destroy();
		if (_mes != null)
		{
			_mes.destroy();
		}
		if (_title != null)
		{
			_title.destroy();
		}
	}

	@Override
	public void scene_update(FunctionalView funcView, final RenderHelper screen, final long now)
	{
		// Nothing advances until the textures are ready, so early taps are ignored.
		if (TextureManager.instance().chkTexSafe())
		{
			if (800L <= now - _skipWait)
			{
				if (1 == _touch)
				{
					if (_mes.get().end())
					{
						if (_step < 3)
						{
							++_step;
							Sound.instance().play(R.raw.se10, false);
							_skipWait = now;
						}
						else
						{
							_changeScene = new Scene00FlowSelecter();
						}
					}
					else
					{
						// This path does not reset _skipWait, so a later tap can turn the page as
						// soon as the caption has ended.
						_mes.get().set_onecchar_delay_sec(0.0f);
					}
				}
			}
			
			if (_last != _step)
			{
				_last = _step;
				
				// Steps 0 to 3 map to comic pages 1 to 4; the caption comes from script row _step.
				int page	= _step + 1;
				{	//	$マークを改行に置き換え
					_comic.update(page);
					
					ScriptData data = _scriptSenario.getData(_step);
					if (data != null)
					{
						String mes = data.getString(1);
						// The script marks line breaks with $, which is replaced with a newline
						// before display.
						mes = mes.replaceAll("\\$", "\n");

						_mes.get().set_onecchar_delay_sec(0.1f);
						_mes.setMes(mes);
						_mes.setPos(320, 770);
					}
				}
			}
			_mes.update(now);
			_title.update(now);
		}		
	}

	@Override
	public void scene_resume(Context con)
	{
		super.scene_resume(con);
		
		// Recreates the font only if it is missing.
		if (_type==null)
		{
			_type = Typeface.createFromAsset(con.getAssets(), "rounded-x-mplus-1p-black.ttf");
		}
		if (con instanceof __Game)
		{
			((__Game)con).viewVisible(false, 2, 0, false);
		}
	}
}
