// Stand-in for the TTS engine's progress callback: the player only passes it on, so it has no members here.
package com.velvalia.ejtts;

public interface ProgressCallback {
}
