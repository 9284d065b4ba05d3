/*
 * Checks how PrivacyPolicyFragmentViewModel turns intents into view states and into consent on the
 * shared PrivacyPolicyManager. setUp starts the SDK and revokes consent, so every test begins
 * without it. The view model follows the manager, so a grant made directly on the manager also
 * changes its state.
 */
package com.zenvitec.buzzad.benefit.privacy

import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyFragmentViewModelTest {
    private lateinit var manager: PrivacyPolicyManager

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
        manager = BuzzAdBenefit.getPrivacyPolicyManager()!!
        manager.revokeConsent()
    }

    @Test
    fun consentIsGrantedOnlyOnceTheBoxIsTicked() {
        val viewModel = PrivacyPolicyFragmentViewModel(manager)
        // A grant with the box not yet ticked only asks the user to tick it; consent stays off.
        viewModel.setIntent(PrivacyPolicyFragmentViewModel.Intent.GrantPolicyConsent)
        assertEquals(PrivacyPolicyFragmentViewModel.ViewState.NoticeNeedToCheckBoxChecked, viewModel.state.value)
        assertFalse(manager.isConsentGranted)

        // Once the box is ticked, the same grant intent records consent and the state becomes
        // DestroyView, which closes the sheet.
        viewModel.setIntent(PrivacyPolicyFragmentViewModel.Intent.ToggleCheckBox)
        viewModel.setIntent(PrivacyPolicyFragmentViewModel.Intent.GrantPolicyConsent)
        assertTrue(manager.isConsentGranted)
        assertEquals(PrivacyPolicyFragmentViewModel.ViewState.DestroyView, viewModel.state.value)
    }

    @Test
    fun aGrantMadeElsewhereClosesTheSheet() {
        val viewModel = PrivacyPolicyFragmentViewModel(manager)
        // The state changes at once, with no intent sent to the view model.
        BuzzAdBenefit.getPrivacyPolicyManager()!!.grantConsent()
        assertEquals(PrivacyPolicyFragmentViewModel.ViewState.DestroyView, viewModel.state.value)
    }
}
