/*
 * Drives the player's hero sprite: it turns the current level data and the `_yogore` value of the
 * shared `_PlayerData` singleton into body, face and effect frame lists, and runs the eat, wash,
 * sweep, happy and hungry events as per-frame step machines. Each event method is meant to be
 * called once per frame, and `_eventStep` records progress between calls. Setting `_eventStep` to
 * -1 and `_state` to 0 marks the end. Because each step is a separate `if` rather than an `else
 * if`, a step that changes `_eventStep` lets the next step's block run in the same call. The
 * events write food, dirt, room, trust and exp values back into `_PlayerData`. `levelGage`,
 * `chkLvup` and `levelUpEnd` turn that exp into level gains.
 */
package jp.pritelor.game;

import android.graphics.Typeface;

import com.app.base.Global;
import com.app.base.Sound;
import com.app.base._PlayerData;
import com.script.ScriptDataex;
import com.script.ScriptDatafood;
import com.script.ScriptDatalevel;
import com.script.ScriptDatamove_eat;
import com.script.ScriptDatamove_happy;
import com.script.ScriptDatamove_hungry;
import com.script.ScriptDatamove_wash;

import jp.cydetix.erika.R;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

public class HumanHero extends HumanBase {


	/**
	 * Frame counter shared by every event. Each step resets it before moving on, so waits such as
	 * 12, 24 or 50 calls start from zero. In `WashEvent` and `sweepEvent` it adds up dragged
	 * distance instead.
	 */
	private int _eventAnimCnt = 0;

	/**
	 * Food sprite shown below the character while eating, faded through `_fRatio`.
	 */
	private E2dCharcter _food = null;
	/**
	 * Opacity factor for `_food`, from 0 to 1 and multiplied by 255 for alpha.
	 */
	private float _fRatio = 0;
	/**
	 * Picks `mes1`, `mes2` or `mes3` (0, 1 or 2) of the food entry.
	 */
	private int _mesSelect = 0;

	//----------------------
	private E2dCharcter _item = null;
	/**
	 * Total drag length in pixels. The `+=` with a float narrows back to `int`, so each frame's
	 * fraction is dropped; for example 0 + 7.8 gives 7.
	 */
	private int _itemStep = 0;
	/**
	 * Last pointer position, used both as the tool sprite's position and as the start of the next
	 * drag segment.
	 */
	private int    _lastX = 0;
	private int    _lastY = 0;
	//----------------------
	
	private LvupEffect _LVeffect = null;
	
	//----------------------
	private int _coincnt = 0;


