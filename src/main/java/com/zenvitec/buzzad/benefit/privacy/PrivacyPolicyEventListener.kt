/*
 * Told the new consent value whenever privacy consent is updated.
 */
package com.zenvitec.buzzad.benefit.privacy

interface PrivacyPolicyEventListener {
    fun onUpdated(granted: Boolean)
}
