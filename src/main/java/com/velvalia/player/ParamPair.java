package com.velvalia.player;

/**
 * The engine's sound format as WavFileWriter reads it: sample rate and bits per sample.
 */
class ParamPair
{
	int sampleRate;
	short bitsPerSample;
};
