/*
 * Front end for text-to-speech playback built around a Synthesizer, a RingBuffer and a PcmPlayer.
 * init creates the synthesizer, and play builds a fresh buffer and player for each utterance. In
 * mode 1 it runs synthesis and playback itself and blocks until both end; in mode 0 it hands them
 * to a PlayerThread and returns at once. AbstractPlayer reads the status constants through this
 * object. Most other calls forward to the synthesizer and return 0 when none exists.
 */
package com.velvalia.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.util.Log;

import com.velvalia.ejtts.LongRef;
import com.velvalia.ejtts.ProgressCallback;

public class TtsPlayer {
	private final String tag = "TTSPlayer";
	public final int statusNone = 0;
	public final int statusReady = 0;
	public final int statusFinished = 1;
	public final int statusReserved = 2;
	public final int statusPlaying = 3;
	public final int statusPaused = 4;
	public final int statusComplete = 5;
	RingBuffer audioBuffer = null;
	Synthesizer synthesizer = null;
	PcmPlayer player = null;
	/**
	 * Read once when the class loads; volume starts here, and init resets it to this value.
	 */
	private static final float maxVolume = AudioTrack.getMaxVolume();
  private int playMode;
	private float volume = maxVolume;
	// 播放完毕后发送广播
	private Context context;
	private LongRef handle;

	public TtsPlayer() {
	}

	public TtsPlayer(Context context) {
		this.context = context;
	}

	private void sendCompleteBroadcast(){
		Intent intent = new Intent("com.velvalia.action.OnTTSCompleteBroadcast");
		context.sendBroadcast(intent);
	}

	/**
	 * 调整TTS播放引擎的音量大小
	 *
	 * @param isMaxVolume
	 *            true------最大音量，false-------最小音量
	 */
	public void changeTTSPlayerVolume(boolean isMaxVolume) {

		if (isMaxVolume) {
			volume = AudioTrack.getMaxVolume();
		}else{
			volume = 0.00001f;
		}

		// Without a player the value is only stored; play applies it to the next player it builds.
		if(player != null){
			player.setVolume(volume);
		}
	}

	/**
	 * Returns 5 with no synthesizer and 53 while playing; otherwise it forwards to the synthesizer
	 * and drops the synthesizer, player and handle references whatever the result.
	 */
	public int end(long session) {
		int res = 0;
		do {
			if (synthesizer == null) {
				res = 5;
				break;
			}

			if (synthesizer.getStatus() == statusPlaying) {
				res = 53;
				break;
			}
			res = synthesizer.end(session);
			synthesizer = null;
			player = null;
			this.handle = null;
		} while (false);
		return res;
	}

	public RingBuffer getAudioBuffer() {
		return this.audioBuffer;
	}

	public LongRef getHandle() {
		return handle;
	}

	public int getParam(int paramID, com.velvalia.ejtts.TtsParam pValue, long session) {

		return synthesizer.getParam(paramID, pValue, session);

	}

	public PcmPlayer getPlayer() {
		return this.player;
	}

	/**
	 * Without a synthesizer it returns statusNone and leaves pStatus untouched.
	 */
	public int getStatus(LongRef pStatus, long session) {
		int res = 0;
		if (synthesizer == null)
			res = statusNone;
		else {
			res = synthesizer.getStatus(pStatus, session);
		}
		return res;
	}

	public Synthesizer getSynthesizer() {
		return this.synthesizer;
	}

	public int init(String sInitConfig, String sFrontRes,
			String sBackRes, LongRef handle) {
		int res = 0;
		volume = maxVolume;
		do {
			// The synthesizer is assigned before its init result is checked, so it stays set even
			// when init fails; handle is stored only on success.
			synthesizer = new Synthesizer();
			if ((res = synthesizer.init(sInitConfig, sFrontRes, sBackRes,
					handle)) != 0) {
				break;
			}
			this.handle = handle;
		} while (false);
		return res;
	}

	public int pause(long session) {
		int res = 0;
		if (synthesizer == null)
			res = 0;
		else
			res = synthesizer.pause(session);
		return res;
	}

