package com.sr.flink.interfaces;

/**
 * Declares a window-focus callback with the same signature as Activity.onWindowFocusChanged.
 */
public interface IOnFocusListenable {
    public void onWindowFocusChanged(boolean hasFocus);
}