	//----------------------------------------------------------------------------
	public HumanHero(RenderHelper screen, Typeface typeface) {
		super(screen,1,typeface);

		// `setStay` reads `_PlayerData` and `Global._script`, so both must be loaded before a hero
		// is built.
		setStay();
		
		_food = new E2dCharcter(screen, false);
		_item = new E2dCharcter(screen, false);
		_LVeffect = new LvupEffect(screen);
	}
	//----------------------------------------------------------------------------
	public void destroy() {
		super.destroy();
		// Null checks plus nulling let `destroy` run twice without touching released sprites.
		if( _food != null ) { _food.destroy(); _food = null; }
		if( _item != null ) { _item.destroy(); _item = null; }
		if( _LVeffect != null ) { _LVeffect.destroy(); _LVeffect = null; }
	}
	//----------------------------------------------------------------------------
	/* virtual */protected void setStay() {
		// The face variant is the level's `yami` plus 1 when `_yogore` is 0 or 1. For example,
		// `yami` 2 with `_yogore` 0 gives "chara1_stayeye3_1.png".
		_PlayerData P = _PlayerData.instance();
		ScriptDatalevel.DATA D = Global._script._level.search(P._level);
		int forn = 0;
		if( P._yogore <= 1 )	forn = 1;
		int yami = D.yami + forn;

		String  str = "chara1_stayeye" + yami;
		String[] bodylist = {"chara1_stay_1.png"};
		String[] facelist = {str + "_1.png", str + "_2.png"};
		// Rows are picked by `_yogore`. Rows 0 and 1 use the dast3 overlay, row 2 dast2, row 3
		// dast1, and rows 4 and 5 use an empty name. `_yogore` must stay within 0..5, or indexing
		// throws `ArrayIndexOutOfBoundsException`.
		String[][] effectlist = {
								{"chara1_stay_1_dast3.png"},
								{"chara1_stay_1_dast3.png"},
								{"chara1_stay_1_dast2.png"},
								{"chara1_stay_1_dast1.png"},
								{""},
								{""},
		};
		int Y = P._yogore;
		super.setlist(bodylist,facelist,effectlist[Y]);
	}
	//----------------------------------------------------------------------------
	/* virtual */protected void setWalk() {
		_PlayerData P = _PlayerData.instance();
		ScriptDatalevel.DATA D = Global._script._level.search(P._level);
		int forn = 0;
		if( P._yogore <= 1 )	forn = 1;
		int yami = D.yami + forn;

		String str = "chara1_eye" + yami;

		// Two walk frames. Each non-empty effect row pairs one overlay with each body frame.
		String[] bodylist = {"chara1_move_1.png","chara1_move_2.png"};
		String[] facelist = {str + "_1.png", str + "_2.png"};
		String[][] effectlist = {
								{"chara1_move_1_dast3.png","chara1_move_2_dast3.png"},
								{"chara1_move_1_dast3.png","chara1_move_2_dast3.png"},
								{"chara1_move_1_dast2.png","chara1_move_2_dast2.png"},
								{"chara1_move_1_dast1.png","chara1_move_2_dast1.png"},
								{""},
								{""},
		};
		int Y = P._yogore;
		super.setlist(bodylist,facelist,effectlist[Y]);
	}
	//----------------------------------------------------------------------------
	/* virtual */protected void setHungry() {
		_PlayerData P = _PlayerData.instance();
		ScriptDatalevel.DATA D = Global._script._level.search(P._level);
		int forn = 0;
		if( P._yogore <= 1 )	forn = 1;
		int yami = D.yami + forn;
		String str = "chara1_hungry" + yami;
		String[] animlistB = {
							 str + "_1.png",
							 str + "_2.png",
							 str + "_3.png",
							 str + "_4.png",
							 str + "_5.png",
		};
		String[]  facelist = { "" };
		String[][] effectB = {
							  {  "chara1_hungry_1_dast3.png","chara1_hungry_2_dast3.png","chara1_hungry_3_dast3.png","chara1_hungry_4_dast3.png","chara1_hungry_5_dast3.png",
								 },
							  {  "chara1_hungry_1_dast3.png","chara1_hungry_2_dast3.png","chara1_hungry_3_dast3.png","chara1_hungry_4_dast3.png","chara1_hungry_5_dast3.png",
								 },
							  {  "chara1_hungry_1_dast2.png","chara1_hungry_2_dast2.png","chara1_hungry_3_dast2.png","chara1_hungry_4_dast2.png","chara1_hungry_5_dast2.png",
								 },
							  {  "chara1_hungry_1_dast1.png","chara1_hungry_2_dast1.png","chara1_hungry_3_dast1.png","chara1_hungry_4_dast1.png","chara1_hungry_5_dast1.png",
								 },
							  {  ""
								 },
							  {  ""
								 },
		};
		int Y = P._yogore;
		
		// Frame order comes from the script sequence rather than from `animlistB` order, so one
		// image can repeat or be skipped.
		ScriptDatamove_hungry SD = Global._script._move_hungry;
		int S = SD.size();
		String[] bodylist = new String[S];
		String[] effectlist = new String[S];
		for( int I = 0 ; I < S ; I++ ) {
			ScriptDatamove_hungry.DATA sd = SD.get(I);
			// `anim` is 1-based. Values outside 1..5 give empty frame names instead of throwing.
			int A = sd.anim - 1;
			if( 0 <= A && A < animlistB.length ) {
				bodylist[I] = animlistB[A];
				// For full rows B equals A. For the one-entry empty rows, every A maps to 0. For
				// example, `anim` 3 with `_yogore` 2 gives "chara1_hungry<yami>_3.png" with
				// "chara1_hungry_3_dast2.png".
				int B = A % effectB[Y].length;
				effectlist[I] = effectB[Y][B];
			} else {
				bodylist[I] = "";
				effectlist[I] = "";
			}
		}

		super.setlist(bodylist,facelist,effectlist);
	}
	//----------------------------------------------------------------------------
	/* virtual */protected void setEat() {
		_PlayerData P = _PlayerData.instance();
		ScriptDatalevel.DATA D = Global._script._level.search(P._level);
		int forn = 0;
		if( P._yogore <= 1 )	forn = 1;
		int yami = D.yami + forn;
		String str = "chara1_eat" + yami;
		String[] animlistB = {
							 str + "_1.png",
							 str + "_2.png",
							 str + "_3.png",
							 str + "_4.png",
							 str + "_5.png",
							 str + "_6.png",
							 str + "_7.png",
							 str + "_8.png",
							 str + "_9.png",
		};
		String[]  facelist = { "" };

		// Nine eat images. A script `anim` outside 1..9 leaves that frame blank.
		String[][] effectB = {
							  { "chara1_eat_1_dast3.png","chara1_eat_2_dast3.png","chara1_eat_3_dast3.png","chara1_eat_4_dast3.png","chara1_eat_5_dast3.png","chara1_eat_6_dast3.png","chara1_eat_7_dast3.png","chara1_eat_8_dast3.png","chara1_eat_9_dast3.png",
								},
							  { "chara1_eat_1_dast3.png","chara1_eat_2_dast3.png","chara1_eat_3_dast3.png","chara1_eat_4_dast3.png","chara1_eat_5_dast3.png","chara1_eat_6_dast3.png","chara1_eat_7_dast3.png","chara1_eat_8_dast3.png","chara1_eat_9_dast3.png",
								},
							  { "chara1_eat_1_dast2.png","chara1_eat_2_dast2.png","chara1_eat_3_dast2.png","chara1_eat_4_dast2.png","chara1_eat_5_dast2.png","chara1_eat_6_dast2.png","chara1_eat_7_dast2.png","chara1_eat_8_dast2.png","chara1_eat_9_dast2.png",
								},
							  { "chara1_eat_1_dast1.png","chara1_eat_2_dast1.png","chara1_eat_3_dast1.png","chara1_eat_4_dast1.png","chara1_eat_5_dast1.png","chara1_eat_6_dast1.png","chara1_eat_7_dast1.png","chara1_eat_8_dast1.png","chara1_eat_9_dast1.png",
								},
							  { "",
								},
							  { "",
								},
		};

		int Y = P._yogore;

		ScriptDatamove_eat SD = Global._script._move_eat;
		int S = SD.size();
		String[] bodylist = new String[S];
		String[] effectlist = new String[S];
		for( int I = 0 ; I < S ; I++ ) {
			ScriptDatamove_eat.DATA sd = SD.get(I);
			int A = sd.anim - 1;
			if( 0 <= A && A < animlistB.length ) {
				bodylist[I] = animlistB[A];
				int B = A % effectB[Y].length;
				effectlist[I] = effectB[Y][B];
			} else {
				bodylist[I] = "";
				effectlist[I] = "";
			}
		}

		super.setlist(bodylist,facelist,effectlist);
	}
	//----------------------------------------------------------------------------
	/* virtual */protected void setWash() {
		_PlayerData P = _PlayerData.instance();
		ScriptDatalevel.DATA D = Global._script._level.search(P._level);
		int forn = 0;
		if( P._yogore <= 1 )	forn = 1;
		int yami = D.yami + forn;
		String str = "chara1_wash" + yami;
		String[] animlistB = {
							 str + "_1.png",
							 str + "_2.png",
							 str + "_3.png",
							 str + "_4.png",
							 str + "_5.png",
							 str + "_6.png",
							 str + "_7.png",
		};
		String[]  facelist = { "" };
		// Each row has one entry, so the modulo below always picks index 0 and every wash frame
		// gets the same stay overlay.
		String[][] effectB = {
							  { "chara1_stay_1_dast3.png", },
							  { "chara1_stay_1_dast3.png", },
							  { "chara1_stay_1_dast2.png", },
							  { "chara1_stay_1_dast1.png", },
							  { "",
								},
							  { "" ,
								},
		};

		int Y = P._yogore;

		ScriptDatamove_wash SD = Global._script._move_wash;
		int S = SD.size();
		String[] bodylist = new String[S];
		String[] effectlist = new String[S];
		for( int I = 0 ; I < S ; I++ ) {
			ScriptDatamove_wash.DATA sd = SD.get(I);
			int A = sd.anim - 1;
			if( 0 <= A && A < animlistB.length ) {
				bodylist[I] = animlistB[A];
				int B = A % effectB[Y].length;
				effectlist[I] = effectB[Y][B];
			} else {
				bodylist[I] = "";
				effectlist[I] = "";
			}
		}

		super.setlist(bodylist,facelist,effectlist);
	}
	//----------------------------------------------------------------------------
	/* virtual */protected void setHappy() {
		// Happy frames ignore level and dirt, and they pass a single empty face and effect.
		String[] animlistB = {
							 "chara1_happy_1.png",
							 "chara1_happy_2.png",
							 "chara1_happy_3.png",
		};
		String[] facelist = { "" };
		String[] effectlist = { "" };

		ScriptDatamove_happy SD = Global._script._move_happy;
		int S = SD.size();
		String[] bodylist = new String[S];
		for( int I = 0 ; I < S ; I++ ) {
			ScriptDatamove_happy.DATA sd = SD.get(I);
			int A = sd.anim - 1;
			if( 0 <= A && A < animlistB.length ) {
				bodylist[I] = animlistB[A];
			} else {
				bodylist[I] = "";
			}
		}
		
		super.setlist(bodylist,facelist,effectlist);
	}
	//----------------------------------------------------------------------------
	/* virtual */protected void EatEvent(long realTime,long now) {
		_PlayerData P = _PlayerData.instance();
		// The time is stored on every call, not just at the start.
		P._realTimeOnaka = realTime; 

		// Movement is off by default each frame and is re-enabled only while walking.
		_canWalk = false;

		int selectFoodId = _selectFoodId;



		if( _eventStep == 0 ) {
			//   目標位置へ向かう
			setTargetPos(320.0,400.0);
			setWalk();
			_eventStep = 10;
		}

		if( 10 == _eventStep ) {
			//   歩いていく
			_canWalk = true;
			// The pre-increment makes the counter exceed 12 on the 13th call, so each walk frame
			// holds for 13 calls and the frames loop through the modulo.
			if( 12 < ++_eventAnimCnt ) {
				_eventAnimCnt = 0;
				_bodyState++;	//--anime step
				_bodyState %= _bodylist.length;
			}

			mabataki(now);
			if( arriveTarget(30.0) ) {
				_eventAnimCnt = 0;
				_eventStep = 15;
				// The frame index is reset before `setEat` swaps in the longer list, so it starts
				// at that list's first frame.
				_bodyState = 0;
				setEat();
			}

		}

		// Runs once. It uses up one of the selected food, holding the count at 0. The image name
		// is "img_store_0" plus the id, so id 3 gives "img_store_03.png".
		if( 15 == _eventStep ) {
			//   食べる
			_PlayerData.Foods F = P._foodstate[selectFoodId];
			if( --F._foodCnt < 0 ) {
				F._foodCnt = 0;
			}
			_food.path("img_store_0"+selectFoodId+".png");
			_fRatio = 0;
			_bodyState = 0;
			_eventAnimCnt = 0;
			_eventStep = 20;
		}

		if( 20 == _eventStep ) {
			//   食べている
			_specialZorder = 1800;

			// Each eat frame lasts 25 calls. After the last one the index is clamped, stay frames
			// are loaded and step 30 follows on a later call.
			if( 24 < ++_eventAnimCnt ) {
				_eventAnimCnt = 0;
				if( _bodylist.length <= ++_bodyState ) {
					_bodyState = _bodylist.length-1;
					setStay();
					_eventAnimCnt = 0;
					_eventStep = 30;
				}
			}

			// `_mesSelect` is re-rolled on each call of frames 0..3, so the roll from the last
			// such call chooses the line shown at frames 7..8.
			if( _bodyState <= 3 ) {
				local_talk(now, "eat_start");
				_mesSelect = (int)(Math.random()*9999) % 3;
			}
			if( 7 <= _bodyState && _bodyState <=8 ) {
				ScriptDatafood.DATA F = Global._script._food.search(selectFoodId);
				if( F != null ) {
					String str = "";
					if( _mesSelect == 0 ) str= F.mes1;
					if( _mesSelect == 1 ) str= F.mes2;
					if( _mesSelect == 2 ) str= F.mes3;
					local_talk(now, str);
				}
			}
			// Until frame 7 the food is fully opaque. After that it keeps 90% per call: 1, 0.9,
			// 0.81, and about 0.07 (alpha 18) after 25 calls.
			if( _bodyState < 7 ) {
				_fRatio = 1;
			} else {
				_fRatio += (0 - _fRatio) * 0.1f;
			}
			_food.x(320).y(600);
			// Drawn ten below the character's special z-order of 1800, at 1790.
			_food.zorder(_specialZorder-10);
			_food.scalex(0.3f).scaley(0.3f);
			_food.alpha( (int)(255 * _fRatio) );
			_food.visible(true).center(true);
		}

		if( 30 == _eventStep ) {
			//   食べる。終了
			_food.visible(false);
			_specialZorder = 0;
			local_talk(now, "eat_fin");

			ScriptDatafood.DATA F = Global._script._food.search(selectFoodId);
			// `_onaka` is capped at 5, and trust gains 2 only when the cap is reached.
			P._onaka += F.onaka;
			if( 5 <= P._onaka ) {
				P._onaka = 5;
				_PlayerData.instance()._sinrai+=2;
			}

			// Exp is scaled by trust + 50 percent. For example, `ex` 20 with `_sinrai` 30 gives
			// 20*80/100 = 16. Multiplying first keeps integer division from truncating the ratio
			// to 0.
			int ratio = P._sinrai + 50;
			int ex = F.ex*ratio / 100;
			P._exp += ex;
			
			_eventAnimCnt = 0;
			_eventStep      = 40;
		}

		if( 40 == _eventStep ) {
			// A five-call pause before handing control back through `_state` 0.
			if( 5 <= ++_eventAnimCnt ) {
				_eventAnimCnt = 0;
				_eventStep = -1;
				_bodyState = 0;
				_state = 0;
			}
		}
	}
	//----------------------------------------------------------------------------
	/* virtual */protected void WashEvent(long realTime,long now,int touch,int tx,int ty, CoinManager coin) {
		_PlayerData P = _PlayerData.instance();
		P._realTimeYogore = realTime; 

		_canWalk = false;

		// Walks to (320,500). The brush starts at (320,400) on arrival.
		if( _eventStep == 0 ) {
			//   目標位置へ向かう
			setTargetPos(320.0,500.0);
			setWalk();
			_itemStep = 0;
			_eventStep = 10;
		}

		if( 10 == _eventStep ) {
			//   歩いていく
			_canWalk = true;
			if( 12 < ++_eventAnimCnt ) {
				_eventAnimCnt = 0;
				_bodyState++;	//--anime step
				_bodyState %= _bodylist.length;
			}

			mabataki(now);
			if( arriveTarget(30.0) ) {
				_eventAnimCnt = 0;
				_eventStep = 20;
				_bodyState = 0;
				_lastX = 320;
				_lastY = 400;
				_coincnt = 0;
				// The dirt overlay fades from full strength, dropping by 20% at each wash frame.
				_effectAlpha = 1.0f;
				setWash();
			}
		}

		if( 20 == _eventStep ) {
			_specialZorder = 1800;

			// `se06` is requested every frame with `true` and stopped once scrubbing ends.
			Sound.instance().play(R.raw.se06,true);
			int  lastItemStep = _itemStep;

			// The first frame of a touch moves the anchor to the finger, so no jump from the old
			// position is counted. Later frames add the straight distance, for example (100,100)
			// to (103,104) adds 5.
			if( 1 == touch ) {
				_lastX = tx;
				_lastY = ty;
			}

			if( 1 <= touch ) {
				float ax = tx - _lastX;
				float ay = ty - _lastY;
				float l = (float)Math.sqrt(ax*ax + ay*ay);
				_itemStep += l;
				_lastX = tx;
				_lastY = ty;
			}

			int    IS        = _itemStep;
			boolean  ISflg;
			// The brush image flips every 50 px of drag: `wash1` for 0..49 of each 100, `wash2`
			// for 50..99.
			IS %= 100;
			ISflg = (IS < 50) ? true : false;
			_item.path( (ISflg) ? "wash1.png" : "wash2.png" );
			_item.visible(true).center(true).x(_lastX).y(_lastY).zorder(1000);

			// Only drag made while `inner(tx,ty,100)` holds moves the wash forward. `_itemStep`
			// itself grows regardless.
			if( inner(tx,ty,100) ) {
				_eventAnimCnt += (_itemStep-lastItemStep);
			}

			// Each 241 px or more of counted drag gives a coin while under ten, fades the overlay
			// and advances one wash frame. Past the last frame the sound stops and step 30
			// follows.
			if( 240 < _eventAnimCnt ) {
				_eventAnimCnt = 0;
				if( _coincnt < 10 ) {
					_coincnt++;
					coin.add(now, tx,ty);
				}
				//-----------------------
				_effectAlpha *= 0.8f;
				//-----------------------
				if( _bodylist.length <= ++_bodyState ) {
					_bodyState = _bodylist.length-1;
					Sound.instance().stop(R.raw.se06);
					_eventStep = 30;
				}
			}

		}

		if( 30 == _eventStep ) {
			//   入浴終了
			_specialZorder = 0;
			Sound.instance().stop(R.raw.se06);
			// Setting `_yogore` to 5 selects the empty effect rows, so stay and walk frames lose
			// the dirt overlay. The loop tops coins up to ten; for example, 4 already given adds
			// 6.
			P._yogore = 5;
			P._sinrai+=2;
			for(int I = _coincnt ; I < 10 ; I++ ) coin.add(now,tx,ty);
			
			_item.visible(false);
			Sound.instance().play(R.raw.se07,false);
			
			_eventStep = 40;
			_bodyState = 0;
			_eventAnimCnt = 0;
			setHappy();
		}

		if( 40 == _eventStep ) {
			//   喜び
			_specialZorder = 1800;
			// Waits for `running(2)` to report true, then adds the "wash" exp. Meanwhile the happy
			// frames advance every 13 calls and hold on the last one.
			if( _LVeffect.running(2) ) {
				_eventStep = 50;
				ScriptDataex.DATA A = Global._script._ex.search("wash");
				P._exp += A.ex;
			}

			if( 12 < ++_eventAnimCnt ) {
				_eventAnimCnt = 0;
				if( _bodylist.length <= ++_bodyState ) {
					_bodyState = _bodylist.length-1;
				}
			}
		}
		
		if( 50 == _eventStep ) {
			_specialZorder = 0;
			// The effect stops before the closing line is spoken and the five-call pause begins.
			_LVeffect.stop();
			local_talk(now, "wash_fin");
			_eventAnimCnt = 0;
			_eventStep = 60; 
		}
		if( 60 == _eventStep ) {
			if( 5 <= ++_eventAnimCnt ) {
				_eventAnimCnt = 0;
				_eventStep = -1;	// for finish
				_bodyState = 0;
				_state = 0;
			}
		}

	}
	//----------------------------------------------------------------------------
	/* virtual */protected void sweepEvent(long realTime,long now, int touch, int tx, int ty, HeyaYogore heya, CoinManager coin) {
		_PlayerData P = _PlayerData.instance();
		P._realTimeHeya = realTime; 

		_canWalk = false;

		// Sweeping starts on the spot with stay frames and goes straight to step 20, with no walk
		// first.
		if( _eventStep == 0 ) {
			setStay();
			_bodyState = 0;
			_itemStep = 0;
			_eventStep = 20;
			//-----------------------------------------------------------------
			_lastX = 320;
			_lastY = 400;
			_coincnt = 0;
			//-----------------------------------------------------------------
		}

		if( 20 == _eventStep ) {

			// The brush half before this frame's drag is remembered so a change can be detected.
			int  lastItemStep = _itemStep;
			boolean lastISflg;
			int lastIS = _itemStep;
			lastIS %= 100;
			lastISflg = (lastIS < 50);

			if( 1 == touch ) {
				_lastX = tx;
				_lastY = ty;
			}

			if( 1 <= touch ) {
				float ax = tx - _lastX;
				float ay = ty - _lastY;
				float l = (float)Math.sqrt(ax*ax + ay*ay);
				_itemStep += l;
				_lastX = tx;
				_lastY = ty;
			}

			boolean  ISflg;
			int    IS        = _itemStep;
			IS %= 100;
			ISflg = (IS < 50) ? true : false;
			// `se05` plays each time the drag crosses a 50 px boundary, which is the same moment
			// the brush image flips.
			if( ISflg != lastISflg ) {
				Sound.instance().play(R.raw.se05,false);
			}
			_item.path( (ISflg) ? "clean1.png" : "clean2.png" );
			_item.visible(true).center(true).x(_lastX).y(_lastY).zorder(1000);

			// Unlike washing, all drag counts here wherever the finger is.
			_eventAnimCnt += (_itemStep-lastItemStep);

			// Each 37 px or more calls `heya.sweep` and compares `P._heya` before and after. A
			// change gives two coins while fewer than ten have been given. Reaching 5 ends the
			// sweep.
			if( 36 < _eventAnimCnt ) {
				_eventAnimCnt = 0;

				int    heyaBefore = P._heya;
				heya.sweep(realTime,touch,tx,ty);
				int    heyaAfter = P._heya;

				if( heyaAfter != heyaBefore ) {
					if( _coincnt < 10 ) {
						_coincnt+=2;
						coin.add(now,tx,ty);
						coin.add(now,tx,ty);
					}
				}

				if( 5 == heyaAfter ) {
					_eventStep = 30;
				}
			}
		}

		if( 30 == _eventStep ) {
			P._sinrai+=2;
			// Coins are topped up to ten, then the hero walks to (320,500) for the finish.
			for(int I = _coincnt ; I < 10 ; I++ ) coin.add(now,tx,ty);
			_item.visible(false);
			setTargetPos(320.0,500.0);
			setWalk();
			_eventStep = 40;
			_bodyState = 0;
			_eventAnimCnt = 0;
		}

		if( 40 == _eventStep ) {
			//   歩いていく
			_canWalk = true;
			if( 12 < ++_eventAnimCnt ) {
				_eventAnimCnt = 0;
				_bodyState++;	//--anime step
				_bodyState %= _bodylist.length;
			}

			mabataki(now);
			if( arriveTarget(30.0) ) {
				_eventAnimCnt = 0;
				_eventStep = 50;
				_bodyState = 0;
				// `se07` plays on arrival, and step 50 waits for the effect.
				Sound.instance().play(R.raw.se07,false);
			}
		}

		if( 50 == _eventStep ) {
			_specialZorder = 1800;
			// Stays at step 50 until `running(0)` returns true, then adds the "clean" exp.
			if( _LVeffect.running(0) ) {
				_eventStep = 60;
				ScriptDataex.DATA A = Global._script._ex.search("clean");
				P._exp += A.ex;
			}
		}

		if( 60 == _eventStep ) {
			_specialZorder = 0;
			_LVeffect.stop();
			local_talk(now, "clean_fin");
			_eventAnimCnt = 0;
			_eventStep = 70;
		}
		if( 70 == _eventStep ) {
			// A five-call pause, then the event ends.
			if( 5 <= ++_eventAnimCnt ) {
				_eventAnimCnt = 0;
				_eventStep = -1;	// for finish
				_bodyState = 0;
				_state = 0;
			}
		}
	}
	//----------------------------------------------------------------------------
	/* virtual */protected void happyEvent(long now, boolean next_enable) {
		_canWalk = false;


		if( _eventStep == 0 ) {
			//   目標位置へ向かう
			setTargetPos(320.0,500.0);
			setWalk();
			_eventStep = 10;
		}

		if( 10 == _eventStep ) {
			//   歩いていく
			_canWalk = true;
			if( 12 < ++_eventAnimCnt ) {
				_eventAnimCnt = 0;
				_bodyState++;	//--anime step
				_bodyState %= _bodylist.length;
			}
			mabataki(now);
			if( arriveTarget(30.0) ) {
				_eventAnimCnt = 0;
				_eventStep = 15;
				_bodyState = 0;
				setStay();
			}
		}

		if( 15 == _eventStep ) {
			// The hero stands still for 51 calls before `se08` and the happy frames start.
			if( 50 < ++_eventAnimCnt ) {
				_eventAnimCnt = 0;
				_eventStep = 20;
				_bodyState = 0;
				Sound.instance().play(R.raw.se08,false);
				setHappy();
			}
		}
		if( 20 == _eventStep ) {
			_specialZorder = 1800;
			// Happy frames hold on the last one until `running(1)` returns true.
			if( _LVeffect.running(1) ) {
				_eventStep = 30;
			}
			if( 12 < ++_eventAnimCnt ) {
				_eventAnimCnt = 0;
				_bodyState++;
				if( _bodylist.length <= _bodyState ) {
					_bodyState = _bodylist.length-1;
				}
			}
		}
		if( 30 == _eventStep ) {
			// Applies a level gain only if the gauge is full, then watches the effect again.
			levelUpEnd();
			_eventStep = 40;
			_eventAnimCnt = 0;
		}
		if( 40 == _eventStep ) {
			// Another `running(1)` result sends the machine back to step 30, so another
			// `levelUpEnd` runs.
			if( _LVeffect.running(1) ) {
				_eventStep = 30;
			}
			if( 10 <= ++_eventAnimCnt ) {
				_eventAnimCnt = 0;
				// Every ten calls it checks `next_enable`. While it is true the event stays at
				// step 40 and the effect keeps running.
				if( !next_enable ) {
					_specialZorder = 0;
					_LVeffect.stop();
					_eventStep = -1;	// for finish
					_state = 0;
				}
			}
		}
	}
	//----------------------------------------------------------------------------
	/* virtual */protected void hungryEvent(long now) {
		_canWalk = false;
		// The "hungry" line is requested on every call, including the finishing one.
		local_talk(now, "hungry");
		if( _eventStep == 0 ) {
			setHungry();
			_eventAnimCnt = 0;
			_eventStep = 20;
			_bodyState = 0;
		}
		if( 20 == _eventStep ) {
			//   悲しいアニメーション
			if( 10 < ++_eventAnimCnt ) {
				_eventAnimCnt = 0;
				_bodyState++;
				if( _bodylist.length <= _bodyState ) {
					_bodyState = _bodylist.length-1;
					_eventStep = 30;
				}
			}
		}
		if( 30 == _eventStep ) {
			_eventStep = -1;	// for finish
			_state = 0;
		}
	}
	//----------------------------------------------------------------------------
	private void local_talk(long now,String tag) {
		super.talk(now,tag);
	}
	//----------------------------------------------------------------------------
	public boolean chkLvup() {
		boolean sts = false;
		// Full at 1.0. A gauge above 1 also counts.
		if( 1.0f <= levelGage() ) {
			sts = true;
		}
		return sts;
	}
	//----------------------------------------------------------------------------
	public void levelUpEnd() {
		if( chkLvup() ) {
			// Exp resets to 0 rather than carrying over. For example, 130 exp against a need of
			// 100 leaves 0, not 30, and adds one level.
			_PlayerData.instance()._exp = 0;
			_PlayerData.instance()._level++;
		}
	}
	//----------------------------------------------------------------------------
	public float levelGage() {
		//　一ゲージ（%）としてではなく一(100%)で１とする	
		float ratio = 1.0f;

		_PlayerData P = _PlayerData.instance();
		int    level = P._level;

		// With no level entry the ratio stays 1.0, so `chkLvup` reports true.
		ScriptDatalevel.DATA L = Global._script._level.search(level);
		if( L != null ) {
			// A need of 99999 or more caps the gauge at 0.99, so that level never rises. A need of
			// 0 gives 0.
			if( 99999 <= L.ex ) {
				ratio = 0.99f;
			} else {
				
				int M = L.ex;
				if( M == 0 )	ratio = 0.0f;
				else {
					int N = P._exp;
					// Plain exp over need; for example, 45 of 60 gives 0.75. It is not clamped.
					ratio = 1.0f * (float)(N)/(float)(M);
				}
			}
		}
		return ratio;
	}
	//----------------------------------------------------------------------------
	public void updateTalk(long now, int touch,int tx,int ty) {

		// Only the first frame of a touch inside `inner(tx,ty,250)` triggers the "touch" line.
		if( 1 == touch && inner(tx,ty, 250) ) {
			local_talk(now, "touch");
		}

	}
	//----------------------------------------------------------------------------
}