	public int play(String speech, PlayCallBack playCallBack, long session) {
		int res = 0;
		do {
			Log.d(tag, "speech = "+ speech);
			LongRef pStatus = new LongRef();
			getStatus(pStatus, session);
			// A paused session is resumed and speech is ignored; a playing or complete one makes
			// play return 53 without touching it.
			if (pStatus.value == statusPaused) {
				resume(session);
			} else if (pStatus.value == statusPlaying) {
				res = 53;
				break;
			} else if (pStatus.value == statusComplete) {
				res = 53;
				break;
			} else {
				audioBuffer = new RingBuffer();
				// 16384 bytes, so a blocked writer resumes once reads bring the content down to
				// 8192.
				audioBuffer.create(16384);
				audioBuffer.open();
				// The buffer is built before the synthesizer is checked; without one it is shut
				// and dropped, and play returns 0.
				if (synthesizer == null) {
					audioBuffer.close();
					audioBuffer.destroy();
					audioBuffer = null;
					break;
				} else {
					synthesizer.setAudioBuffer(audioBuffer);
					synthesizer.setTextCB(new TextInputCallback());
					player = new PcmPlayer(audioBuffer, this);
					player.init();
					player.setVolume(volume);
					player.setPlayCallBack(playCallBack);
					// playMode defaults to 0, the parallel mode; any value other than 0 or 1
					// builds the buffer and player but starts nothing.
					if (playMode == 1) {
						synthesizer.setText(speech);
						Thread t_syn = new Thread(synthesizer);
						synthesizer.setStatus(statusPlaying, session);
						Thread t_play = new Thread(player);
						player.setActive(true);
						t_syn.start();
						t_play.start();
						try {
							t_syn.join();
						} catch (InterruptedException e) {
						}
						// Blocks until the player empties the buffer; only then is the player told
						// to leave its loop.
						audioBuffer.waitForReadComplete();
						player.setActive(false);
						try {
							t_play.join();
						} catch (InterruptedException e) {
						}
						player.stop();
						audioBuffer.close();

						if(context!= null){
							sendCompleteBroadcast();
						}

					} else if (playMode == 0) // 0:并行模式
					{
						synthesizer.setText(speech);
						// PlayerThread repeats the start, join and drain steps of mode 1 on its
						// own thread.
						PlayerThread playerThread = new PlayerThread(
								this, context);
						synthesizer.setStatus(statusPlaying, session);
						playerThread.start();

					}
				}
			}
		} while (false);
		return res;
	}

	public int playToFile(String speech, String sFileName, long session) {
		int res = 0;
		do {
			// Returns 3 for null speech and 0 without a synthesizer.
			if (speech == null) {
				res = 3;
				break;
			}
			if (synthesizer == null) {
				res = 0;
				break;
			}
			res = synthesizer.playToFile(speech, sFileName, session);
		} while (false);
		return res;
	}

	public int resume(long session) {
		int res = 0;
		do {
			if (synthesizer == null) {
				res = 0;
				break;
			}
			res = synthesizer.resume(session);
		} while (false);
		return res;
	}

	public int setBackAudio(String audio, long session) {
		int res = 0;
		do {
			if (synthesizer == null) {
				res = 0;
				break;
			}
			res = synthesizer.setBackAudio(audio, session);
		} while (false);
		return res;
	}

	public int setParam(int paramID, long pValue, long session) {
		int res = 0;
		do {
			if (synthesizer == null) {
				res = 0;
				break;
			}
			res = synthesizer.setParam(paramID, pValue, session);
		} while (false);
		return res;
	}

	/**
	 * 设置sdk的播放模式
	 *
	 * @param mode
	 *            1------顺序模式（调用线程等待播放结束）， 0-------并行模式
	 */
	public void setPlayMode(int mode) {
		playMode = mode;
	}

	public int setProgressCB(ProgressCallback callback, long session) {
		int res = 0;
		do {
			// Returns 5 without a synthesizer; otherwise 0, since the result of setProgress is not
			// used.
			if (synthesizer == null) {
				res = 5;
				break;
			}
			synthesizer.setProgress(callback, session);
		} while (false);
		return res;
	}

	public int stop(int immediate, long session) {
		int res = 0;
		do {
			if (synthesizer == null) {
				res = 0;
				break;
			}
			res = synthesizer.stop(immediate, session);
		} while (false);
		return res;
	}
}
