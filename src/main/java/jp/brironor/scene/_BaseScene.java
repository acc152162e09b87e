package jp.brironor.scene;

import android.content.Context;

import com.app.base.Global;
import com.app.base._PlayerData;
import com.script.ScriptDatacomic;

import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;

/**
 * Base of every scene. GameSystem writes the frame's touch into _touch/_tx/_ty (0 none, 1 first
 * frame of contact, 2 held; game space), runs scene_update, and swaps to _changeScene when it is set.
 */
public abstract class _BaseScene
{
	public int			_touch			= 0;
	public int			_tx				= 0;
	public int			_ty				= 0;
	public _BaseScene	_changeScene	= null;

	public abstract void scene_boot(FunctionalView funcView, RenderHelper screen);
	public abstract void scene_destroy();
	public abstract void scene_update(FunctionalView funcView, RenderHelper screen, long now);

	public void scene_resume(Context context)
	{
	}

	public void scene_pause(Context context)
	{
	}

	/**
	 * The story step the player's level has reached.
	 */
	public int chkStoryStep()
	{
		// Level 1 waits on comic 1 (step 0), each level up on the next one. The step stays below
		// the last comic's number, so once that comic is seen _storyStepLast is past it for good.
		ScriptDatacomic comic = Global._script._comic;
		return Math.min(_PlayerData.instance()._level, comic.get(comic.size() - 1).number) - 1;
	}
}
