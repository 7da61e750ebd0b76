/*
 * A fixed-size circular byte buffer carrying synthesized audio from a writer thread to a reader
 * thread under this object's monitor. create allocates the storage, and open must follow before
 * reads or writes succeed. A writer facing a full buffer waits until a read leaves at most half of
 * it filled or the buffer closes. waitForReadComplete waits until a read finds it empty, and the
 * single waitState records which of these wake-ups is pending.
 */
package com.velvalia.player;

public class RingBuffer {

	public final int idleState = 0;
	public final int writerWaitState = 1;
	public final int completeState = 2;
	public final int modeNone = 0;
	public final int modeActive = 1;
	private byte[] data = null;
	private int maxSize = 0;
	/**
	 * Number of unread bytes; readPos and writePos wrap modulo maxSize.
	 */
	private int actualSize = 0;
	private int writePos = 0;
	private int readPos = 0;
	private int opened = 0;
	private int waitState = idleState;
	private int paused = 0;
	public RingBuffer (){
	}

	/**
	 * Shuts an open buffer: later reads and writes return -4, and any blocked writer or completion
	 * waiter is woken.
	 */
	public synchronized int close() {
		int res = 0;
		do{
			if (opened != 1){
				break;
			}
			opened = 0;
			if (waitState != idleState){
				waitState = idleState;
				notifyAll();
			}
		}while(false);
		return res;
	}
	public int create(int size) {
		maxSize = size;
		actualSize = 0;
		data = new byte[size];
		readPos = 0;
		writePos = 0;
		waitState = idleState;
		paused = 0;
		return 0;
	}

	public int destroy() {
		return 0;
	}

	public int getActualSize() {
		return actualSize;
	}

	public int getMaxSize() {
		return maxSize;
	}

	/**
	 * Resets positions and the count, discarding any unread bytes, but leaves paused as it was.
	 */
	public synchronized int open() {
		int res = 0;
		actualSize = 0;
		readPos = 0;
		writePos = 0;
		opened = 1;
		return res;
	}

	public synchronized int pause() {
		do{
			if (opened != 1)
			{
				break;
			}
			paused = 1;
		}while(false);
		return 0;
	}

	public synchronized int read(byte[] pbuf, int size) {
		do{
			if (opened != 1){
				size = -4;
				break;
			}
			if (paused == 1 ){
				size = -3;
				break;
			}
			// A request smaller than what is buffered gets exactly size bytes; otherwise the last
			// branch returns everything left, e.g. 476 bytes buffered and a 1024 request returns
			// 476.
			if (actualSize > size)
			{
				readCyclic(pbuf, size);
				if (waitState == writerWaitState && actualSize <= maxSize / 2)
				{
					waitState = idleState;
					notifyAll();
				}
			}
			else if (actualSize <= 0)
			{
				if (waitState == completeState)
				{
					waitState = idleState;
					notifyAll();
				}
				size = -1;
			}
			else
			{
				size = actualSize;
				readCyclic(pbuf, size);
				if (waitState == writerWaitState && actualSize <= maxSize / 2)
				{
					waitState = idleState;
					notifyAll();
				}
			}
		}while(false);
		return size;
	}

	/**
	 * Called under read's lock and needs size <= actualSize; with maxSize 16384, readPos 16000 and
	 * size 1024 it copies 384 bytes from the end and 640 from the start, leaving readPos at 640.
	 */
	public int readCyclic(byte[] pbuf, int size) {
		if (readPos + size > maxSize)
		{
			int firstPart = maxSize - readPos;
			System.arraycopy(data, readPos, pbuf, 0, firstPart);
			System.arraycopy(data,0, pbuf, firstPart, size - firstPart);
		}
		else
		{
			System.arraycopy(data,readPos, pbuf, 0, size);

		}
		readPos = (readPos + size) % maxSize;
		actualSize -= size;
		return 0;
	}

	public synchronized int resume() {
		do{
			if (opened != 1)
			{
				break;
			}
			paused = 0;
		}while(false);
		return 0;
	}

	public synchronized int setComplete() {
		do{
			close();
			notifyAll();
		}while(false);
		return 0;
	}

	/**
	 * Waits for a single notification on this monitor, which may also come from close or
	 * setComplete, and skips waiting when the buffer is not open.
	 */
	public synchronized int waitForReadComplete() {
		do{
			if (opened != 1){
				break;
			}
			waitState = completeState;
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}while(false);
		return 0;
	}

	public synchronized int write(byte[] lbuf, int size) {
		int res = 0;
		byte[] rest;

		do{
			if (opened != 1){
				res = -4;
				break;
			}
			rest = lbuf;
			while(size > 0)
			{
				int freeSize = maxSize - actualSize;
				// With 16000 of 16384 bytes used and 1024 to write, 384 bytes go in now, the other
				// 640 are copied to a new array, and the writer waits before looping.
				if (maxSize - actualSize < size)
				{
					if (freeSize > 0)
					{
						writeCyclic(rest, freeSize);
						size -= freeSize;
						byte[] tmpBuf = new byte[size];
						System.arraycopy(rest, freeSize, tmpBuf, 0, size);
						rest = tmpBuf;

					}
					waitState = writerWaitState;
					try {
						wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (0 == opened){
						res = -4;
						break;
					}
				}
				else
				{
					writeCyclic(rest, size);
					size = 0;
				}
			}
		}while(false);
		return res;
	}

	public int writeCyclic(byte[] lbuf, int size) {
		do{
			if (writePos + size > maxSize)
			{
				int firstPart = maxSize - writePos;
				System.arraycopy(lbuf, 0, data, writePos, firstPart);
				System.arraycopy(lbuf, firstPart, data, 0, size - firstPart);
			}
			else
			{
				System.arraycopy(lbuf, 0, data, writePos, size);
			}
			writePos = (writePos + size) % maxSize;
			actualSize += size;
		}while(false);
		return 0;
	}

}
