package com.zalnenix.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalnenix.callback.AsyncCallback;

import java.util.concurrent.TimeUnit;

/** Test support: an AsyncCallback that keeps the task's reply, and waiting on the main looper until it comes. */
public final class Tasks implements AsyncCallback {
	/**
	 * Stays null until onPostExecute, and await treats null as "not yet", so a task whose reply is
	 * null makes await time out.
	 */
	public String result;

	@Override
	public void onPreExecute(int taskType) {
	}

	@Override
	public void onPostExecute(int taskType, String result) {
		this.result = result;
	}

	@Override
	public void onProgressUpdate(int taskType, int value) {
	}

	/** Idles the main looper until the reply arrives (at most ten seconds). */
	public String await() {
		until(() -> result != null);
		return result;
	}

	/** Idles the main looper, and lets background work run, until the condition holds (at most ten seconds). */
	public static void until(java.util.function.BooleanSupplier condition) {
		// nanoTime for the deadline, so wall-clock changes cannot shorten or stretch the ten
		// seconds.
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out");
			}
			// Runs the work posted to the main looper, where onPostExecute is delivered; the sleep
			// gives background threads time to finish.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Settles again while the replies start more tasks, so that none answers in a later test. */
	public static void settle() {
		java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		// Always one round; more rounds only while the pool still has active threads, and at most
		// ten so a task chain that never ends cannot hang the test.
		for (int round = 0; round < 10 && (round == 0 || pool.getActiveCount() > 0); round++) {
			settleStarted();
		}
	}

	/** Waits until the tasks already started have answered: AsyncTask runs them one after another. */
	private static void settleStarted() {
		// An array so the anonymous task can set it from inside.
		boolean[] done = {false};
		// A marker task queued behind the tasks already started; once its onPostExecute has run,
		// theirs have run too.
		new android.os.AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... nothing) {
				return null;
			}

			@Override
			protected void onPostExecute(Void nothing) {
				done[0] = true;
			}
		}.execute();
		until(() -> done[0]);
	}
}
