// Stand-in for the TTS engine's voice output callback: receives size bytes of PCM in buf.data.
package com.velvalia.ejtts;

public interface VoiceOutputCallback {
    int callBackProc(long phWave, VoiceBuffer buf, long size);
}
