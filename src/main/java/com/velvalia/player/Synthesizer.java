/*
 * Drives the TTS engine through a native handle. init starts the engine, sets UTF-8 input and a
 * second parameter, marks the synthesizer ready and creates a ring buffer if none was given. run,
 * meant for a worker thread, registers an audio sink, progress and text callbacks on that handle,
 * then synthesizes into the ring buffer. playToFile instead synthesizes on the calling thread into
 * a WAV file. The volatile status is shared across threads: pause, resume and stop change it, and
 * SynthAudioSink reads it during callbacks. init must run before run, because run uses the handle
 * copied there.
 */
package com.velvalia.player;

import com.velvalia.ejtts.TTSEngine;

public class Synthesizer implements Runnable {
	final String tagName = "AndroidSynthesizer";
	/**
	 * The default ring buffer is 4 × 4096 = 16384 bytes.
	 */
	public final int bufferSize = 4096;
	com.velvalia.ejtts.TtsParam handle;
	com.velvalia.ejtts.ProgressCallback progressCallback;
	int resultCode = 0;
	SynthAudioSink outputCallback = null;
	WavFileWriter fileCallback = null;

	public final int stateIdle = 0;
	public final int stateReady = 1;
	public final int flagOff = 0;
	public final int flagOn = 1;
	public final int modeNone = 0;
	public final int modeOne = 1;
	public final int modeTwo = 2;
	public final int modeThree = 3;
	public final int modeFour = 4;
	public final int modeFive = 5;

	// 0 idle, 1 ready, 3 running, 4 paused, 5 stopping
	volatile int status = 0;
	RingBuffer audioBuffer = null;
	TextInputCallback textCallback = null;

	public Synthesizer() {
		textCallback = new TextInputCallback();
	}

	public Synthesizer(RingBuffer buf) {
		audioBuffer = buf;
		textCallback = new TextInputCallback();
	}

	public int end(long aHandle) {
		int ret = 0;
		ret = TTSEngine.jtTTSEnd(aHandle);
		// Status returns to idle whatever the engine call returns.
		status = stateIdle;
		return ret;
	}

	public int getParam(int aType, com.velvalia.ejtts.TtsParam aValue, long aHandle) {
		int ret = 0;
		ret = TTSEngine.jtTTSGetParam(aHandle, aType, aValue);
		return ret;
	}

	public synchronized int getStatus() {
		return status;
	}

	public synchronized int getStatus(com.velvalia.ejtts.TtsParam aStatus,
			long aHandle) {
		// Copies the current status into aStatus; the handle is ignored, and the result is always
		// 0.
		aStatus.value = status;
		return 0;
	}

	public String getText() {
		return textCallback.getText();
	}

	public int init(String aInitConfig, String aFrontRes, String aBackRes,
			com.velvalia.ejtts.TtsParam aHandle) {
		try {
			// Exceptions from engine start-up are swallowed, and the handle value is copied
			// whether or not start-up succeeded.
			TTSEngine.jtTTSInit(aInitConfig, aFrontRes, aBackRes, aHandle);
		} catch (Exception aException) {

		}
		handle = new com.velvalia.ejtts.TtsParam();
		handle.value = aHandle.value;

		// input text encoding: UTF-8 (code page 65001)
		resultCode = TTSEngine.jtTTSSetParam(aHandle.value, 3, 65001);
		if (resultCode != 0) {
			return resultCode;
		}
		// Status becomes ready only after the encoding is set; if the next call fails, the status
		// stays ready and its error code is returned.
		status = stateReady;

		resultCode = TTSEngine.jtTTSSetParam(aHandle.value, 9, 1);
		if (resultCode != 0) {
			return resultCode;
		}

		// A buffer is created only when none came through the constructor or setAudioBuffer.
		if (audioBuffer == null) {
			audioBuffer = new RingBuffer();
			audioBuffer.create(4 * bufferSize);
			audioBuffer.open();
		}

		return resultCode;
	}

	public int pause(long aHandle) {
		int ret = 0;
		// Pausing is allowed only from running (3); any other state gives 52 and changes nothing.
		if (getStatus() != 3) {
			ret = 52;
		} else {
			setStatus(4, aHandle);
		}
		return ret;
	}

