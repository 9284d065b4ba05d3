/*
 * Schedules a single main-thread callback after a fixed delay. Calling execute again restarts the
 * countdown, and cancel drops a pending one; the same Runnable instance is reused so
 * removeCallbacks can find it.
 */
package com.mitetix.admixer.common.command;

import android.os.Handler;
import android.os.Looper;

/**
 * Completes after its delay on the main thread; execute again to run it again.
 */
public class DelayedCommand extends Command {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final long delay;
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onComplete(DelayedCommand.this);
        }
    };

    public DelayedCommand(long delay, OnCommandCompletedListener listener) {
        super(listener);
        this.delay = delay;
    }

    @Override
    public void execute() {
        // Removing first keeps at most one completion pending: two executes 1 s apart with a 5 s
        // delay complete once, 5 s after the second.
        handler.removeCallbacks(complete);
        handler.postDelayed(complete, delay);
    }

    public void cancel() {
        handler.removeCallbacks(complete);
    }
}
