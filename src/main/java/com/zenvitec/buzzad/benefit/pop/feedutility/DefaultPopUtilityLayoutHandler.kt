/*
 * Builds the pop feed's utility row from two bindings: the row is inflated unattached, then one
 * item is inflated straight into it and set up as the turn-off button with the theme's icon and a
 * spoken label.
 */
package com.zenvitec.buzzad.benefit.pop.feedutility

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.databinding.BzViewPopUtilityItemBinding
import com.zenvitec.buzzad.benefit.pop.databinding.BzViewUtilityLayoutBinding

/**
 * One button: turn the pop off, which stops its icon and closes the feed.
 */
class DefaultPopUtilityLayoutHandler : PopUtilityLayoutHandler() {
    override fun onCreateView(activity: Activity, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(activity)
        // Inflated with attachToParent false so the caller adds the row; the item below passes
        // true and so is already inside the row.
        val layout = BzViewUtilityLayoutBinding.inflate(inflater, parent, false).root
        BzViewPopUtilityItemBinding.inflate(inflater, layout, true).root.apply {
            // A fixed id lets the button be found in the returned layout.
            id = R.id.popTurnOffButton
            setImageResource(BuzzAdPop.getInstance().theme.removePreviewIconResId)
            contentDescription = activity.getString(R.string.bz_pop_turn_off)
            setOnClickListener {
                // Deactivates before finishing, so the pop is already off when the screen goes
                // away.
                BuzzAdPop.getInstance().deactivate(activity)
                activity.finish()
            }
        }
        return layout
    }
}
