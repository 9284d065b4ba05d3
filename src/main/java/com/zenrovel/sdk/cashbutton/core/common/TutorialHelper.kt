/*
 * A process-wide flag that starts false and resets on restart.
 */
package com.zenrovel.sdk.cashbutton.core.common

/**
 * Whether a tutorial is on screen; popups wait until it is done.
 */
object TutorialHelper {
    var hasTutorial: Boolean = false
}
