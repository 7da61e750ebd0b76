/*
 * Writes synthesized audio to a WAV file. The constructor reads the engine's sound format,
 * replaces any existing file and writes a 44-byte header with a data size of zero. Each
 * callBackProc appends one chunk and adds its length to dataSize, and close rewrites the header
 * with that total. Errors never throw out of these methods; they only set failed, which callers
 * check after construction and after close.
 */
package com.velvalia.player;

import com.velvalia.ejtts.TTSEngine;
import com.velvalia.ejtts.TtsParam;
import com.velvalia.ejtts.VoiceBuffer;
import com.velvalia.ejtts.VoiceOutputCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class WavFileWriter implements VoiceOutputCallback {
	final Synthesizer synth;
	private String path = null;
	File file = null;
	int sampleRate = 16;
	short bitsPerSample = 16;
	int dataSize = 0;
	// set when the file, its header or a chunk could not be written
	boolean failed = false;
	WavHeaderWriter headerWriter = null;

	public WavFileWriter(Synthesizer synth, String path, TtsParam handle) {
		this.synth = synth;
		this.path = path;

		// Filled by fillFormat from engine parameter 7 and then copied into the fields.
		ParamPair format = new ParamPair();
		fillFormat(handle, format);
		sampleRate = format.sampleRate;
		bitsPerSample = format.bitsPerSample;

		headerWriter = new WavHeaderWriter(this);

		file = new File(this.path);
		// Deleting first means the appended chunks start after a fresh header, not after an old
		// file's data.
		if (file.exists()) {
			file.delete();
		}

		try {
			file.createNewFile();

			// The header written with dataSize 0 takes the first 44 bytes, and chunks are appended
			// after it.
			failed = !headerWriter.writeWaveHeader(file, sampleRate,
					bitsPerSample, dataSize);
		} catch (IOException e) {
			failed = true;
		}
	}

	// map the engine's sound format to a sample rate and bits per sample
	private void fillFormat(TtsParam handle,
			ParamPair format) {
		int retVal;
		TtsParam param = new TtsParam();

		retVal = TTSEngine.jtTTSGetParam(handle.value, 7, param);

		if (retVal == 0) {
			// Same format codes as the player, but 4-bit codes 11 and 12 record 4 bits per sample
			// here.
			switch ((int) param.value) {
			case 0:
			case 4:
				format.sampleRate = 16000;
				format.bitsPerSample = 16;
				break;
			case 1:
			case 13:
			case 14:
				// Code 1, for example, gives 8000 Hz with 8 bits per sample.
				format.sampleRate = 8000;
				format.bitsPerSample = 8;
				break;
			case 2:
				format.sampleRate = 8000;
				format.bitsPerSample = 16;
				break;
			case 3:
				format.sampleRate = 16000;
				format.bitsPerSample = 8;
				break;
			case 5:
				format.sampleRate = 11025;
				format.bitsPerSample = 8;
				break;
			case 6:
				format.sampleRate = 11025;
				format.bitsPerSample = 16;
				break;
			case 7:
				format.sampleRate = 22050;
				format.bitsPerSample = 8;
				break;
			case 8:
				format.sampleRate = 22050;
				format.bitsPerSample = 16;
				break;
			case 9:
				format.sampleRate = 44100;
				format.bitsPerSample = 8;
				break;
			case 10:
				format.sampleRate = 44100;
				format.bitsPerSample = 16;
				break;
			case 11:
				format.sampleRate = 6000;
				format.bitsPerSample = 4;
				break;
			case 12:
				format.sampleRate = 8000;
				format.bitsPerSample = 4;
				break;
			default:
				format.sampleRate = 16000;
				format.bitsPerSample = 16;
			}
		} else {
			// A failed query uses the same 16000 Hz 16-bit setting as an unknown code.
			format.bitsPerSample = 16;
			format.sampleRate = 16000;
		}
	}

	@Override
	public int callBackProc(long phWave, VoiceBuffer buf, long size) {
		// Opens in append mode for each chunk. dataSize grows only after the write succeeds;
		// an error marks the writer failed.
		try (FileOutputStream out = new FileOutputStream(this.file, true)) {

			out.write(buf.data, 0, (int) size);

			// Two 4096-byte chunks, for example, bring dataSize to 8192.
			dataSize += size;
		} catch (FileNotFoundException e) {
			failed = true;
		} catch (IOException e) {
			failed = true;
		}
		// Returns 0 even after a failed write, so the failure shows only in failed.
		return 0;
	}

	public void close() {
		// Overwrites the placeholder header at offset 0 with the final data size.
		if (!headerWriter.writeWaveHeader(file, sampleRate,
				bitsPerSample, dataSize)) {
			failed = true;
		}
	}
}
