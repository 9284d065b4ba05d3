/*
 * Turns the init task's outcome into a session event. Result code 1 with a non-empty result string
 * posts load success (0); any other code posts load fail (1).
 */
package com.fenravan.sdk.omid;

import com.fenravan.sdk.task.OmsdkTask;

public final class OmsdkResultHandler {

    public final OmSessionBase owner;

    public OmsdkResultHandler(OmSessionBase _owner) {
        this.owner = _owner;
    }

    public final void handleResult(int resultCode, OmsdkTask task) {

        if (resultCode == 1) {

            String resultStr = task.result;

            // When the code is 1 but the result is null or empty, neither event is posted.
            if (resultStr != null && !"".equals(resultStr)) {//load success
                owner.sendEvent(0);
            }

        } else {

            //load fail
            owner.sendEvent(1);

        }

    }
}
