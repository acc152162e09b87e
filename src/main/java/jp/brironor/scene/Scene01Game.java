/*
 * Main care screen: each frame it lowers hunger, dirt and room values by wall-clock time, advances
 * the tutorial, reads the tool and food buttons, and hands the chosen action to the hero and any
 * friend characters. scene_update runs stateUpdate, tutorialUpdate, the bars, toolSelect and
 * updateToolAction before the characters update, so a button pressed this frame reaches them in
 * the same frame. All lasting values live in the _PlayerData singleton, which scene_pause saves
 * along with the room dirt state. _selectTool carries a one-frame request, and _toolFlg carries
 * the action that is currently running.
 */
package jp.brironor.scene;

import android.content.Context;
import android.graphics.Typeface;

import com.app.base.Global;
import com.app.base.Sound;
import com.app.base._PlayerData;
import com.app.base.__Game;
import com.script.ScriptDatalevel;
import com.script.ScriptDatatime;
import com.script.ScriptDatatutorial;

import jp.brironor.parts.Background;
import jp.brironor.parts.BarTab;
import jp.pritelor.game.BarFood;
import jp.pritelor.game.BarHeader;
import jp.pritelor.game.CoinManager;
import jp.pritelor.game.HeyaYogore;
import jp.pritelor.game.HumanBase;
import jp.pritelor.game.HumanFriend;
import jp.pritelor.game.HumanHero;
import jp.pritelor.game.TutorialMes;
import jp.pritelor.story.BarStoryStepButton;
import jp.cydetix.erika.R;

import lib.screen.ScreenParts;
import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;

public class Scene01Game extends _BaseScene 
{
	private Context 					_context	= null;
	/**
	 * Last tool_none value sent to the host view; toolSelect calls viewVisible only when this
	 * changes.
	 */
	private boolean						isOpen		= false;
	private Typeface 					_type		= null;
	
	private Background 					_back		= null;
	
	private ScreenParts					_tool		= null;
	private BarTab						_tab		= null;
	private BarHeader					_header		= null;
	private BarFood						_food		= null;
	private BarStoryStepButton			_button		= null;

	private HumanHero					_hero		= null;
	private HumanBase[]					_friend		= null;
	
	private CoinManager					_coin		= null;
	private TutorialMes					_tmes		= null;
	private HeyaYogore					_heya		= null;
	
	/**
	 * Request made this frame: 2 food, 3 wash, 4 clean, 5 level-up, 6 hungry, 0 none;
	 * updateToolAction always consumes it.
	 */
	private int							_selectTool	= 0;
	/**
	 * Action currently given to the characters; it returns to 0 when _hero.update reports 0.
	 */
	private int							_toolFlg	= 0;
	private int							_foodSelect	= 0;
	/**
	 * Countdown, decremented only on idle frames while _onaka is exactly 0, so the hungry action
	 * fires once and then again every 501 such frames.
	 */
	private int							_hungryWait	= 0;
	
	public Scene01Game(Context context)
	{
		_type = Typeface.createFromAsset(context.getAssets(), "rounded-x-mplus-1p-black.ttf");
	}

	@Override
	public void scene_boot(FunctionalView funcView, final RenderHelper screen)
	{
		Sound.instance().stop(R.raw.bgm00);
		Sound.instance().play(R.raw.bgm01, true);
		Sound.instance().stop(R.raw.bgm02);
		Sound.instance().stop(R.raw.bgm03);
		Sound.instance().stop(R.raw.bgm04);

		_back		= new Background(screen, 3);
		_tool		= new ScreenParts(screen, "scene/Scene01Game.csv", 2500, 0, -2, null);
		_food		= new BarFood(screen);
		_header		= new BarHeader(screen);
		_tab		= new BarTab(screen, 1);
		_button		= new BarStoryStepButton(screen);
		_hero		= new HumanHero(screen, _type);
		_coin		= new CoinManager(screen);
		_tmes		= new TutorialMes(screen);
		_heya		= new HeyaYogore(screen);
		
		// Friends depend on the level at boot time, so a level change shows up only after the
		// scene is booted again.
		addFriend(screen);
	}

