package com.fenvania.aly.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Runs the task on the main looper every delay ms, the first time delay ms after start, until
 * stop.
 */
public class TimeTask implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int delay;
    private final TimerTask task;

    public TimeTask(int delay, TimerTask task) {
        this.delay = delay;
        this.task = task;
    }

    public void start() {
        handler.postDelayed(this, delay);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        task.run();
        start();
    }
}
