/*
 * Push dependency graph: injects into a BuzzAdPush and hands out its Context.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.di

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush

interface PushComponent {
    fun inject(buzzAdPush: BuzzAdPush)
    fun context(): Context
}