	@Override
	public void scene_destroy()
	{
		_back.destroy();
		_tool.destroy();
		_food.destroy();
		_header.destroy();
		_tab.destroy();
		_button.destroy();
		_hero.destroy();
		_coin.destroy();
		_tmes.destroy();
		_heya.destroy();

		destroyFriend();
	}
	
	@Override
	public void scene_resume(Context context)
	{
		super.scene_resume(context);
		
		_context = context;
		// Only the game activity offers viewVisible, so other contexts skip the layout change.
		if (_context instanceof __Game)
		{
			((__Game)_context).viewVisible(false, 1, 0, false);
		}
		_heya.load(context);
	}

	@Override
	public void scene_pause(Context context)
	{
		super.scene_pause(context);
		
		// Cleared first so toolSelect stops calling viewVisible while the scene is paused.
		_context = null;
		if (context instanceof __Game)
		{
			_PlayerData.instance().save((__Game) context);
			_heya.save(context);
		}
	}
	
	@Override
	public void scene_update(FunctionalView funcView, final RenderHelper screen, final long now)
	{
		long realTime = System.currentTimeMillis();

		int				storyStep = chkStoryStep();
		_PlayerData		playerData = _PlayerData.instance();
		// True when _storyStepLast is not beyond chkStoryStep(); while it is true the story button
		// is enabled and the food and tool buttons are hidden.
		boolean			next_enable = (playerData._storyStepLast <= storyStep) ? true : false;

		// State更新
		stateUpdate(realTime);
		
		// Tutorial更新
		tutorialUpdate(realTime, now);
		if (_tmes.isVisible())
		{
			// While a tutorial message shows, the touch is dropped so the bars and characters
			// below do not react to the same tap.
			_touch = 0;
		}

		// 各種更新
		_header.update(now, _touch, _tx, _ty, _hero.levelGage());		
		_coin.update(now);
		_heya.update(realTime, now, 1 == _PlayerData.instance()._tutorealType);
		
		// ツールの更新
		toolSelect(now, next_enable);
		updateToolAction(now);

		// ごはんあたり判定
		_hero.hitEatWall(_friend);
		// イベントあたり判定
		_hero.hitEventWall(_friend);
		
		// Heroの更新
		int res = _hero.update(_friend, realTime, now, _touch, _tx, _ty, _heya, _coin, next_enable);
		// A result of 0 from the hero ends the running action, which frees _toolFlg for the next
		// request.
		if (res == 0)
		{
			_hero.updateTalk(now, _touch, _tx, _ty);
			_toolFlg = 0;
		}

		if (_friend != null)
		{
			for (HumanBase element : _friend)
			{
				if (element != null)
				{
					// Friends get no touch input; they only follow the state set through setState.
					element.update(_friend, realTime, now, 0, 0, 0, _heya, _coin, next_enable);
				}
			}
		}
		
		_BaseScene next_scene = _tab.update(now, _touch, _tx, _ty);
		// Tab navigation is ignored during a tutorial, so the player cannot leave before it ends.
		if (next_scene != null && _tmes.isTutorial() == false)
		{
			_changeScene = next_scene;
		}
	}

	/**
	 * Turns the request in _selectTool into the running action _toolFlg. A level-up is forced
	 * first. While idle, a hunger value of zero keeps forcing the hungry action, and a wash, clean
	 * or food request is cancelled with a hero line when that value is already at 5 or more. A
	 * differing request is applied only while idle, or when the hungry action is running and the
	 * request is non-zero; either way the request is then cleared.
	 */
	private void updateToolAction(final long now)
	{
		if (_hero.chkLvup())
		{
			// A level-up overrides any button pressed in the same frame.
			_selectTool = 5;
		}
		if (_toolFlg == 0)
		{
			if (_PlayerData.instance()._onaka == 0.0f && --_hungryWait < 0)
			{
				_hungryWait = 500;
				_selectTool = 6;
			}
			
			if (3 == _selectTool && 5 <= _PlayerData.instance()._yogore)
			{
				_hero.talk(now, "wash_no_need");
				_selectTool = 0;
			}
			if (4 == _selectTool && 5 <= _PlayerData.instance()._heya)
			{
				_hero.talk(now, "clean_no_need");
				_selectTool = 0;
			}
			if (2 == _selectTool && 5.0f <= _PlayerData.instance()._onaka)
			{
				_hero.talk(now, "full");
				_selectTool = 0;
			}
		}
		if (_selectTool != _toolFlg)
		{
			boolean test = false;
			
			test |= (_toolFlg == 0);
			// Example: with _toolFlg 6 and _selectTool 2, feeding replaces the hungry action; with
			// _toolFlg 3, a request of 4 is dropped until washing ends.
			test |= (6 == _toolFlg && _selectTool != 0);

			if (test)
			{
				_toolFlg = _selectTool;
				
				_hero.setState(_toolFlg, _foodSelect);
				if (_friend != null)
				{
					for (HumanBase element : _friend)
					{
						if (element != null)
						{
							element.setState(_toolFlg, _foodSelect);
						}
					}
				}
			}
			_selectTool = 0;
		}
	}

