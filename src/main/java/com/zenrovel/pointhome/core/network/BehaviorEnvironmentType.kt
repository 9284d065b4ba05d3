/*
 * Lists server environments; LIVE is the only one declared.
 */
package com.zenrovel.pointhome.core.network

enum class BehaviorEnvironmentType {
    LIVE
}
