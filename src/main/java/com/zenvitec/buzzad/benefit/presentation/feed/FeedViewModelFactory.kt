/*
 * Supplies the feed screen's view models. create picks a constructor by the requested class and
 * fills it from the dependencies given to this factory. Any class that matches neither branch
 * throws. Construction also starts a fetch whose result replaces the benefit settings field. Feed
 * ad view models read that field through a lambda, so they get whatever the field holds at the
 * moment of each call, not a copy taken at creation.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.adnadloader.SdkBannerProviderFactory
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation.DailyRewardService
import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleDataSource
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedBannerProviderLoader
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedSdkAdsLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedListItemLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager

/**
 * Builds the feed's view models of one unit: the screen's [FeedViewModel] and one
 * [FeedAdViewModel] per tab, all sharing the unit's remote config and reward total. The unit's
 * banner settings apply once the server has answered; until then none are shown.
 */
class FeedViewModelFactory(
    private val context: Context,
    private val feedConfig: FeedConfig,
    private val feedRemoteConfigService: FeedRemoteConfigService,
    private val totalRewardUseCase: TotalRewardUseCase,
    private val getUserContextUsecase: GetUserContextUsecase,
    private val privacyPolicyManager: PrivacyPolicyManager,
    private val dailyRewardService: DailyRewardService,
    private val articleDataSource: ArticleDataSource,
    private val eventTracker: FeedEventTracker,
    unitManager: UnitManager,
) : ViewModelProvider.Factory {
    @Volatile
    private var benefitSettings = BenefitSettings()

    init {
        // A failed fetch reaches the empty error handler and is dropped, so the default settings
        // stay in place.
        unitManager.fetchBenefitSettings(feedConfig.unitId).subscribe({ benefitSettings = it }, { })
    }

    /**
     * Each branch tests isAssignableFrom before the unchecked cast to T. A request for
     * FeedViewModel or any supertype of it matches the first branch, so asking for ViewModel
     * itself returns a FeedViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // Each call makes a fresh BaseRewardUseCase. The user profile is read from the SDK
        // singleton once, at creation.
        modelClass.isAssignableFrom(FeedViewModel::class.java) -> FeedViewModel(
            feedConfig,
            feedRemoteConfigService,
            BaseRewardUseCase(),
            BuzzAdBenefitBase.getInstance().core.userProfile,
            totalRewardUseCase,
            getUserContextUsecase,
            privacyPolicyManager,
            dailyRewardService,
        )
        // Each call builds new loaders and factories, but passes the same totalRewardUseCase to
        // both FeedListItemLoader and the view model. The profile and benefitSettings are passed
        // as lambdas, so they are read when invoked rather than fixed here.
        modelClass.isAssignableFrom(FeedAdViewModel::class.java) -> FeedAdViewModel(
            context,
            FeedSdkAdsLoader(SdkRendererFactory(context)),
            FeedBannerProviderLoader(SdkBannerProviderFactory()),
            FeedListItemLoader(
                feedConfig.unitId,
                feedConfig.isImageTypeEnabled,
                NativeAdLoader(feedConfig.unitId),
                articleDataSource,
                { BuzzAdBenefitBase.getInstance().core.userProfile },
                totalRewardUseCase,
            ),
            totalRewardUseCase,
            feedRemoteConfigService,
            eventTracker,
            { benefitSettings },
        )
        else -> throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
    } as T
}
