/*
 * A dashboard row view that inflates its layout into itself and shows one item described by a
 * type, an amount, a code and an image URL. setUI stores these values, registers the view as its
 * own click listener, then calls itemBind, which picks the title text and icon from the type.
 * Types without a bundled drawable load the image URL with Glide. A click reports the type plus
 * either the amount or the code to callbackItemSelected, so setUI must run before clicks are
 * reported.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import android.util.AttributeSet
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.getStrokePointIconDrawable
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.databinding.AvtCmDashboardItemRowBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

internal class CashMoreDashboardItemView constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), View.OnClickListener {
    /**
     * Inflated with attachToRoot true, so the row layout becomes this LinearLayout's child.
     */
    private val binding = AvtCmDashboardItemRowBinding.inflate(LayoutInflater.from(context), this, true)

    private var itemAmount: Int = 0
    private var itemCode: String = ""
    private var itemImageUrl: String = ""
    var itemType: DashboardItemType = DashboardItemType.PURCHASE
    var callbackItemSelected: IDashboardItemCallback? = null

    private fun itemBind() {
        with(binding.avtCmMmItemIvAmount) {
            setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)
            // The amount icon is shown only for OFFERWALL, the one type whose title is the amount.
            visibility = if (itemType == DashboardItemType.OFFERWALL) VISIBLE else GONE
        }
        // For example, OFFERWALL with itemAmount 500 shows "500", while types other than EXCHANGE
        // pass their value through getInAppPointName.
        binding.avtCmMmItemTvTitle.text = when (itemType) {
            DashboardItemType.EXCHANGE -> itemType.value
            DashboardItemType.OFFERWALL -> itemAmount.toString()
            else -> itemType.value.getInAppPointName()
        }

        when (itemType) {
            DashboardItemType.EXCHANGE -> binding.avtCmDashBoardIvIcon.setImageResource(R.drawable.avt_cm_dashboard_exchange)
            DashboardItemType.FEED -> binding.avtCmDashBoardIvIcon.setImageResource(R.drawable.avt_cm_dashboard_feed)
            DashboardItemType.MENU_MORE -> binding.avtCmDashBoardIvIcon.setImageResource(R.drawable.avt_cm_dashboard_more)
            else -> {
                // Loading is posted to the icon's queue and skipped when
                // CashButtonSetting.appContext is null; a failed load shows the stroke point
                // drawable.
                binding.avtCmDashBoardIvIcon.post {
                    CashButtonSetting.appContext?.let {
                        Glide.with(it)
                            .load(itemImageUrl)
                            .apply(RequestOptions().transform(RoundedCorners(24)))
                            .error(binding.avtCmDashBoardIvIcon.getStrokePointIconDrawable(R.color.avt_theme_212121, R.color.avt_theme_FFFFFF))
                            .into(binding.avtCmDashBoardIvIcon)
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // BANKING reports the amount as text, so "-1" when setUI got no amount; other types report
        // the code, empty by default.
        val item = if (itemType == DashboardItemType.BANKING) itemAmount.toString() else itemCode
        callbackItemSelected?.onSelected(itemType, item)
    }

    fun setUI(itemType: DashboardItemType, itemAmount: Int = -1, itemCode: String = "", itemImageUrl: String = "") {
        this.itemType = itemType
        this.itemAmount = itemAmount
        this.itemImageUrl = itemImageUrl
        this.itemCode = itemCode
        setOnClickListener(this)
        itemBind()
    }

    companion object {
        internal const val NAME = "DashboardItemView"
    }
}
