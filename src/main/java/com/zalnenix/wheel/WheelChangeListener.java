package com.zalnenix.wheel;

/**
 * The address editor's name for the wheel's change listener.
 */
public interface WheelChangeListener extends OnWheelChangedListener {
}
