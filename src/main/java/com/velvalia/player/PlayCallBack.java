/*
 * A message with two integer parameters, plus run, which AbstractPlayer calls once playback has
 * finished.
 */
package com.velvalia.player;

public interface PlayCallBack {
	public int getLParam();

	public int getMessage();

	public int getWParam();

	public int run();

	public int setLParam(int lParam);

	public int setMessage(int message);
	public int setWParam(int wParam);
}
