// Stand-in for the TTS engine's voice buffer: PCM that the output callback receives.
package com.velvalia.ejtts;

public class VoiceBuffer {
    public byte[] data;
}
