/*
 * Implemented by whatever can hand out the push part's PushComponent.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.di

interface PushComponentProvider {
    fun getPushComponent(): PushComponent
}
