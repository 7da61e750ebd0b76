/*
 * Logs AudioTrack position callbacks for a PcmPlayer; marker callbacks also log a byte offset
 * built from the player's counter.
 */
package com.velvalia.player;

import android.media.AudioTrack;
import android.util.Log;

class PlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener {
	final PcmPlayer player;

	PlaybackListener(PcmPlayer player) {
		this.player = player;
	}

	@Override
	public void onMarkerReached(AudioTrack track) {
		// Offset is index × chunkSize × 4, for example 2 × 640 × 4 = 5120. Each callback advances
		// the counter.
		Log.d("TTSCommonPlayer", ">>> marker reached "
				+ player.nextIndex() * player.chunkSize * 4);
	}

	@Override
	public void onPeriodicNotification(AudioTrack track) {
		Log.d("TTSCommonPlayer", ">>> period read");
	}

}
