// Stand-in for the TTS engine's long holder: the same boxed long as TtsParam, under the name the player's API uses.
package com.velvalia.ejtts;

public class LongRef extends TtsParam {
}
