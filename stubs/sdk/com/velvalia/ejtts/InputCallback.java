// Stand-in for the TTS engine's text input callback: fills outbuf.data, sets size.value, 0 at the end of the text.
package com.velvalia.ejtts;

public interface InputCallback {
    int callBackProc(ByteArrayRef outbuf, LongRef size);
}
