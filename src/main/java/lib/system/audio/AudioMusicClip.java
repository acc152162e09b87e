package lib.system.audio;

import android.media.MediaPlayer;

import lib.system.entry.UtilWithConext;

/**
 * One raw sound resource on a MediaPlayer, made on first play. A looping clip that is already
 * playing goes on; a clip played once starts again from the beginning.
 */
public class AudioMusicClip
{
	private final int	_resId;
	private MediaPlayer	_player	= null;

	public AudioMusicClip(int rawResId)
	{
		_resId = rawResId;
	}

	/**
	 * @param volume the volume out of max
	 */
	public void play(int volume, int max, boolean loop)
	{
		if (_player == null)
		{
			_player = MediaPlayer.create(UtilWithConext.staticContext(), _resId);
			if (_player == null)
			{
				return;
			}
		}
		float level = Math.min(1.0f, (float)volume / max);
		_player.setVolume(level, level);
		if (loop && _player.isPlaying() && _player.isLooping())
		{
			return;
		}
		_player.setLooping(loop);
		if (_player.isPlaying())
		{
			_player.pause();
		}
		_player.seekTo(0);
		_player.start();
	}

	public void stop()
	{
		if (_player != null && _player.isPlaying())
		{
			_player.pause();
			_player.seekTo(0);
		}
	}

	public boolean isPlaying()
	{
		return _player != null && _player.isPlaying();
	}

	public void destroy()
	{
		if (_player != null)
		{
			_player.release();
			_player = null;
		}
	}
}
