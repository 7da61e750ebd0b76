/*
 * Plays synthesized PCM through an Android AudioTrack in streaming mode. init asks the engine,
 * through the manager's handle, for its sound format and maps it to a sample rate and encoding. It
 * sizes the inherited chunk from AudioTrack's minimum buffer and creates the track with four times
 * that buffer. play, pause, write, stop and the volume setters then act on that track, and each
 * does nothing while it is null. The inherited chunkSize is shared with PlaybackListener, which
 * reads it together with the counter behind nextIndex.
 */
package com.velvalia.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.velvalia.ejtts.TtsParam;

public class PcmPlayer extends AbstractPlayer {

	private AudioTrack track = null;
	/**
	 * Sequence number for marker callbacks, advanced only through nextIndex.
	 */
	private int counter = 0;

	public PcmPlayer(RingBuffer buffer) {
		super(buffer);
	}

	public PcmPlayer(RingBuffer buffer, TtsPlayer manager) {
		super(buffer, manager);
	}

	final int nextIndex() {
		// Returns the current value and then increments it, so the first call gives 0.
		return counter++;
	}

	@Override
	protected int pause() {
		if (track != null) {
			try {
				// Pauses only an initialized track; an IllegalStateException from the track is
				// swallowed, and the method returns 0 in every case.
				if (track.getState() == AudioTrack.STATE_INITIALIZED) {
					track.pause();
				}
			} catch (IllegalStateException e) {
			}
		}
		return 0;
	}

	public void changePlayerVolume(boolean volumeUp) {
		if (track != null) {
			// Only a true argument acts, raising both channels to the maximum; false leaves the
			// volume as it is.
			if (volumeUp) {
				track.setStereoVolume(AudioTrack.getMaxVolume(),
						AudioTrack.getMaxVolume());
			}
		}
	}

	/**
	 * Builds the AudioTrack from the engine's sound format (parameter 7). It falls back to 16000
	 * Hz 16-bit PCM when the query fails or the format is unknown.
	 */
	@Override
	public int init() {
		TtsParam param = new TtsParam();
		int retVal;

		// Formats 1, 2, 13 and 14 set only the encoding, so they keep this 8000 Hz; format 2, for
		// example, gives 8000 Hz 16-bit.
		int samplesPerSecond = 8000;
		// The 4-bit formats 11 and 12 keep this first value.
		int encoding = AudioFormat.ENCODING_PCM_FLOAT;

		// A nonzero return skips the switch and takes the 16000 Hz 16-bit branch below.
		retVal = manager.getParam(7, param, manager.getHandle().value);
		// map the engine's sound format to an AudioTrack sample rate and encoding
		if (retVal == 0) {
			switch ((int) param.value) {
			case 0:
			case 4:
				samplesPerSecond = 16000;
				encoding = AudioFormat.ENCODING_PCM_16BIT;
				break;
			case 1:
			case 13:
			case 14:
				encoding = AudioFormat.ENCODING_PCM_8BIT;
				break;
			case 2:
				encoding = AudioFormat.ENCODING_PCM_16BIT;
				break;
			case 3:
				samplesPerSecond = 16000;
				encoding = AudioFormat.ENCODING_PCM_8BIT;
				break;
			case 5:
				samplesPerSecond = 11025;
				encoding = AudioFormat.ENCODING_PCM_8BIT;
				break;
			case 6:
				samplesPerSecond = 11025;
				encoding = AudioFormat.ENCODING_PCM_16BIT;
				break;
			case 7:
				samplesPerSecond = 22050;
				encoding = AudioFormat.ENCODING_PCM_8BIT;
				break;
			case 8:
				samplesPerSecond = 22050;
				encoding = AudioFormat.ENCODING_PCM_16BIT;
				break;
			case 9:
				samplesPerSecond = 44100;
				encoding = AudioFormat.ENCODING_PCM_8BIT;
				break;
			case 10:
				samplesPerSecond = 44100;
				encoding = AudioFormat.ENCODING_PCM_16BIT;
				break;
			case 11:
				samplesPerSecond = 6000;
				break;
			case 12:
				break;
			// Unknown format codes get the same 16000 Hz 16-bit setting as a failed query.
			default:
				samplesPerSecond = 16000;
				encoding = AudioFormat.ENCODING_PCM_16BIT;
			}
		} else {
			samplesPerSecond = 16000;
			encoding = AudioFormat.ENCODING_PCM_16BIT;
		}

		Log.d("TTSCommonPlayer", "arg0 : " + AudioManager.STREAM_MUSIC);
		Log.d("TTSCommonPlayer", "arg1 : " + samplesPerSecond);
		Log.d("TTSCommonPlayer", "arg2 : " + AudioFormat.CHANNEL_OUT_MONO);
		Log.d("TTSCommonPlayer", "arg3 : " + encoding);
		Log.d("TTSCommonPlayer", "arg4 : " + chunkSize * 2);
		Log.d("TTSCommonPlayer", "arg5 : " + AudioTrack.MODE_STREAM);

		// The chunk array holds one minimum-size buffer, while the track's own buffer is four
		// times that size.
		chunkSize = AudioTrack.getMinBufferSize(samplesPerSecond,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, encoding);
		chunk = new byte[chunkSize];
		track = new AudioTrack(AudioManager.STREAM_MUSIC, samplesPerSecond,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, encoding, chunkSize * 4,
				AudioTrack.MODE_STREAM);

		track.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
		// Position callbacks go to PlaybackListener, which only logs them.
		track.setPlaybackPositionUpdateListener(new PlaybackListener(this));
		// The result of the format query is not passed on: init reports 0 once the track is built.
		retVal = 0;

		return retVal;
	}

	@Override
	public int play() {
		if (track != null) {
			try {
				if (track.getState() == AudioTrack.STATE_INITIALIZED) {
					track.play();
				}
			} catch (IllegalStateException e) {

			}
		}
		return 0;
	}

	public void setLoop(boolean isLoop) {

	}

	@Override
	public int setPlayCallBack(PlayCallBack cb) {
		return super.setPlayCallBack(cb);
	}

	public void setVolume(float volume) {
		if (track != null) {
			// The same gain is applied to the left and right channels.
			track.setStereoVolume(volume, volume);
		}
	}

	@Override
	public int stop() {
		Log.d("TTSCommonPlayer", " >>> stop start");
		int retVal = 0;
		if (track != null) {
			// Only a playing track is stopped first; a paused or stopped track goes straight to
			// release.
			if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
				track.stop();
			}
			// The returned value is the play state read before release, for example
			// PLAYSTATE_STOPPED after the stop above.
			retVal = track.getPlayState();
			track.release();
		}
		return retVal;
	}

	@Override
	public int write(byte[] data, int offset, int size) {
		int ret = 0;
		if (track != null) {
			// AudioTrack returns the number of bytes written or a negative error code; 0 is
			// returned when there is no track.
			ret = track.write(data, offset, size);
		}
		return ret;
	}

}
