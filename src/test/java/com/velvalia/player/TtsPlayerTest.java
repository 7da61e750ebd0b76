/*
 * Plays text through TtsPlayer under Robolectric and captures what reaches the AudioTrack through
 * ShadowAudioTrack's data listener. Every written chunk is appended to one buffer and the last
 * track is kept. An optional hook runs once on the player thread, so a test can pause, stop,
 * replay or change the volume in the middle of playback. Playback runs on its own thread, so tests
 * poll with await for the completion broadcast or a status before they assert.
 */
package com.velvalia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.velvalia.ejtts.LongRef;
import com.velvalia.ejtts.TTSEngine;
import com.velvalia.ejtts.TtsParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TtsPlayerTest {
    /**
     * These are bytes of 16-bit PCM: SAMPLES_PER_CHAR samples of two bytes for each character of
     * text.
     */
    private static final int BYTES_PER_CHAR = TTSEngine.SAMPLES_PER_CHAR * 2;
    private static final String TEXT = "前方路口请右转 then keep left";

    private Application app;
    private TtsPlayer tts;
    private LongRef handle;
    private final ByteArrayOutputStream played = new ByteArrayOutputStream();
    /** Runs on the player thread after each chunk reaches the AudioTrack. */
    private volatile Runnable onWrite;
    private volatile AudioTrack track;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        tts = new TtsPlayer(app);
        handle = new LongRef();
        // init must return 0; handle.value is then the session that every later call passes.
        assertEquals(0, tts.init("", "", "", handle));
        // The buffer is locked because the player thread writes to it while the test thread reads
        // its size.
        ShadowAudioTrack.addAudioDataListener((audioTrack, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
            track = audioTrack;
            if (onWrite != null) {
                onWrite.run();
            }
        });
    }

    private int playedSize() {
        synchronized (played) {
            return played.size();
        }
    }

    /**
     * Polls up to 1000 times, 10 ms apart, about 10 s in all, then checks once more, so a timeout
     * fails on the assertion.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private long status() {
        LongRef status = new LongRef();
        tts.getStatus(status, handle.value);
        return status.value;
    }

    private void awaitCompleteBroadcast() throws Exception {
        await(() -> {
            // a copy: the player's thread may add the broadcast while this looks
            for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
                if (intent != null && "com.velvalia.action.OnTTSCompleteBroadcast".equals(intent.getAction())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void playWritesSpeechToAudioTrackAndBroadcastsCompletion() throws Exception {
        assertEquals(0, tts.play(TEXT, null, handle.value));
        awaitCompleteBroadcast();

        byte[] pcm = played.toByteArray();
        // the speech, then four chunks of silence
        assertEquals(TEXT.length() * BYTES_PER_CHAR + 4 * tts.getPlayer().chunkSize, pcm.length);
        // Bytes 2 and 3 form the second 16-bit sample; at least one being nonzero shows that the
        // output is not all silence.
        assertTrue(pcm[2] != 0 || pcm[3] != 0);
        assertEquals(tts.statusFinished, status());
    }

    @Test
    public void pauseHoldsPlaybackUntilResume() throws Exception {
        // The hook clears itself first, so the pause happens only once, right after the first
        // chunk. await waits both for the paused status and for the hook to have run.
        onWrite = () -> {
            onWrite = null;
            tts.pause(handle.value);
        };
        tts.play(TEXT, null, handle.value);
        await(() -> status() == tts.statusPaused && onWrite == null);
        int sizeWhilePaused = playedSize();
        // No growth over 400 ms shows that output is held. A size below the full speech shows the
        // pause cut in before the end.
        Thread.sleep(400);
        assertEquals(sizeWhilePaused, playedSize());
        assertTrue(sizeWhilePaused < TEXT.length() * BYTES_PER_CHAR);

        assertEquals(0, tts.resume(handle.value));
        awaitCompleteBroadcast();
        assertTrue(playedSize() >= TEXT.length() * BYTES_PER_CHAR);
    }

    @Test
    public void stopEndsPlaybackEarly() throws Exception {
        // Even when stopped from inside the first write, the player still sends the completion
        // broadcast and ends in statusFinished.
        onWrite = () -> {
            onWrite = null;
            tts.stop(0, handle.value);
        };
        tts.play(TEXT, null, handle.value);
        awaitCompleteBroadcast();
        assertEquals(tts.statusFinished, status());
        assertTrue(playedSize() < TEXT.length() * BYTES_PER_CHAR);
    }

    @Test
    public void playToFileWritesWavOfTheText() throws Exception {
        File wav = new File(app.getCacheDir(), "speech.wav");
        assertEquals(0, tts.playToFile("你好", wav.getPath(), handle.value));
        // 44 header bytes plus 2 characters of speech. The second call writes to the same path and
        // gives exactly 44 plus 5 characters, so the file is replaced, not appended to.
        assertEquals(44 + 2 * BYTES_PER_CHAR, wav.length());
        assertEquals(0, tts.playToFile("你好，世界", wav.getPath(), handle.value));
        assertEquals(44 + 5 * BYTES_PER_CHAR, wav.length());

        // Standard WAV header fields: the RIFF size is the length minus 8, and offset 24 holds the
        // sample rate. The byte rate at 28 is 16000 × 2 = 32000 for one 16-bit channel; offset 34
        // holds the bits per sample and offset 40 the data size.
        ByteBuffer header = ByteBuffer.wrap(Files.readAllBytes(wav.toPath()), 0, 44)
                .order(ByteOrder.LITTLE_ENDIAN);
        byte[] tag = new byte[4];
        header.get(tag);
        assertEquals("RIFF", new String(tag, "US-ASCII"));
        assertEquals(wav.length() - 8, header.getInt());
        assertEquals(16000, header.getInt(24));
        assertEquals(32000, header.getInt(28));
        assertEquals(16, header.getShort(34));
        assertEquals(wav.length() - 44, header.getInt(40));
    }

    @Test
    public void playToFileIntoMissingFolderAnswersError() {
        File wav = new File(app.getCacheDir(), "missing/speech.wav");
        // The call answers -1, and no partial file is left behind.
        assertEquals(-1, tts.playToFile("你好", wav.getPath(), handle.value));
        assertFalse(wav.exists());
    }

    @Test
    public void eightBitEngineFormatPlaysAsEightBitPcm() throws Exception {
        // A subclass makes the engine report sound format 9, so the track must be opened as 8-bit
        // at 44100 Hz.
        tts = new TtsPlayer(app) {
            @Override
            public int getParam(int paramID, TtsParam pValue, long session) {
                pValue.value = 9; // sound format 9: 44.1 kHz, 8 bits
                return 0;
            }
        };
        tts.init("", "", "", handle);
        tts.play(TEXT, null, handle.value);
        awaitCompleteBroadcast();
        assertEquals(AudioFormat.ENCODING_PCM_8BIT, track.getAudioFormat());
        assertEquals(44100, track.getSampleRate());
    }

    @Test
    public void volumeSwitchSetsTrackGain() throws Exception {
        // Volume is off before playing. In the first write the track's left gain is read, the
        // volume switched on and read again: 0.00001f when off, AudioTrack.getMaxVolume() when on,
        // with no tolerance.
        tts.changeTTSPlayerVolume(false);
        float[] gains = new float[2];
        onWrite = () -> {
            onWrite = null;
            gains[0] = ReflectionHelpers.getField(track, "mLeftVolume");
            tts.changeTTSPlayerVolume(true);
            gains[1] = ReflectionHelpers.getField(track, "mLeftVolume");
        };
        tts.play(TEXT, null, handle.value);
        awaitCompleteBroadcast();
        assertEquals(0.00001f, gains[0], 0f);
        assertEquals(AudioTrack.getMaxVolume(), gains[1], 0f);
    }

    @Test
    public void refusals() throws Exception {
        int[] again = new int[1];
        // A second play made during playback answers 53. end(0) on a player never initialised
        // answers 5, and playToFile with null text answers 3.
        onWrite = () -> {
            onWrite = null;
            again[0] = tts.play(TEXT, null, handle.value);
        };
        tts.play(TEXT, null, handle.value);
        awaitCompleteBroadcast();
        assertEquals(53, again[0]);

        assertEquals(5, new TtsPlayer(app).end(0));
        assertEquals(3, tts.playToFile(null, new File(app.getCacheDir(), "none.wav").getPath(), handle.value));
    }
}