	/**
	 * Lowers hunger, dirt and room values by one level each time the interval for their current
	 * level has passed since their stored timestamp, and lowers trust by 7 every 12 hours. The
	 * intervals are minutes read from fields v1 to v5 of the matching time-script row. At level 0,
	 * TIME stays 0, so any elapsed time decrements the value, and the clamp then puts both the
	 * value and its timestamp back to the present.
	 */
	private void stateUpdate(final long realTime)
	{
		_PlayerData		playerData = _PlayerData.instance();
		int count = Global._script._time.size();
		for (int i = 0; i < count; ++i)
		{
			int LEVEL	= 0;
			long	TIME	= 0;
			
			ScriptDatatime.DATA data = Global._script._time.get(i);
			if (data.id.equals("hungry"))
			{
				long diff = realTime - playerData._realTimeOnaka;
				LEVEL = (int) playerData._onaka;

				TIME = 0;
				if (LEVEL == 5){TIME = data.v5;}
				if (LEVEL == 4){TIME = data.v4;}
				if (LEVEL == 3){TIME = data.v3;}
				if (LEVEL == 2){TIME = data.v2;}
				if (LEVEL == 1){TIME = data.v1;}
				
				// Example: _onaka 3 with v3 = 30 gives 1,800,000 ms; after 40 minutes the
				// timestamp moves forward 30 minutes, 10 minutes carry toward the next drop, and
				// _onaka becomes 2.
				TIME *= 60 * 1000;
				if (TIME < diff)
				{
					// Moving the timestamp forward by the interval, not to realTime, keeps the
					// leftover time. Only one level drops per frame, so a long absence is caught
					// up over later frames.
					playerData._realTimeOnaka += TIME;

					--playerData._onaka;
					if (playerData._onaka < 0)
					{
						playerData._onaka = 0;
						playerData._realTimeOnaka = realTime;
					}
				}
			}
			if (data.id.equals("wash"))
			{
				long diff = realTime - playerData._realTimeYogore;
				LEVEL = playerData._yogore;
			
				TIME = 0;
				if (LEVEL == 5){TIME = data.v5;}
				if (LEVEL == 4){TIME = data.v4;}
				if (LEVEL == 3){TIME = data.v3;}
				if (LEVEL == 2){TIME = data.v2;}
				if (LEVEL == 1){TIME = data.v1;}
				
				TIME *= 60 * 1000;
				if (TIME < diff)
				{
					playerData._realTimeYogore += TIME;

					--playerData._yogore;
					if (playerData._yogore < 0)
					{
						playerData._yogore = 0;
						playerData._realTimeYogore = realTime;
					}
				}
			}
			if (data.id.equals("clean"))
			{
				long diff = realTime - playerData._realTimeHeya;
				LEVEL = playerData._heya;
			
				TIME = 0;
				if (LEVEL == 5){TIME = data.v5;}
				if (LEVEL == 4){TIME = data.v4;}
				if (LEVEL == 3){TIME = data.v3;}
				if (LEVEL == 2){TIME = data.v2;}
				if (LEVEL == 1){TIME = data.v1;}
				
				TIME *= 60 * 1000;
				if (TIME < diff)
				{
					playerData._realTimeHeya += TIME;

					--playerData._heya;
					if (playerData._heya < 0)
					{
						playerData._heya = 0;
						playerData._realTimeHeya = realTime;
					}
				}
			}
		}
		{
			long diff = realTime - playerData._realTimeSinrai;
		
			// 12時間ごとに信頼度を下げる
			long TIME = 12 * 60 * 60 * 1000;
			if (TIME < diff)
			{
				playerData._realTimeSinrai += TIME;
				
				if (0 != playerData._realTimeSinrai)
				{
					// Each 12-hour block costs 7 trust, floored at 0, and the timestamp is then
					// reset to the present.
					playerData._sinrai -= 7;
					if (playerData._sinrai < 0)
					{
						playerData._sinrai = 0;
						playerData._realTimeSinrai = realTime;
					}
				}
			}
		}
	}

