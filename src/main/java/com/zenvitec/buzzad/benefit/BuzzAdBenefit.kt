/*
 * The single entry point a host calls once. init builds the dependency component from the context
 * and config, starts BuzzAdBenefitBase with it, registers component providers, wires analytics to
 * an in-memory event store that uploads to the server, and finally notifies each unit config. The
 * static accessors read the stored instance: the profile and privacy getters return null before
 * init, while getInstance and setUserProfile throw.
 */
package com.zenvitec.buzzad.benefit

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.android.volley.toolbox.Volley
import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper
import com.zenvitec.bi.data.repository.app.AppInfo
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.data.repository.event.EventsDataRepository
import com.zenvitec.bi.data.repository.event.local.EventsLocalDataSource
import com.zenvitec.bi.data.repository.event.remote.EventsRemoteDataSource
import com.zenvitec.bi.data.repository.event.remote.HeadersBuilder
import com.zenvitec.bi.data.repository.event.remote.ParamsBuilder
import com.zenvitec.bi.data.repository.event.remote.UrlBuilder
import com.zenvitec.bi.domain.EventsRepository
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitBaseComponent
import com.zenvitec.buzzad.benefit.di.DaggerBuzzAdBenefitBaseComponent
import com.zenvitec.buzzad.benefit.pop.di.DaggerPopComponent
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import java.util.UUID

/**
 * The host's facade: init builds the SDK graph and starts [BuzzAdBenefitBase] with it.
 */
class BuzzAdBenefit private constructor(
    val config: BuzzAdBenefitConfig,
    val core: BuzzAdBenefitCore,
    private val component: BuzzAdBenefitBaseComponent,
) {
    /** Opens the inquiry page of the unit in a browser. */
    fun showInquiryPage(context: Context, unitId: String) {
        // For example, unit 123 gives "<inquiry url>?unit_id=123", with the id concatenated as is.
        val url = ServerUrlSettings.get(ServerDomain.INQUIRY).url + "?unit_id=" + unitId
        // NEW_TASK lets this start from an application or service context, which Android otherwise
        // rejects.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private var instance: BuzzAdBenefit? = null

        @JvmStatic
        fun init(context: Context, config: BuzzAdBenefitConfig) {
            // A second init returns here, so its config and context are ignored.
            if (instance != null) return
            val component = DaggerBuzzAdBenefitBaseComponent.factory().create(context, config)
            // BuzzAdBenefitBase must be initialized before getInstance is called on it below.
            BuzzAdBenefitBase.init(component)
            BuzzAdBenefitBase.getInstance().privacyPolicyUiUseCase.initPrivacyPolicyRemoteConfigStatus()
            // Lookups in Injection.providerMap must use exactly these key strings.
            Injection.providerMap["BuzzAdBenefit"] = component
            Injection.providerMap["BuzzAdBenefit-pop"] = DaggerPopComponent.provider()
            instance = BuzzAdBenefit(config, BuzzAdBenefitBase.getInstance().core, component)
            // This is set after the instance, so events tracked before this line are built and
            // then dropped by BenefitBI.
            BenefitBI.eventsRepository = createEventsRepository(context.applicationContext, config.appId)
            // Units are told last, when the instance, component and analytics are all in place.
            config.getUnitConfigs().forEach { it.onInitialized(context.applicationContext) }
        }

        /**
         * Tracked events wait in memory and go to the SDK's server (BASE, path `events`) in
         * batches; a failed upload leaves them waiting. The app info's guid is one per start.
         */
        private fun createEventsRepository(context: Context, appId: String): EventsRepository {
            val appInfoHolder = AppInfoHolder().apply { appInfo = AppInfo(appId, UUID.randomUUID().toString(), 0) }
            // The remote source and the repository share one holder, so both read the same
            // AppInfo.
            val remote = EventsRemoteDataSource(Volley.newRequestQueue(context),
                UrlBuilder(ServerUrlSettings.get(ServerDomain.BASE, "events").url), HeadersBuilder(), ParamsBuilder(1),
                appInfoHolder, EventFilter())
            return EventsDataRepository(EventsLocalDataSource(), remote, EventDataEntityMapper(), appInfoHolder, "BuzzAdBenefit")
        }

        @JvmStatic
        fun isInitialized(): Boolean = instance != null

        @JvmStatic
        fun getInstance(): BuzzAdBenefit =
            instance ?: throw IllegalStateException("BuzzAdBenefit is not initialized")

        @JvmStatic
        fun getUserProfile(): UserProfile? = instance?.core?.userProfile

        @JvmStatic
        fun setUserProfile(userProfile: UserProfile) {
            // Throws before init; otherwise the core stores the profile and starts its session.
            getInstance().core.userProfile = userProfile
        }

        @JvmStatic
        fun getPrivacyPolicyManager(): PrivacyPolicyManager? = instance?.component?.privacyPolicyManager()
    }
}
