package com.velvalia.player;

import com.velvalia.ejtts.TTSEngine;
import com.velvalia.ejtts.TtsParam;
import com.velvalia.ejtts.VoiceBuffer;
import com.velvalia.ejtts.VoiceOutputCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes engine output to a WAV file. A header with data size 0 goes first; close() rewrites it
 * with the bytes counted.
 */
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

	public WavFileWriter(Synthesizer synth, String path, TtsParam paramValue) {
		this.synth = synth;
		this.path = new String(path);

		ParamPair formats = new ParamPair();
		fillFormat(paramValue, formats);
		// ParamPair fields are reused here: offset carries the sample rate and flags carries bits
		// per sample.
		sampleRate = formats.offset;
		bitsPerSample = formats.flags;

		headerWriter = new WavHeaderWriter(this);

		file = new File(this.path);
		// Any existing file is removed so appended audio starts right after a fresh header.
		if (file.exists()) {
			file.delete();
		}

		try {
			file.createNewFile();

			failed = !headerWriter.WriteWaveHeader(file, sampleRate,
					bitsPerSample, dataSize);
		} catch (IOException e) {
			failed = true;
		}
	}

	// map the engine's sound format to a sample rate and bits per sample
	private void fillFormat(TtsParam paramValue,
			ParamPair formats) {
		int retVal;
		TtsParam param = new TtsParam();

		retVal = TTSEngine.jtTTSGetParam(paramValue.value, 7, param);

		if ((long) retVal == 0) {
			switch ((int) param.value) {
			case 0:
			case 4:
				formats.offset = 16000;
				formats.flags = 16;
				break;
			case 1:
			case 13:
			case 14:
				formats.offset = 8000;
				formats.flags = 8;
				break;
			case 2:
				formats.offset = 8000;
				formats.flags = 16;
				break;
			case 3:
				formats.offset = 16000;
				formats.flags = 8;
				break;
			case 5:
				formats.offset = 11025;
				formats.flags = 8;
				break;
			case 6:
				formats.offset = 11025;
				formats.flags = 16;
				break;
			case 7:
				formats.offset = 22050;
				formats.flags = 8;
				break;
			case 8:
				formats.offset = 22050;
				formats.flags = 16;
				break;
			case 9:
				formats.offset = 44100;
				formats.flags = 8;
				break;
			case 10:
				formats.offset = 44100;
				formats.flags = 16;
				break;
			case 11:
				formats.offset = 6000;
				formats.flags = 4;
				break;
			case 12:
				formats.offset = 8000;
				formats.flags = 4;
				break;
			default:
				formats.offset = 16000;
				formats.flags = 16;
			}
		} else {
			formats.flags = 16;
			formats.offset = 16000;
		}
	}

	@Override
	public int callBackProc(long phWave, VoiceBuffer paramBuffer, long size) {
		// Opens in append mode for each chunk. dataSize grows only after the write succeeds;
		// an error marks the writer failed.
		try (FileOutputStream file = new FileOutputStream(this.file, true)) {

			file.write(paramBuffer.data, 0, (int) size);

			dataSize += size;
		} catch (FileNotFoundException e) {
			failed = true;
		} catch (IOException e) {
			failed = true;
		}
		return 0;
	}

	public void close() {
		if (!headerWriter.WriteWaveHeader(file, sampleRate,
				bitsPerSample, dataSize)) {
			failed = true;
		}
	}
}
