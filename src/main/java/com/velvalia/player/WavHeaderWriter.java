/*
 * Writes a 44-byte RIFF/WAVE header for mono PCM at the start of a file. RandomAccessFile writes
 * numbers big-endian, so each int and short is byte-swapped first to land little-endian on disk.
 */
package com.velvalia.player;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

class WavHeaderWriter {
	final WavFileWriter writer;
	private String riffTag;
	private String waveTag;
	private String fmtTag;
	private String dataTag;

	public WavHeaderWriter(WavFileWriter writer) {
		this.writer = writer;

		this.riffTag = "RIFF";
		this.waveTag = "WAVE";
		this.fmtTag = "fmt ";
		this.dataTag = "data";
	}

	public int reverseEndian(int x) {
		// For example, 0x12345678 becomes 0x78563412.
		return (x & 0xFF) << 24 | (x & 0xFF00) << 8 | (x & 0xFF0000) >> 8
				| (x >> 24 & 0xFF);
	}

	public short reverseEndianShort(short x) {
		return (short) (x >> 8 & 0xFF | x << 8 & 0xFF00);
	}

	public boolean writeWaveHeader(File file, int sampleRate,
			short bitsPerSample, int dataSize) {
		try {
			RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
			try (randomAccessFile) {
				// Mode "rw" does not truncate, so seeking to 0 rewrites only the header and keeps
				// the appended audio.
				randomAccessFile.seek(0L);
				randomAccessFile.writeBytes(riffTag);
				// RIFF chunk size is the data size plus the 36 header bytes that follow this
				// field.
				randomAccessFile.writeInt(reverseEndian(dataSize + 36));
				randomAccessFile.writeBytes(this.waveTag);

				randomAccessFile.writeBytes(this.fmtTag);
				randomAccessFile.writeInt(reverseEndian(16));
				// Format tag 1 (PCM), then a channel count of 1.
				randomAccessFile.writeShort(reverseEndianShort((short) 1));
				randomAccessFile.writeShort(reverseEndianShort((short) 1));
				randomAccessFile.writeInt(reverseEndian(sampleRate));
				// Byte rate: for example, 16 × 16000 / 8 = 32000 bytes per second.
				randomAccessFile.writeInt(reverseEndian(bitsPerSample
						* sampleRate / 8));
				randomAccessFile.writeShort(reverseEndianShort((short) (bitsPerSample / 8)));
				randomAccessFile.writeShort(reverseEndianShort(bitsPerSample));

				randomAccessFile.writeBytes(this.dataTag);
				randomAccessFile.writeInt(reverseEndian(dataSize));
			} catch (IOException e) {
				return false;
			}
		} catch (FileNotFoundException e) {
			return false;
		}
		return true;
	}
}
