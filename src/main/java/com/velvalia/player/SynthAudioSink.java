/*
 * Receives synthesized audio chunks from the engine and copies them into a RingBuffer, checking
 * the Synthesizer's shared status first. It blocks while synthesis is paused and asks the engine
 * to stop instead of writing once a stop is requested. setBuffer must be called before synthesis
 * starts, because callBackProc writes to sink.
 */
package com.velvalia.player;

import com.velvalia.ejtts.TTSEngine;
import com.velvalia.ejtts.VoiceBuffer;
import com.velvalia.ejtts.VoiceOutputCallback;

class SynthAudioSink implements VoiceOutputCallback {

	final Synthesizer synth;
	RingBuffer sink;
	Counter listener;
	Synthesizer synthRef;

	SynthAudioSink(Synthesizer synth) {
		this.synth = synth;
		sink = null;
		listener = null;
		synthRef = null;
	}

	@Override
	public int callBackProc(long phWave, VoiceBuffer paramBuffer, long size) {
		// block while synthesis is paused
		while (synth.status == 4) {
			try {
				// Polls every 300 ms; an interrupt is ignored, and the loop keeps waiting.
				Thread.sleep(300L);
			} catch (InterruptedException e) {
				
			}
		}
		// a stop was requested
		if (synth.status == 5) {
			TTSEngine.jtTTSSynthStop(synth.handle.value);
		} else {
			// Copies size bytes from the start of the engine's buffer.
			sink.write(paramBuffer.data, (int) size);
		}

		return 0;
	}

	public int setBuffer(RingBuffer buffer) {
		sink = buffer;
		return 0;
	}
}
