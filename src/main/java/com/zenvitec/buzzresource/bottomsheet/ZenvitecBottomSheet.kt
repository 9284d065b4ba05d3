/*
 * Builds its layout in code: a dimmed full-screen frame that finishes on tap holds, at the bottom,
 * a vertical sheet of a header frame above the fragment container. The fragment comes from
 * getFragment, which subclasses may override; otherwise a FragmentProvider class from the intent
 * is created. The container is filled only on a fresh start, since the fragment manager restores
 * it after recreation.
 */
package com.zenvitec.buzzresource.bottomsheet

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zenvitec.buzzresource.R

/**
 * An activity shown as a sheet at the bottom of the screen over the dimmed screen behind it (theme
 * Theme.Zenvitec.Translucent): a header above the sheet and, in the sheet, the fragment of
 * [getFragment]. The extra KEY_WRAP_CONTENT makes the sheet as tall as its content; a tap on the
 * dimmed part closes it.
 */
open class ZenvitecBottomSheet : AppCompatActivity() {
    /** The screen of a sheet that names its content by class in KEY_VIEW_PROVIDER. */
    interface FragmentProvider {
        fun getFragment(): Fragment
    }

    private lateinit var headerContainer: FrameLayout
    private var created = false

    open fun getFragment(): Fragment {
        // The extra must be a Class with a no-arg constructor that implements FragmentProvider;
        // otherwise the cast or newInstance throws.
        val provider = intent.getSerializableExtra(KEY_VIEW_PROVIDER) as Class<*>
        return (provider.newInstance() as FragmentProvider).getFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        created = true
        // With wrap content the container takes its own height; without it the container has
        // height 0 and weight 1, so it fills what the header leaves of the full-height sheet.
        val wrapContent = intent.getBooleanExtra(KEY_WRAP_CONTENT, false)
        // The header frame is new on every onCreate, so a header set before recreation is gone and
        // must be set again.
        headerContainer = FrameLayout(this)
        val sheet = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // A clickable sheet consumes taps, so only taps on the dimmed part reach the finish
            // listener.
            isClickable = true
            addView(headerContainer)
            addView(
                FrameLayout(this@ZenvitecBottomSheet).apply { id = R.id.zenvitec_bottom_sheet_container },
                LinearLayout.LayoutParams(MATCH_PARENT, if (wrapContent) WRAP_CONTENT else 0, if (wrapContent) 0f else 1f),
            )
        }
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(Color.argb(0x99, 0, 0, 0))
            setOnClickListener { finish() }
            addView(sheet, FrameLayout.LayoutParams(MATCH_PARENT, if (wrapContent) WRAP_CONTENT else MATCH_PARENT, Gravity.BOTTOM))
        })
        if (savedInstanceState == null) {
            refreshBottomSheetContainer()
        }
    }

    /** Shows [getFragment] again, as after the state it depends on changed. */
    fun refreshBottomSheetContainer() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.zenvitec_bottom_sheet_container, getFragment())
            .commit()
    }

    fun setHeaderView(view: View) {
        // Only one header at a time; a view may have only one parent, so it is also detached from
        // any earlier one.
        clearHeaderView()
        (view.parent as? ViewGroup)?.removeView(view)
        headerContainer.addView(view)
    }

    fun clearHeaderView() {
        headerContainer.removeAllViews()
    }

    /**
     * Closes the sheet without the subclass's own finish, also from its onCreate before the sheet
     * was built (nothing is restored then).
     */
    fun forceFinish() {
        // created keeps super.onCreate from running twice: it is set before the call here and in
        // onCreate.
        if (!created) {
            created = true
            super.onCreate(null)
        }
        super.finish()
    }

    companion object {
        const val KEY_VIEW_PROVIDER = "com.zenvitec.buzzresource.bottomsheet.KEY_VIEW_PROVIDER"
        const val KEY_WRAP_CONTENT = "com.zenvitec.buzzresource.bottomsheet.KEY_WRAP_CONTENT"
    }
}
