/*
 * Lists the available terms documents and opens TermsViewActivity for whichever row is tapped.
 * onCreate sets up the ComplexListView wrapper with a fixed-size linear list, a divider and a
 * LOADING status, hooks retry to requestTermsList, and then calls it once. requestTermsList builds
 * the entries synchronously from TermsEntity.createTermsList and sets them in a new
 * TermsListAdapter. Each row passes only the entry id in a TermsParcel, and the detail screen
 * looks that id up again in its own list.
 */
package com.zenrovel.sdk.cashbutton.ui.common.terms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.entity.terms.TermsEntity
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowTermsContentBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyTermsListActivityBinding
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.toPX
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class TermsListActivity : AppBaseActivity<AvtcbLyTermsListActivityBinding>() {

    companion object {
        const val CODE = "00100"
        const val NAME = "TermsListActivity"

        fun start(activity: Activity) {
            val intent = Intent(activity, TermsListActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    /**
     * Replaced with a fresh adapter on each request, so retrying rebuilds the rows instead of
     * adding to them.
     */
    private var termsListAdapter: TermsListAdapter? = null

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCpTlaHeader?.actionBack { finish() }
        binding?.avtCpTlaWrapList?.setListHasFixedSize(true)
        binding?.avtCpTlaWrapList?.setListLayoutManager(LinearLayoutManager(this))
        binding?.avtCpTlaWrapList?.setListAddItemDecoration(
                VerticalDividerItemDecoration(this, R.drawable.avtcb_d_v_l_dfe4e9_s24, 1.toPX.toInt(), true)
        )
        // The list starts in LOADING; the status is not changed in this file once the adapter is
        // set.
        binding?.avtCpTlaWrapList?.setStatus(ComplexListView.ComplexStatus.LOADING)
        // Retry runs the same builder as the first load, so a retry rebuilds the adapter from
        // scratch.
        binding?.avtCpTlaWrapList?.actionRetry { requestTermsList() }
        requestTermsList()
    }

    /**
     * Leaves the list unchanged if the activity is no longer available, or if the weak reference
     * is cleared or its activity is not alive.
     */
    private fun requestTermsList() {
        if (!this.available) {
            return
        }
        weakActivity?.get()?.let { context ->
            if (context.isAlive()) {
                // createTermsList is called with only a context here, unlike the join-aware call
                // in CommonTermsViewActivity.
                this.termsListAdapter = TermsListAdapter(TermsEntity.createTermsList(context))
                binding?.avtCpTlaWrapList?.setListAdapter(termsListAdapter)
            }
        }
    }

    /**
     * As an inner class, the adapter reaches the activity's weakActivity for its click handling,
     * and it shows the terms list in the order it was given.
     */
    inner class TermsListAdapter(private val terms: List<TermsEntity>) : RecyclerView.Adapter<TermsListAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowTermsContentBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(entity: TermsEntity) {
                itemBinding.avtCpLrtclTvTitle.text = entity.title
                // Each tap re-checks the weak reference and isAlive before starting the detail
                // screen, so a tap on a closing activity does nothing.
                itemBinding.root.setOnClickListener {
                    weakActivity?.get()?.let { context ->
                        if (context.isAlive()) {
                            // Only the id is sent, and TermsViewActivity looks the entry up again
                            // and finishes with an error if nothing matches.
                            TermsViewActivity.start(activity = context, parcel = TermsParcel(id = entity.id))
                        }
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return this.terms.size
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // position indexes straight into terms, which stays within bounds because getItemCount
            // returns terms.size.
            holder.bindView(this.terms[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(AvtcbLyListRowTermsContentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
