/*
 * The factory takes a context and a lifecycle, so each manager is made for the screen that asks
 * for it. A manager answers one request at a time, for a given view and ad.
 */
package com.zenvitec.buzzad.benefit.presentation.extauth

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import com.zenvitec.buzzad.benefit.core.models.Ad

/**
 * The host's external sign-in, made by the factory the host hands in through
 * ExtauthProviderConfig: it tells the user where the points of an ad they took part in went.
 */
interface ExtauthProviderManager {
    fun requestPointHistoryMessage(view: View, ad: Ad)
}

interface ExtauthProviderManagerFactory {
    fun getProviderManager(context: Context, lifecycle: Lifecycle): ExtauthProviderManager
}
