// Stand-in for the TTS engine's byte-array holder: the buffer the input callback fills with text.
package com.velvalia.ejtts;

public class ByteArrayRef {
    public byte[] data;
}
