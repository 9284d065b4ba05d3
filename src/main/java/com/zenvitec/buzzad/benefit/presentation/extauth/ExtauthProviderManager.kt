package com.zenvitec.buzzad.benefit.presentation.extauth

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import com.zenvitec.buzzad.benefit.core.models.Ad

/**
 * The external sign-in provider's side of a screen: after an ad pays, it shows where the points
 * went. The host hands in its factory with the EXTAUTH_PROVIDER feature.
 */
interface ExtauthProviderManager {
    fun requestPointHistoryMessage(view: View, ad: Ad)

    fun interface Factory {
        fun getProviderManager(context: Context, lifecycle: Lifecycle): ExtauthProviderManager
    }
}
