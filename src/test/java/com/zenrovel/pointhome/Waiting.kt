/*
 * Gives the Robolectric tests one bounded polling wait, shared across their packages.
 */
package com.zenrovel.pointhome

import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until done() holds; the SDK's requests and coroutines answer from other threads. */
fun waitUntil(done: () -> Boolean) {
    // 200 rounds with a 25 ms sleep each cap the wait at about five seconds, plus the looper work
    // in each round.
    repeat(200) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(25)
    }
    // A last check after the loop lets a result that arrived during the final sleep still pass.
    assertTrue("timed out", done())
}
