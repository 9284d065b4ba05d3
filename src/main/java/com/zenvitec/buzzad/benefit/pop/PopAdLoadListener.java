/*
 * One no-argument callback, onComplete, carrying no result or error.
 */
package com.zenvitec.buzzad.benefit.pop;

public interface PopAdLoadListener {
    void onComplete();
}
