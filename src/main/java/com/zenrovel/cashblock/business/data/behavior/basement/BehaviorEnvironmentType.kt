/*
 * Server environments a behavior can target; Settings.Property defaults to LIVE.
 */
package com.zenrovel.cashblock.business.data.behavior.basement

enum class BehaviorEnvironmentType {
    DEV,
    QA,
    STAGE,
    LIVE,
}
