/*
 * Delivers session events posted through OmSessionBase.sendEvent to the Looper thread that
 * request() ran on, and refreshes the owner's progress tracker. A weak reference lets a queued
 * message outlive the session without keeping it alive.
 */
package com.fenravan.sdk.omid;

import android.os.Handler;
import android.os.Message;

import com.mmc.common.MzLog;

import java.lang.ref.WeakReference;

public final class OmEventHandler extends Handler {

    public final WeakReference ownerRef;

    public OmEventHandler(OmSessionBase owner) {
        this.ownerRef = new WeakReference(owner);
    }

    @Override
    public final void handleMessage(Message msg) {

        OmSessionBase owner = (OmSessionBase) ownerRef.get();

        if (owner != null) {

            try {
                // Codes 0 (load success) and 1 (load fail) both update the tracker. Other codes,
                // such as 4 and 5 from sessionFinish, are ignored.
                switch (msg.what) {

                    // load success
                    case 0:
                    	owner.progressTracker.update();
                        break;
                    // load fail
                    case 1:
                        owner.progressTracker.update();
                        break;

                }
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
            }

        }

    }

}
