package com.milerix;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records the microphone, 8 kHz 16-bit mono PCM, and hands each buffer read to the device's talk
 * channel through gxSelectUFOActivity.sendTalkData until stopRecording.
 */
public class TalkThread extends Thread
{
	private static final int SAMPLE_RATE = 8000;
	private AudioRecord audioRecord = null;
	private byte[] talkBuf = null;
	/**
	 * volatile, so the loop sees the false written by stopRecording on another thread.
	 */
	private volatile boolean recording = false;

	public void startRecording()
	{
		// This is the smallest buffer for 8 kHz 16-bit mono; each read fills at most that many
		// bytes.
		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		talkBuf = new byte[bufferSize];
		audioRecord.startRecording();
		// Set before start(), so the loop does not end at once.
		recording = true;
		start();
	}

	/**
	 * Waits for the loop to end, so the microphone is free again when this returns.
	 */
	public void stopRecording()
	{
		recording = false;
		try
		{
			join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void run()
	{
		while (recording)
		{
			int n = audioRecord.read(talkBuf, 0, talkBuf.length);
			if (n > 0)
			{
				gxSelectUFOActivity.sendTalkData(talkBuf, n, gxSelectUFOActivity.talkSample,
						gxSelectUFOActivity.talkFormat);
			}
		}
		// Stopped and released on this thread after the last read, so no read runs against a
		// released recorder.
		audioRecord.stop();
		audioRecord.release();
	}
}