	/**
	 * Moves the two scripted tutorials forward, but only on frames where _tmes.update returns
	 * true. Type 1 keeps room and dirt at 5, empties hunger at step 1, waits for the food action
	 * at step 2 and for the level to pass the give_meal step at step 3, then ends. Type 2 keeps
	 * hunger at 1, zeroes room and dirt, then waits for washing to start and finish, cleaning to
	 * start and finish, and the wash_clean level before it ends.
	 */
	private void tutorialUpdate(final long realTime, final long now)
	{
		_PlayerData		playerData = _PlayerData.instance();

		int type = playerData._tutorealType;
		int step = playerData._tutorealStep;
		
		_tmes.setStep(type, step);
		boolean res = _tmes.update(now, _touch, _tx, _ty);
		if (res)
		{
			if (1 == type) 
			{
				{
					// Resetting the timers here keeps stateUpdate from counting time spent in the
					// tutorial.
					playerData._realTimeOnaka	= realTime;
					playerData._realTimeHeya	= realTime;
					playerData._realTimeYogore	= realTime;
					
					playerData._heya	= 5;
					playerData._yogore	= 5;
				}
				
				if (1 == step)
				{
					playerData._onaka = 0;
					playerData._tutorealStep = 2;
				}
				if (2 == step && 2 == _toolFlg)
				{
					playerData._tutorealStep = 3;
				}
				if (3 == step)
				{
					ScriptDatatutorial.DATA tutorial_data = Global._script._tutorial.search("give_meal");
					// Requires a level strictly above the step here, while wash_clean below also
					// accepts an equal level.
					if (tutorial_data.step < playerData._level)
					{
						playerData._tutorealStep = 4;
					}
				}
				if (4 == step)
				{
					// Type 0 means no tutorial, which frees the tabs and all buttons again.
					playerData._tutorealStep = 0;
					playerData._tutorealType = 0;
				}
			}
			if (2 == type)
			{
				{
					playerData._realTimeOnaka	= realTime;
					playerData._realTimeHeya	= realTime;
					playerData._realTimeYogore	= realTime;

					playerData._onaka = 1.0f;
				}
				
				if (1 == step)
				{				
					playerData._heya	= 0;
					playerData._yogore	= 0;
					
					playerData._tutorealStep = 2;
				}
				if (2 == step && 3 == _toolFlg)
				{
					playerData._tutorealStep = 3;
				}
				if (3 == step && 0 == _toolFlg)
				{
					playerData._tutorealStep = 4;
				}
				if (4 == step && 4 == _toolFlg)
				{
					playerData._tutorealStep = 5;
				}
				if (5 == step && 0 == _toolFlg)
				{
					playerData._tutorealStep = 6;
				}
				if (6 == step)
				{
					ScriptDatatutorial.DATA tutorial_data = Global._script._tutorial.search("wash_clean");
					if (tutorial_data.step <= playerData._level)
					{
						playerData._tutorealStep = 7;
					}
				}
				if (7 == step)
				{
					playerData._tutorealStep = 0;
					playerData._tutorealType = 0;
				}
			}
		}
	}

