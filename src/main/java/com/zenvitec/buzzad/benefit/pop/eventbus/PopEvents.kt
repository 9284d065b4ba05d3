/*
 * Defines the messages passed over the shared bus between the pop's screens, use cases and control
 * service. Each is a plain class with at most one read-only value.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams

/** Asks the pop feed screen to show its own close button, where the hidden icon now sits. */
class PopContentActivityCloseButton

/** Asks the pop feed screen to close. */
class PopContentActivityFinish

/** The control service's answer to a start: whether the icon is up. */
class PopControlServiceOnStartCommandEvent(val isStarted: Boolean)

/** Moves the floating icon to [state]. */
class PopControlServicePopIconState(val state: PopIconState)

/** Shows the pop with [popParams]. */
class PopControlServiceShowPop(val popParams: PopParams)

/** Starts a pop session and refreshes the icon without showing it again. */
class PopControlServiceTrackShowPopEvent(val popParams: PopParams)

/** The user's answer on the overlay-permission screen. */
class PopPermissionCompleteEvent(val isGrant: Boolean)

/**
 * The three states a PopControlServicePopIconState event can carry.
 */
enum class PopIconState { COLLAPSE, HIDE, CLOSE }
