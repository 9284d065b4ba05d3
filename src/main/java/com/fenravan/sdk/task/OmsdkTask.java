/*
 * Holds what a task shares with its runner: result, which subclasses fill during run(), and
 * resultHandler, which is read after run() returns; both start null.
 */
package com.fenravan.sdk.task;

import com.fenravan.sdk.omid.OmsdkResultHandler;

/**
 * A unit of OMSDK work run off the main thread by AsyncTaskRunner; run() returns the result
 * code that goes to resultHandler (1 = success, with result set).
 */
public abstract class OmsdkTask {

    public OmsdkResultHandler resultHandler = null;
    public String result = null;

    public abstract int run();
}
