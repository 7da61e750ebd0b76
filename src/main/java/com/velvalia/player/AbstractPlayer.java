/*
 * Drives audio output on its own thread: run pulls PCM chunks from the shared RingBuffer and hands
 * them to the subclass write, steered by the synthesizer status kept in the TtsPlayer manager.
 * While that status is paused it calls pause and polls every 300 ms, then calls play again. A
 * complete status, a closed buffer or setActive(false) ends the loop, after which it writes
 * trailing silence, calls stop, sets the status to finished and runs the callback. Only the
 * two-argument constructor sets manager and chunk, and run needs both.
 */
package com.velvalia.player;

import java.util.Arrays;

public abstract class AbstractPlayer implements Runnable {
	final String tag = "TTSCommonPlayer";
	protected PlayCallBack callback;
	/**
	 * Read only when chunk is allocated in the constructor, so changing it later does not resize
	 * chunk.
	 */
	public int chunkSize = 1024;
	protected RingBuffer buffer;
	protected boolean active;
	protected byte[] chunk;
	protected TtsPlayer manager;

	protected abstract int pause();

	public AbstractPlayer(RingBuffer buffer) {
		this.buffer = buffer;
		this.active = true;
	}

	public AbstractPlayer(RingBuffer buffer, TtsPlayer manager) {
		this.buffer = buffer;
		this.active = true;
		this.manager = manager;
		this.chunk = new byte[this.chunkSize];
	}

	public synchronized boolean getActive() {
		return this.active;
	}

	public int init() {
		return 0;
	}

	protected abstract int play();

	public void run() {
		// 1 when the last pass waited in the paused state
		int resumed = 0;

		this.manager.synthesizer
				.setStatus(this.manager.statusPlaying, 0L);

		this.play();
		while (getActive()) {
			resumed = 0;
			while (this.manager.synthesizer.getStatus() == this.manager.statusPaused) {
				this.pause();
				if (!getActive())
					break;
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				resumed = 1;
			}
			if (resumed != 0) {
				this.play();
			}
			Arrays.fill(this.chunk, 0, this.chunk.length, (byte)0);

			// On a stop the buffer is closed, which wakes a blocked writer and the completion
			// waiter; audio still buffered is dropped.
			if (this.manager.synthesizer.getStatus() == this.manager.statusComplete) {
				this.buffer.setComplete();

				while (this.buffer.read(this.chunk, this.chunk.length) > 0) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {

					}
				}
				this.setActive(false);
				break;
			}
			// -4 (closed) ends the loop; -3 (paused) and -1 (empty) write nothing, and the loop
			// polls again without sleeping.
			int sizeRead = this.buffer.read(this.chunk, this.chunk.length);
			if (sizeRead == -4)
				break;
			if (sizeRead != -3 && sizeRead != -1)
				this.write(this.chunk, 0, sizeRead);
		}
		Arrays.fill(this.chunk, 0, this.chunk.length, (byte)0);
		// Four zero-filled chunks, 4096 bytes at the default size, follow the audio unless resumed
		// is still 1.
		if (resumed == 0)
		{
			for (int i = 0; i < 4; ++i)
			this.write(this.chunk, 0, this.chunk.length);
		}
		this.stop();

		this.manager.synthesizer.setStatus(
				this.manager.statusFinished, 0L);
		if (this.callback != null)
		this.callback.run();
	}

	public synchronized int setActive(boolean bActive) {
		active = bActive;
		return 0;
	}

	public int setPlayCallBack(PlayCallBack callback) {
		this.callback = callback;
		return 0;
	}

	protected abstract int stop();

	protected abstract int write(byte[] data, int offset, int sizeInBytes);

}