	/**
	 * Reads the story button, tool bar and food bar, and sets _selectTool and _foodSelect for
	 * updateToolAction. The bars show only while no story step is pending and the character is
	 * either idle or in the hungry action. Tools also need level 2 or higher and no type-1
	 * tutorial. At steps 2 and 4 of tutorial 2, only the button that step asks for is accepted; at
	 * other tutorial-2 steps, no button is accepted.
	 */
	private void toolSelect(final long now, boolean next_enable)
	{
		_PlayerData		playerData		= _PlayerData.instance();

		_button.setEnable(next_enable);
		int res = _button.update(now, _touch, _tx, _ty);
		if (res != 0)
		{
			// The story button works even during a tutorial, unlike the tabs.
			_changeScene = new Scene00FlowSelecter();
		}
		
		// チュートリアルフラグ
		boolean tutorial_first			= (1 == playerData._tutorealType);
		boolean tutorial_normal			= (2 == playerData._tutorealType);
		boolean tutorial_normal_01		= (2 == playerData._tutorealType && 2 == playerData._tutorealStep);
		boolean tool_normal04			= (2 == playerData._tutorealType && 4 == playerData._tutorealStep);
		
		// 「ごはん」ボタンの有効
		boolean food_enable		= !next_enable;
		food_enable				&= (_toolFlg == 0 || 6 == _toolFlg);

		// ツール「掃除」「洗う」ボタンの有効
		boolean tool_enable		= (_toolFlg == 0 || 6 == _toolFlg);
		tool_enable				&= !next_enable;
		tool_enable				&= !tutorial_first;
		tool_enable				&= (2 <= _PlayerData.instance()._level);

		// Works out to true when no story step is pending and an action other than hungry is
		// running; it picks the host view layout below.
		boolean tool_none		= !food_enable;
		tool_none				&= !next_enable;

		{
			_food.visible(food_enable);
			_tool.visible(tool_enable);
		}

		String res_text = _tool.update(now, _touch, _tx, _ty);
		int res_food = _food.update(now, _touch, _tx, _ty);
		
		if (false == next_enable)
		{
			if (tutorial_normal_01)
			{
				if(res_text.equals("btn_02.png"))
				{
					_selectTool = 3;
				}
			}
			else if (tool_normal04)
			{

				if (res_text.equals("btn_03.png"))
				{
					_selectTool = 4;
				}
			}
			else if(!tutorial_normal)
			{
				if (res_text.equals("btn_02.png"))
				{
					_selectTool = 3;
				}
				if (res_text.equals("btn_03.png"))
				{
					_selectTool = 4;
				}
				if (res_food != 0)
				{
					_selectTool = 2;
					_foodSelect = res_food;
				}
			}
		}
		// Calls viewVisible only on a change and only while resumed, because _context is null
		// after a pause.
		if (_context != null && isOpen != tool_none)
		{
			isOpen = tool_none;
			if (isOpen)
			{
				if (_context instanceof __Game)
				{
					((__Game)_context).viewVisible(false, 1, 3, false);
				}
			}
			else
			{
				if (_context instanceof __Game)
				{
					((__Game)_context).viewVisible(false, 1, 0, false);
				}
			}
		}
	}

	/**
	 * Builds the friends listed for the current level as plus-separated numbers. For example,
	 * "2+4" creates two HumanFriend objects and sets entries 2 and 4 of the player's _friend
	 * flags. Entries below 2 or ones that cannot be parsed leave a null slot, which every loop
	 * over _friend skips. With no level data, _friend stays null.
	 */
	private void addFriend(final RenderHelper screen)
	{
		int			lv		= _PlayerData.instance()._level;
		ScriptDatalevel.DATA 	LV		= Global._script._level.search(lv);
		if (LV != null)
		{
			String dat = LV.friend;

			String[] buf = null;
			try
			{
				buf = dat.split("\\+");
			}
			catch (Exception e)
			{
				// If the split fails, the whole string is kept as one entry; an entry that cannot
				// be parsed then leaves num at 0 and an empty slot.
				buf = new String[1];
				buf[0] = dat;
			}

			
			_friend = new HumanBase[buf.length];
			for (int j = 0; j < buf.length; ++j)
			{
				String s = buf[j];
				
				int num = 0;
				try
				{
					num = Integer.parseInt(s);
				}
				catch (Exception e){}
				
				if (2 <= num)
				{
					_PlayerData.instance()._friend[num]= true;
					
					_friend[j] = new HumanFriend(screen, num);
				}
			}
		}
	}
	private void destroyFriend()
	{
		if (_friend != null)
		{
			for (HumanBase e : _friend)
			{
				if (e != null)
				{
					e.destroy();
				}
			}
			// Set to null so a second destroy does nothing.
			_friend = null;
		}
	}
}
