// Stand-in for the TTS engine's value holder (com.velvalia.ejtts): a boxed long the engine reads and fills.
package com.velvalia.ejtts;

public class TtsParam {
    public long value;
}
