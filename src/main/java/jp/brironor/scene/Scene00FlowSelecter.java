package jp.brironor.scene;

import com.app.base._PlayerData;

import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.entry.UtilWithConext;

/**
 * Shows nothing: on its first frame it goes on to the next story comic, or to the care game.
 */
public class Scene00FlowSelecter extends _BaseScene
{
	@Override
	public void scene_boot(FunctionalView funcView, RenderHelper screen)
	{
	}

	@Override
	public void scene_destroy()
	{
	}

	@Override
	public void scene_update(FunctionalView funcView, RenderHelper screen, long now)
	{
		int step = chkStoryStep();
		// Scene01Game's rule: the story waits while no comic past the current step has been seen.
		if (_PlayerData.instance()._storyStepLast <= step)
		{
			_changeScene = new Scene01GameManga(UtilWithConext.staticContext(), step + 1);
		}
		else
		{
			_changeScene = new Scene01Game(UtilWithConext.staticContext());
		}
	}
}
