package com.gx_toy.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.media.SoundPool;

/**
 * A short sound played on demand: the camera's shutter sound, or a sound resource of the app.
 */
public class Media
{
	private MediaActionSound shutterSound = null;
	private SoundPool soundPool = null;
	private int soundId = 0;

	/**
	 * The camera's shutter sound.
	 */
	public Media(Context context)
	{
		// shutterSound is set only by this constructor, and Play picks the sound by it.
		shutterSound = new MediaActionSound();
		shutterSound.load(MediaActionSound.SHUTTER_CLICK);
	}

	/**
	 * The sound resource resId, loaded now so Play can start it at once later.
	 */
	public Media(Context context, int resId)
	{
		// One stream at a time. A Play made before the load has finished can stay silent.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(context, resId, 1);
	}

	/**
	 * Plays the sound once.
	 */
	public void Play()
	{
		if (shutterSound != null)
		{
			shutterSound.play(MediaActionSound.SHUTTER_CLICK);
		}
		else
		{
			soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
		}
	}
}
