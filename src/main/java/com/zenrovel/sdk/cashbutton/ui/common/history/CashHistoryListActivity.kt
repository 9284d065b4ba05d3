/*
 * Shows a day-by-day history of point transactions for the last fourteen days, with one tab for
 * each day and a paged list of entries below. The single `requestEntity` is shared state: tab
 * selection writes the date and resets the page to 1, and the list footer's "more" tap raises the
 * page. `requestCashHistory` sends that state to `ApiCash.getHistory`. Its callbacks then replace
 * or append rows in `CashHistoryListAdapter` depending on the page. The adapter reads
 * `requestEntity.count` to decide whether the last row shows the footer. On start the tabs are
 * built first, and then a posted selection of today's tab issues the first request.
 */
package com.zenrovel.sdk.cashbutton.ui.common.history

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryRelationType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ReqCashHistory
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashHistory
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.HistoryCashEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.HistoryDayEntity
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointServerText
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCash
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashHistoryListActivityBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowCashHistoryBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.toPX
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toInVisible
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.google.android.material.tabs.TabLayout
import java.util.Calendar

class CashHistoryListActivity : AppBaseActivity<AvtcbLyCashHistoryListActivityBinding>() {

    companion object {
        const val NAME = "CashHistoryListActivity"
        const val CODE = "00000"

        /**
         * Opens the screen with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance higher in the
         * task is reused and the activities above it are cleared.
         */
        fun start(activity: Activity) {
            activity.start(
                Intent(activity, CashHistoryListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                ActivityTransitionType.NONE.value,
                false
            )
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    private val requestEntity = ReqCashHistory()
    /**
     * Built once when the activity object is constructed, so the days are fixed for the activity's
     * lifetime. Index 0 is the oldest day and the last index is today, which matches tab positions
     * one to one.
     */
    private val historyDay: List<HistoryDayEntity> = makeHistoryDay()

    private var cashHistoryListAdapter: CashHistoryListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created before `initDayTab`, so the first response triggered by the
        // posted tab selection always has a list to fill. Retry re-sends whatever date and page
        // `requestEntity` currently holds.
        binding?.avtCpChlaIvClose?.setOnClickListener { finish() }
        binding?.avtCpChlaTvTitle?.text = getString(R.string.zenrovel_string_cash_history).getInAppPointName()
        binding?.avtCpChlaTvTodayText?.text = getString(R.string.zenrovel_string_cash_history_button_reward)
        binding?.avtCpChlaWrapCashHistoryList?.apply {
            setListHasFixedSize(false)
            setListLayoutManager(LinearLayoutManager(this@CashHistoryListActivity))
            setStatus(ComplexListView.ComplexStatus.LOADING)
            setListAddItemDecoration(VerticalDividerItemDecoration(this@CashHistoryListActivity, R.drawable.avtcb_d_v_l_dfe4e9_s24, 1.toPX.toInt(), false))
            actionRetry {
                requestCashHistory()
            }
        }
        cashHistoryListAdapter = CashHistoryListAdapter()
        binding?.avtCpChlaWrapCashHistoryList?.setListAdapter(cashHistoryListAdapter)
        initDayTab()
    }

    override fun onDestroy() {
        // Banner lifecycle calls are wrapped in runCatching so an exception from the banner cannot
        // interrupt the activity's own lifecycle; release happens before `super.onDestroy`.
        kotlin.runCatching {
            binding?.avtCpFmfLinearBannerView?.release()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        kotlin.runCatching {
            binding?.avtCpFmfLinearBannerView?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        kotlin.runCatching {
            binding?.avtCpFmfLinearBannerView?.onResume()
        }
    }

    /**
     * Walks backwards from today one day at a time, then reverses the list. For example, if today
     * is the 14th, the result runs from the 1st to the 14th, with the 14th last.
     */
    private fun makeHistoryDay(): List<HistoryDayEntity> {
        val calendar = Calendar.getInstance()
        val tmpDayMutableList = mutableListOf<HistoryDayEntity>()
        for (i in 0 until 14) {
            // Only the first iteration, which is today, gets the fixed prefix before its weekday
            // label.
            val day = "${if (i == 0) "오늘." else ""}${parseDay(calendar.get(Calendar.DAY_OF_WEEK))}"
            val year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
            val month = calendar.get(Calendar.MONTH) + 1
            val date = calendar.get(Calendar.DAY_OF_MONTH)
            HistoryDayEntity(year, month, date, day).also {
                tmpDayMutableList.add(it)
            }
            // Subtracting through DAY_OF_MONTH rolls the month and year as needed, for example
            // from 1 March to the last day of February.
            calendar.add(Calendar.DAY_OF_MONTH, -1)
        }
        return tmpDayMutableList.reversed()
    }

    /**
     * Inflates one custom tab view per day in list order, which keeps `tab.position` equal to the
     * index into `historyDay`.
     */
    private fun initDayTab() {
        historyDay.forEach { day ->
            LayoutInflater.from(this@CashHistoryListActivity).inflate(R.layout.avtcb_ly_list_row_date_history, null).also { eachView ->
                eachView.findViewById<TextView>(R.id.avt_cp_lrdh_tv_day)!!.text = day.day
                eachView.findViewById<TextView>(R.id.avt_cp_lrdh_tv_date)!!.text = day.date.toString()
            }.apply {
                binding?.avtCpChlaTabLayout?.newTab()?.setCustomView(this)?.also { tab ->
                    binding?.avtCpChlaTabLayout?.addTab(tab)
                }
            }
        }
        // The listener is attached only after every tab has been added, so adding tabs never
        // triggers a request.
        binding?.avtCpChlaTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                tab.customView?.findViewById<ImageView>(R.id.avt_cp_lrdh_iv_icon)?.toVisible(true)
                tab.customView?.findViewById<TextView>(R.id.avt_cp_lrdh_tv_date)?.setTextColor(Color.WHITE)

                // Each newly selected day starts again from page 1.
                updateRequestEntity(historyDay[tab.position], 1)
                requestCashHistory()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                tab.customView?.findViewById<ImageView>(R.id.avt_cp_lrdh_iv_icon)?.toVisible(false)
                tab.customView?.findViewById<TextView>(R.id.avt_cp_lrdh_tv_date)?.setTextColor(Color.parseColor("#212121"))
            }

            // Reselecting the current day does nothing, so it does not reload.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Presets the date to today while leaving the page untouched. Posting the select defers it
        // until the tab layout has been laid out; selecting the last tab fires `onTabSelected`,
        // which sends the first request.
        updateRequestEntity(historyDay.last())
        binding?.avtCpChlaTabLayout?.post {
            binding?.avtCpChlaTabLayout?.getTabAt(historyDay.lastIndex)?.select()
        }
    }

    /**
     * Shows the loading dialog, and each callback dismisses it unless `available` has become false
     * by then.
     */
    private fun requestCashHistory() {
        if (!available) {
            return
        }

        loadingDialog?.show()
        ApiCash.getHistory(requestEntity, object : IEnvelopeCallback<ResCashHistory> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (!available) {
                    return
                }
                // Only a failed first page replaces the screen with the error state and a zero
                // amount. A failed later page steps the page back, closes the dialog and keeps the
                // rows already loaded.
                if (requestEntity.page == 1) {
                    binding?.avtCpChlaTvTodayAmount?.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)
                    binding?.avtCpChlaTvTodayAmount?.text = "0"
                    binding?.avtCpChlaWrapCashHistoryList?.setStatus(ComplexListView.ComplexStatus.ERROR)
                } else {
                    // Undoing the increment made by the footer tap means the next tap asks for the
                    // same page again.
                    updateRequestEntity(page = requestEntity.page - 1)
                }
                loadingDialog?.dismiss()
            }

            override fun onSuccess(success: ResCashHistory) {
                if (!available) {
                    return
                }
                binding?.avtCpChlaTvTodayAmount?.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)
                binding?.avtCpChlaTvTodayAmount?.text = success.button.toLocale
                // Pages after the first are appended. The first page replaces the list and is the
                // only response that updates `totalItemCount`.
                if (requestEntity.page > 1) {
                    cashHistoryListAdapter?.addItem(success.history)
                } else {
                    cashHistoryListAdapter?.setItem(success.history)
                    cashHistoryListAdapter?.totalItemCount = success.totalCount
                }
                loadingDialog?.dismiss()
            }
        })
    }

    @Suppress("SameParameterValue")
    fun updateRequestEntity(dateTime: HistoryDayEntity? = null, page: Int? = null, count: Int? = null) {
        dateTime?.apply {
            requestEntity.year = this.year
            requestEntity.month = this.month
            requestEntity.date = this.date
        }
        page?.also {
            requestEntity.page = it
        }
        count?.also {
            requestEntity.count = it
        }
    }

    /**
     * Maps Calendar weekday constants to fixed labels, and any other value maps to "-".
     */
    private fun parseDay(value: Int): String = when (value) {
        Calendar.SUNDAY -> "일"
        Calendar.MONDAY -> "월"
        Calendar.TUESDAY -> "화"
        Calendar.WEDNESDAY -> "수"
        Calendar.THURSDAY -> "목"
        Calendar.FRIDAY -> "금"
        Calendar.SATURDAY -> "토"
        else -> "-"
    }

    inner class CashHistoryListAdapter(
        private var historyList: MutableList<HistoryCashEntity> = mutableListOf()
    ) : RecyclerView.Adapter<CashHistoryListAdapter.ItemViewHolder>() {

        /**
         * Comes only from a first-page response and is compared with the loaded row count to
         * detect the end.
         */
        var totalItemCount = 0
        /**
         * True when the loaded rows fill whole pages and the total is not yet reached. For
         * example, with `count` 20, 40 loaded rows and a total of 55, this gives true. After 55
         * rows are loaded, 55 % 20 is not 0, so it gives false. An empty list with a total of 0
         * also gives false.
         */
        private val hasMoreFooter: Boolean
            get() = itemCount % requestEntity.count == 0 && totalItemCount != itemCount

        /**
         * Keeps the passed list itself rather than a copy, so later `addItem` calls append into
         * that same list.
         */
        fun setItem(newItemList: MutableList<HistoryCashEntity>) {
            this.historyList = newItemList
            this.notifyDataSetChanged()
        }

        fun addItem(newItemList: List<HistoryCashEntity>) {
            // Rebinds the previous last row so its footer flag is recomputed and the footer moves
            // to the new last row, then announces the inserted range after it.
            val startIndex = historyList.lastIndex
            this.notifyItemChanged(startIndex)
            this.historyList.addAll(newItemList)
            this.notifyItemRangeInserted(startIndex + 1, newItemList.size)
        }

        override fun getItemCount(): Int = historyList.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            if (!isFinishing) {
                // The footer flag is stored on the entity and recomputed at every bind, so only
                // the current last row carries it.
                historyList[position].hasMoreFooter = position == itemCount - 1 && hasMoreFooter
                holder.bindItemView(historyList[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            AvtcbLyListRowCashHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                ItemViewHolder(it)
            }

        inner class ItemViewHolder(
            private val itemBinding: AvtcbLyListRowCashHistoryBinding
        ) : RecyclerView.ViewHolder(itemBinding.root) {

            /**
             * A CANCEL badge takes its text from the relation type but shares one background for
             * all three relation cases.
             */
            private fun setViewBadge(badgeView: TextView, cashHistoryType: CashHistoryType, cashHistoryRelationType: CashHistoryRelationType) {
                badgeView.toInVisible(true)
                when (cashHistoryType) {
                    CashHistoryType.NONE -> {
                        // The badge is hidden for NONE. It is made visible before the branch, so a
                        // recycled view shows it again for the other types.
                        badgeView.toInVisible(false)
                    }
                    CashHistoryType.ACCUMULATE -> {
                        badgeView.setText(R.string.zenrovel_string_badge_cash_accumulate)
                        badgeView.setBackgroundResource(R.drawable.avtcb_shp_rt_0091ea_r4)
                    }
                    CashHistoryType.USE -> {
                        badgeView.setText(R.string.zenrovel_string_badge_cash_use)
                        badgeView.setBackgroundResource(R.drawable.avtcb_shp_rt_ff9100_r4)
                    }
                    CashHistoryType.CANCEL -> {
                        when (cashHistoryRelationType) {
                            CashHistoryRelationType.ACCUMULATE -> {
                                badgeView.setText(R.string.zenrovel_string_badge_cash_cancel_accumulate)
                            }
                            CashHistoryRelationType.USE -> {
                                badgeView.setText(R.string.zenrovel_string_badge_cash_cancel_use)
                            }
                            CashHistoryRelationType.NONE -> {
                                badgeView.setText(R.string.zenrovel_string_badge_cash_cancel)
                            }
                        }
                        badgeView.setBackgroundResource(R.drawable.avtcb_shp_rt_ef5350_r4)
                    }
                }
            }

            fun bindItemView(entity: HistoryCashEntity) {
                itemBinding.run {
                    setViewBadge(cashHistoryBadge, entity.historyType, entity.historyRelationType)
                    cashHistoryDescription.text = entity.description.getInAppPointServerText()
                    cashHistorySubject.text = entity.subject
                    cashHistoryAmount.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)
                    // The amount is shown without sign; whether it was a gain or a spend is
                    // conveyed only by the badge.
                    cashHistoryAmount.text = Math.abs(entity.cash).toLocale
                    // Rows without a creation time hide the time view, and the visibility is reset
                    // both ways because views are recycled.
                    entity.createDateTime?.let {
                        cashHistoryCreateDatetime.toInVisible(true)
                        cashHistoryCreateDatetime.text = it.toString("yyyy.MM.dd HH:mm:ss")
                    } ?: kotlin.run {
                        cashHistoryCreateDatetime.toInVisible(false)
                    }
                    cashHistoryEol.toVisible(entity.hasMoreFooter)
                    // The listener is set on every bind, so a tap always reads the page current at
                    // tap time. It advances one page and requests it; on failure the page is
                    // stepped back.
                    cashHistoryEolMore.setOnClickListener {
                        updateRequestEntity(page = requestEntity.page + 1)
                        requestCashHistory()
                    }
                }
            }
        }
    }

}
