/*
 * Builds one presenter on each creation, adds it to the activity layout, subscribes it to this
 * activity's lifecycle and starts loading the page. Back presses and closing are left to the
 * presenter.
 */
package com.zenrovel.pointhome.view

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.network.Settings
import com.zenrovel.pointhome.databinding.PhActivityLayoutBinding
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData

/**
 * The point-home screen: hosts the PointHomePresenter for the app ID and secret given to
 * PointHomeSDK.initializer, and finishes when the presenter closes.
 */
class PointHomeActivity : AppCompatActivity() {

    private lateinit var presenter: PointHomePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PhActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // inWebBrowsingMode sets or clears the window's full-screen flag as the presenter asks.
        presenter = PointHomePresenter(
            context = this,
            serviceData = PointHomeServiceData(PointHomeSDK.appID, PointHomeSDK.appSecret, PointHomeSDK.widgetCustomData),
            closedCallback = { finish() },
            inWebBrowsingMode = { isFullScreen ->
                if (isFullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                else window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        )
        binding.main.addView(presenter)
        PointHomeSDK.addSdkObserver(this, presenter)
        presenter.startServiceSetup(Settings.host(PAGE_HOST))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so the back press does not finish the activity by itself; the
        // presenter decides what happens.
        presenter.handleBackPress()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addSdkObserver in onCreate.
        PointHomeSDK.removeSdkObserver(this, presenter)
    }

    companion object {
        private const val PAGE_HOST = "https://pointhome.zenrovel.com"
    }
}
