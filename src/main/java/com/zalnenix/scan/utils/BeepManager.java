package com.zalnenix.scan.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Beeps and vibrates briefly when a code is read. The tone player is made on the first beep after
 * each close(), so scanning after a pause still beeps.
 */
public final class BeepManager {

	private static final int beepMillis = 150;
	private static final long vibrateMillis = 200L;

	private final Activity activity;
	private ToneGenerator toneGenerator;

	public BeepManager(Activity activity) {
		this.activity = activity;
		// Volume keys on this screen then adjust the music stream that the beep plays on.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public synchronized void playBeepSoundAndVibrate() {
		if (toneGenerator == null) {
			try {
				// Made lazily; close() releases it, and the next beep makes a new one.
				toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
			} catch (RuntimeException e) {
				// no audio output: vibrate only
			}
		}
		if (toneGenerator != null) {
			// The tone lasts beepMillis, 150 ms; the vibration lasts 200 ms.
			toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, beepMillis);
		}
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(vibrateMillis);
		}
	}

	public synchronized void close() {
		if (toneGenerator != null) {
			toneGenerator.release();
			toneGenerator = null;
		}
	}
}
