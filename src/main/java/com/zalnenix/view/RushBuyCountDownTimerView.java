package com.zalnenix.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;
import java.util.Timer;

/**
 * Shows hours, minutes and seconds and, once started, counts them down each second; at zero it
 * stops and tells its end listener.
 */
public class RushBuyCountDownTimerView extends LinearLayout {
	/**
	 * Message code sent when the count reaches zero.
	 */
	static final int END = 1001;

	final Handler handler = new CountDownHandler(this);
	TimerEndListener timerEnd;
	private final TextView hourText;
	private final TextView minuteText;
	private final TextView secondText;
	private int hour;
	private int min;
	private int sec;
	private Timer timer;

	public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		hourText = addText(context);
		addText(context).setText(":");
		minuteText = addText(context);
		addText(context).setText(":");
		secondText = addText(context);
		setTimeString();
	}

	private TextView addText(Context context) {
		TextView text = new TextView(context);
		addView(text);
		return text;
	}

	public void setTimerEndReq(TimerEndListener listener) {
		timerEnd = listener;
	}

	/**
	 * No range check, and the timer is not restarted.
	 */
	public void setTime(int hour, int min, int sec) {
		this.hour = hour;
		this.min = min;
		this.sec = sec;
		show();
	}

	/** Shows dashes where no time is known. */
	public void setTimeString() {
		hourText.setText("--");
		minuteText.setText("--");
		secondText.setText("--");
	}

	private void show() {
		// Locale.US keeps ASCII digits whatever the device's locale.
		hourText.setText(String.format(Locale.US, "%02d", hour));
		minuteText.setText(String.format(Locale.US, "%02d", min));
		secondText.setText(String.format(Locale.US, "%02d", sec));
	}

	/** Ticks once a second from now until stop() or zero. */
	public void start() {
		// A second start() while running keeps the one timer.
		if (timer == null) {
			timer = new Timer();
			// The first tick comes a second after start, so the shown time stays up a full second.
			timer.schedule(new CountDownTask(this), 1000, 1000);
		}
	}

	public void stop() {
		if (timer != null) {
			// A cancelled Timer can't be scheduled again, so start() makes a new one.
			timer.cancel();
			timer = null;
		}
	}

	/** One second off; reaching 0:00:00 stops the timer and sends the end message. */
	void countDown() {
		// Already at zero: no tick, and no second end message.
		if (hour == 0 && min == 0 && sec == 0) {
			return;
		}
		// Borrows from the next unit: 1:00:00 becomes 0:59:59.
		if (sec > 0) {
			sec--;
		} else if (min > 0) {
			min--;
			sec = 59;
		} else if (hour > 0) {
			hour--;
			min = 59;
			sec = 59;
		}
		show();
		if (hour == 0 && min == 0 && sec == 0) {
			stop();
			// The end listener is reached through the handler, not called from here.
			handler.sendEmptyMessage(END);
		}
	}
}
