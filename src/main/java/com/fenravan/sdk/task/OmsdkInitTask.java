/*
 * Reports whether the Omid library is active: code 0 when it isn't, otherwise code 1, with the
 * library's version string stored in result for the handler to read.
 */
package com.fenravan.sdk.task;

import android.content.Context;
import android.os.Message;

import com.iab.omid.library.cjnet1.Omid;

/**
 * Checks that the OM library is active after Omid.activate; the result is its version.
 */
public final class OmsdkInitTask extends OmsdkTask {

    public final Context context;
    public final Message message;

    public OmsdkInitTask(Context _context, Message _message) {
        this.context = _context;
        this.message = _message;
    }

    @Override
    public int run() {
        if (!Omid.isActive()) {
            return 0;
        }
        result = Omid.getVersion();
        return 1;
    }
}
