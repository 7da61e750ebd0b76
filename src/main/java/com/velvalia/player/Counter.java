/*
 * A synchronized int counter that starts at 0, since the constructor overrides the -1 initializer;
 * every mutator returns 0.
 */
package com.velvalia.player;

public class Counter {
	private int count = -1;

	public Counter() {
		this.count = 0;
	}

	synchronized public int add(int delta) {
		this.count += delta;
		return 0;
	}

	synchronized public int sub(int delta) {
		this.count -= delta;
		return 0;
	}

	synchronized public int getCount() {
		return this.count;
	}

	synchronized public int setCount(int newVal) {
		this.count = newVal;
		return 0;
	}
}
