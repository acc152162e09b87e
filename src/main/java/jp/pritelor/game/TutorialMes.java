package jp.pritelor.game;

import android.graphics.Paint;

import com.app.base._PlayerData;

import jp.brironor.parts.Mes;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

/**
 * The message of each tutorial step (1 feeding and 2 washing / cleaning in the care scene, 3 the
 * farm), closed by a tap. update returns true once the current step's message has been closed
 * (at once for a step without one), until the step changes.
 */
public class TutorialMes {

	private static final String[][] MES = {
		{},
		{
			"欢迎！从今天起就由你来照顾她了。她好像饿了……",
			"点下方的食物喂她吧。",
			"多喂她吃东西，让她升级吧！",
			"升级了！以后也要好好照顾她哦。",
		},
		{
			"现在可以给她洗澡、打扫房间了！",
			"她身上脏了。点「洗澡」按钮吧。",
			"用手指拖动海绵，在她身上来回擦吧。",
			"房间也脏了。点「打扫」按钮吧。",
			"拖动扫帚，把地上的垃圾扫干净吧。",
			"做得好！她和房间都干净了。",
			"脏了就洗澡，乱了就打扫。以后也拜托你了！",
		},
		{
			"",
			"在农田点下方的种子，种下作物吧。",
			"农田的作物长大后会走出来，点它就能收获。",
			"收获的食物可以拿去喂她哦！",
		},
	};

	private final E2dCharcter	_window;
	private final Mes			_mes;
	private int					_type	= 0;
	private int					_step	= 0;
	private boolean				_show	= false;
	private boolean				_press	= false;
	private boolean				_read	= false;

	public TutorialMes(RenderHelper screen) {
		_window = new E2dCharcter(screen, false).path("tutorial_window.png").center(true).x(320).y(300).zorder(50);
		_mes = new Mes(screen, 49, 0xff422521, 28, Paint.Align.CENTER, 18, 0.03f);
		_mes.setPos(320, 300);
	}

	public void setStep(int type, int step) {
		// The end of tutorial 1 (its level up opens washing and cleaning) starts tutorial 2, and the
		// end of 2 leaves 3 waiting at its silent step 1 until the farm takes it on.
		if( 0 == type && (1 == _type || 2 == _type) ) {
			_PlayerData P = _PlayerData.instance();
			P._tutorealType = type = _type + 1;
			P._tutorealStep = step = 1;
		}
		if( type == _type && step == _step ) return;
		_type = type;
		_step = step;
		String s = (0 < type && type < MES.length && 0 < step && step <= MES[type].length) ? MES[type][step - 1] : "";
		_mes.setMes(s);
		_show = 0 < s.length();
		_read = !_show;
		_press = false;
	}

	/** Closes on the release of a touch that began while the message showed. */
	public boolean update(long now, int touch, int tx, int ty) {
		if( _show ) {
			if( 1 == touch ) _press = true;
			if( 0 == touch && _press ) {
				_show = false;
				_read = true;
			}
		}
		_window.visible(_show);
		_mes.setPos(_show ? 320 : -9999, 300);
		_mes.update(now);
		return _read;
	}

	public boolean isVisible() { return _show; }

	/** Tutorials 1 and 2 hold the tabs; 3 does not, as its steps wait on gold and growth. */
	public boolean isTutorial() { return 1 == _type || 2 == _type; }

	public void destroy() {
		_window.destroy();
		_mes.destroy();
	}
}
