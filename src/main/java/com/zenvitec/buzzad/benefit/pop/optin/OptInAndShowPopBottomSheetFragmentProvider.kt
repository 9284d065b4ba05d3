/*
 * Builds the opt-in sheet's body in code as a vertical column of two texts and two buttons. Each
 * call to getFragment returns a new fragment. The buttons act on nothing themselves: each click
 * only records the user's answer in a view model that the hosting activity shares, and whoever
 * observes that model acts on it.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet

/**
 * The opt-in sheet's content: what the pop is, and a button to turn it on or to decline.
 */
class OptInAndShowPopBottomSheetFragmentProvider : ZenvitecBottomSheet.FragmentProvider {
    override fun getFragment(): Fragment = OptInAndShowPopBottomSheetFragment()
}

class OptInAndShowPopBottomSheetFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Scoped to the activity, not to this fragment, so the activity hosting the sheet holds
        // the same instance and sees the clicks. A fragment-scoped model would leave the answer
        // unseen.
        val viewModel = ViewModelProvider(requireActivity()).get(OptInAndShowPopViewModel::class.java)
        // The theme gives the pop's name as a string resource, and that one name fills both the
        // title and the message.
        val popName = getString(BuzzAdPop.getInstance().theme.popName)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(TextView(context).apply { text = getString(R.string.bz_pop_opt_in_title, popName) })
            addView(TextView(context).apply { text = getString(R.string.bz_pop_opt_in_message, popName) })
            addView(Button(context).apply {
                id = R.id.optInOkButton
                text = getString(R.string.bz_pop_opt_in_ok)
                setOnClickListener { viewModel.onContinue() }
            })
            addView(Button(context).apply {
                id = R.id.optInCancelButton
                text = getString(R.string.bz_pop_opt_in_cancel)
                setOnClickListener { viewModel.onFinish() }
            })
        }
    }
}