	/**
	 * Runs synthesis on the calling thread. The WAV header is rewritten after synthesis returns,
	 * so it carries the final byte count. Returns -1 when the file cannot be written.
	 */
	public int playToFile(String aText, String aFilename, long aHandle) {

		int ret = 0;
		com.velvalia.ejtts.TtsParam aParam = new com.velvalia.ejtts.TtsParam();
		aParam.value = aHandle;
		// The writer reads the sound format and writes a header with zero data size at
		// construction.
		fileCallback = new WavFileWriter(this, aFilename, aParam);
		if (fileCallback.failed) {
			return -1;
		}
		// A fresh text callback is used, separate from the one run registers.
		textCallback = new TextInputCallback();
		setText(aText);
		resultCode = TTSEngine.jtTTSSetOutputVoiceCB(aParam.value, fileCallback);
		resultCode = TTSEngine.jtTTSSetInputTextCB(aParam.value, textCallback);

		resultCode = TTSEngine.jtTTSSynthesize(aParam.value);

		// Rewrites the header with the byte count gathered by the chunk callbacks.
		fileCallback.close();
		if (fileCallback.failed) {
			ret = -1;
		}
		return ret;
	}

	public int resume(long aHandle) {
		int ret = 0;
		// Resuming is allowed only from paused (4).
		if (getStatus() != 4) {
			ret = 52;
		} else {
			setStatus(3, aHandle);
		}
		return ret;
	}

	@Override
	public void run() {
		// A new sink is built for each run, bound to whatever audioBuffer is set at that moment.
		outputCallback = new SynthAudioSink(this);
		outputCallback.setBuffer(audioBuffer);
		resultCode = TTSEngine.jtTTSSetOutputVoiceCB(handle.value, outputCallback);
		resultCode = TTSEngine.jtTTSSetProgessCB(handle.value, progressCallback);
		resultCode = TTSEngine.jtTTSSetInputTextCB(handle.value, textCallback);

		com.velvalia.ejtts.TtsParam aParam = new com.velvalia.ejtts.TtsParam();
		resultCode = TTSEngine.jtTTSGetParam(handle.value, 0, aParam);

		resultCode = TTSEngine.jtTTSSynthesize(handle.value);

		// Both references are dropped once synthesis returns.
		outputCallback = null;
		textCallback = null;
	}

	public void setAudioBuffer(RingBuffer buf) {
		audioBuffer = buf;
	}

	public int setBackAudio(String aBackAudio, long aHandle) {
		int ret = 0;
		ret = TTSEngine.jtTTSSetBackAudio(aHandle, aBackAudio);
		return ret;
	}

	public int setParam(int aType, long aValue, long aHandle) {
		int ret = 0;
		ret = TTSEngine.jtTTSSetParam(aHandle, aType, aValue);
		return ret;
	}

	public void setProgress(com.velvalia.ejtts.ProgressCallback progress, long aHandle) {
		// Stored for the next run; the handle argument is ignored.
		progressCallback = progress;
	}

	public synchronized int setStatus(long aStatus, long aHandle) {
		// Synchronized with getStatus, while the field's volatile modifier covers the sink's
		// unsynchronized reads.
		status = (int) aStatus;
		return 0;
	}

	public int setText(String aText) {
		textCallback.setText(aText);
		return 0;
	}

	public void setTextCB(TextInputCallback aCallback) {
		textCallback = aCallback;
	}

	public int stop(int aMode, long aHandle) {
		int ret = 0;

		// From paused, status is set to 5 before the engine stop, so the sink's pause loop exits
		// and skips further writes.
		if (getStatus() == 4) {
			setStatus(5, aHandle);
			ret = TTSEngine.jtTTSSynthStop(aHandle);
		} else if (getStatus() != 3) {
			ret = 52;
		} else {
			// From running, the engine stop comes first; 52 is returned for any state other than
			// running or paused.
			TTSEngine.jtTTSSynthStop(aHandle);
			setStatus(5, aHandle);
			// in blocking mode, wait until the synthesis thread is back to ready
			while ((aMode == 1) && (getStatus() != stateReady)) {
				try {
					Thread.yield();
					Thread.sleep(2L);
				} catch (InterruptedException e) {

				}
			}
		}

		return ret;
	}
}
