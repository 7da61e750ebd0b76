/*
 * Runs one playback session off the caller's thread. It takes the synthesizer and player from the
 * TtsPlayer and starts each on its own thread, then waits for synthesis to end and the buffer to
 * drain. It then deactivates and joins the player and, when a context was given, broadcasts
 * completion.
 */
package com.velvalia.player;

import android.content.Context;
import android.content.Intent;

class PlayerThread extends Thread {

	/**
	 * tts Player 对象
	 */
	private TtsPlayer ttsPlayer;
	private final String threadName = "TTSPlayerThread";
	// 播放完毕后发送广播
	private Context context;

	public PlayerThread(){

	}

	public PlayerThread (TtsPlayer ttsPlayer){
		this.ttsPlayer = ttsPlayer;

	}

	public PlayerThread (TtsPlayer ttsPlayer, Context context){
		this.ttsPlayer = ttsPlayer;
		this.context = context;
	}

	private void sendCompleteBroadcast(){
		Intent intent = new Intent("com.velvalia.action.OnTTSCompleteBroadcast");
		context.sendBroadcast(intent);
	}

	@Override
	public void run() {
		super.run();

		Synthesizer synthesizer = ttsPlayer.getSynthesizer();
		PcmPlayer player = ttsPlayer.getPlayer();
		RingBuffer buffer = ttsPlayer.getAudioBuffer();

		Thread t_syn = new Thread(synthesizer);
		Thread t_play = new Thread(player);
		player.setActive(true);

		t_syn.start();
		t_play.start();
		try {
			t_syn.join();
		} catch (InterruptedException e) {
		}
		// Blocks until the player reads an empty buffer or the buffer is closed; it returns at
		// once if the buffer is already closed.
		buffer.waitForReadComplete();
		player.setActive(false);
		try {
			t_play.join();
		} catch (InterruptedException e) {

		}

		if(context != null){
			sendCompleteBroadcast();
		}

	}
}
