/*
 * Check-in page of the daily reward bottom sheet. It tints the call-to-action button with the
 * theme's primary color, shows the entry point's description from the shared view model, and wires
 * the close and call-to-action buttons. Close finishes the host activity; the call-to-action asks
 * the view model for attendance at most once per fragment instance.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzvFragmentFeedDailyRewardCheckInBinding
import io.reactivex.disposables.CompositeDisposable

internal class DailyRewardBottomSheetCheckInFragment(
    private val viewModel: DailyRewardBottomSheetViewModel,
    private val feedTheme: BuzzAdFeedTheme,
) : Fragment() {
    private var _binding: BzvFragmentFeedDailyRewardCheckInBinding? = null
    private val binding get() = _binding!!

    /**
     * Set on the first call-to-action tap and never reset in this class, so later taps send no
     * second attendance request, even while the first is still pending.
     */
    private var isAttendanceRequested = false

    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = BzvFragmentFeedDailyRewardCheckInBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
    }

    override fun onDestroyView() {
        disposables.clear()
        _binding = null
        super.onDestroyView()
    }

    private fun bindViews() {
        DailyRewardThemeHelper.setTint(
            requireContext(),
            binding.ctaButton.background,
            feedTheme.colorPrimary,
        )

        // Read once when the view is created; the text stays as it is if dailyReward has no value
        // yet or changes later.
        viewModel.dailyReward.value?.let {
            binding.description.text = it.entryPoint.description
        }

        binding.closeButton.setOnClickListener(::onCloseClicked)
        binding.ctaButton.setOnClickListener(::onCtaClicked)
    }

    private fun onCloseClicked(view: View) {
        activity?.finish()
    }

    private fun onCtaClicked(view: View) {
        if (isAttendanceRequested) {
            return
        }

        isAttendanceRequested = true
        viewModel.requestDailyRewardAttendance()
    }
}
