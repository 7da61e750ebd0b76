// Stand-in for the TTS engine (com.velvalia.ejtts.TTSEngine, a native library that cannot be had here). It pulls
// the text through the input callback and speaks it as 16 kHz 16-bit mono PCM, a short tone per character,
// delivered through the output callback on the thread that calls jtTTSSynthesize; jtTTSSynthStop ends it promptly.
package com.velvalia.ejtts;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class TTSEngine {
    /** Returned for a handle that jtTTSInit did not make, or that jtTTSEnd released. */
    public static final int ERR_HANDLE = 1;
    /** Returned by jtTTSSynthesize when no input callback is set. */
    public static final int ERR_NO_INPUT = 2;
    /** Parameter 7: output sound format; 0 is 16 kHz 16-bit mono, the only one this stand-in makes. */
    public static final int PARAM_VOICE_FORMAT = 7;
    public static final int SAMPLE_RATE = 16000;
    /** Samples per character: 80 ms. */
    public static final int SAMPLES_PER_CHAR = SAMPLE_RATE * 80 / 1000;

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Engine> engines = new ConcurrentHashMap<>();

    private static class Engine {
        final Map<Integer, Long> params = new ConcurrentHashMap<>();
        InputCallback input;
        VoiceOutputCallback output;
        ProgressCallback progress;
        String backAudio;
        volatile boolean stopped;
    }

    /**
     * Init always succeeds here and ignores the config and resource paths, unlike the engine,
     * which loads them.
     */
    public static int jtTTSInit(String initConfig, String frontRes, String backRes, TtsParam outHandle) {
        long handle = nextHandle.getAndIncrement();
        engines.put(handle, new Engine());
        outHandle.value = handle;
        return 0;
    }

    public static int jtTTSEnd(long handle) {
        return engines.remove(handle) == null ? ERR_HANDLE : 0;
    }

    public static int jtTTSSetParam(long handle, int type, long value) {
        Engine engine = engines.get(handle);
        if (engine == null) {
            return ERR_HANDLE;
        }
        if (type != PARAM_VOICE_FORMAT) {
            engine.params.put(type, value);
        }
        return 0;
    }

    public static int jtTTSGetParam(long handle, int type, TtsParam out) {
        Engine engine = engines.get(handle);
        if (engine == null) {
            return ERR_HANDLE;
        }
        Long value = engine.params.get(type);
        out.value = value == null ? 0 : value;
        return 0;
    }

    public static int jtTTSSetOutputVoiceCB(long handle, VoiceOutputCallback callback) {
        Engine engine = engines.get(handle);
        if (engine == null) {
            return ERR_HANDLE;
        }
        engine.output = callback;
        return 0;
    }

    public static int jtTTSSetProgessCB(long handle, ProgressCallback callback) {
        Engine engine = engines.get(handle);
        if (engine == null) {
            return ERR_HANDLE;
        }
        engine.progress = callback;
        return 0;
    }

    public static int jtTTSSetInputTextCB(long handle, InputCallback callback) {
        Engine engine = engines.get(handle);
        if (engine == null) {
            return ERR_HANDLE;
        }
        engine.input = callback;
        return 0;
    }

    public static int jtTTSSetBackAudio(long handle, String backAudio) {
        Engine engine = engines.get(handle);
        if (engine == null) {
            return ERR_HANDLE;
        }
        engine.backAudio = backAudio;
        return 0;
    }

    public static int jtTTSSynthStop(long handle) {
        Engine engine = engines.get(handle);
        if (engine == null) {
            return ERR_HANDLE;
        }
        engine.stopped = true;
        return 0;
    }

    /** Reads the whole text, then delivers one tone per character until the text ends or a stop is asked. */
    public static int jtTTSSynthesize(long handle) {
        Engine engine = engines.get(handle);
        if (engine == null) {
            return ERR_HANDLE;
        }
        if (engine.input == null) {
            return ERR_NO_INPUT;
        }
        engine.stopped = false;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        ByteArrayRef chunk = new ByteArrayRef();
        chunk.data = new byte[1024];
        LongRef size = new LongRef();
        do {
            size.value = 0;
            engine.input.callBackProc(chunk, size);
            text.write(chunk.data, 0, (int) size.value);
        } while (size.value > 0 && !engine.stopped);

        String speech = new String(text.toByteArray(), StandardCharsets.UTF_8);
        VoiceBuffer voice = new VoiceBuffer();
        voice.data = new byte[SAMPLES_PER_CHAR * 2];
        for (int i = 0; i < speech.length() && !engine.stopped; i = speech.offsetByCodePoints(i, 1)) {
            tone(speech.codePointAt(i), voice.data);
            if (engine.output != null) {
                engine.output.callBackProc(handle, voice, voice.data.length);
            }
        }
        return 0;
    }

    /** A sine tone whose pitch follows the character, little-endian 16-bit; blanks are silence. */
    private static void tone(int codePoint, byte[] pcm) {
        double hertz = Character.isWhitespace(codePoint) ? 0 : 300 + codePoint % 600;
        for (int n = 0; n < SAMPLES_PER_CHAR; n++) {
            short sample = (short) (8000 * Math.sin(2 * Math.PI * hertz * n / SAMPLE_RATE));
            pcm[2 * n] = (byte) sample;
            pcm[2 * n + 1] = (byte) (sample >> 8);
        }
    }
}
