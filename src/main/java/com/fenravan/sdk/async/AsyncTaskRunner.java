/*
 * Runs each OmsdkTask's run() on one shared background thread and posts the resulting code back
 * through the stored Handler, where the task's resultHandler receives the code together with the
 * task. The executor is static and single-threaded, so tasks from every runner run one at a time
 * in submission order.
 */
package com.fenravan.sdk.async;

import android.content.Context;
import android.os.Handler;

import com.fenravan.sdk.task.OmsdkTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task on a worker thread and hands its result code to the task's result handler on the
 * given handler's thread.
 */
public final class AsyncTaskRunner {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final Context context;
    public final Handler handler;

    public AsyncTaskRunner(Context _context, Handler _handler) {
        this.context = _context;
        this.handler = _handler;
    }

    public void execute(final OmsdkTask task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                try {
                    code = task.run();
                } catch (RuntimeException e) {
                    // A RuntimeException from run() becomes code 0, the same code OmsdkInitTask
                    // returns when the library is inactive; Errors are not caught here.
                    code = 0;
                }
                final int resultCode = code;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A task with no resultHandler still runs, and its code is dropped.
                        if (task.resultHandler != null) {
                            task.resultHandler.handleResult(resultCode, task);
                        }
                    }
                });
            }
        });
    }
}
