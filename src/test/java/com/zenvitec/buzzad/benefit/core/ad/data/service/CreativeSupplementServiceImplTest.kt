/*
 * Checks what CreativeSupplementServiceImpl.update does for each creative type, using a real
 * BuzzCoviAgent and session repository. A Covi creative goes through the Covi player and fails on
 * its config, a VAST creative fails as deprecated, and any other creative is emitted unchanged.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.service

import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.CreativeVastVideo
import com.zenvitec.buzzad.benefit.core.models.CreativeVideoSdkCovi
import com.zenvitec.buzzad.benefit.core.video.BuzzCoviAgent
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreativeSupplementServiceImplTest {

    @Test
    fun coviCreativesLoadThroughBuzzCoviDeprecatedVideosAreRefusedOthersPassThrough() {
        val service = CreativeSupplementServiceImpl(BuzzCoviAgent(), BuzzAdSessionRepository(AuthManager()))

        // A Covi creative without a category is refused by the Covi player before any request.
        val covi = CreativeVideoSdkCovi("ON_WIFI", "covi-pub", "", "https://ad.example/click")
        service.update(covi).test().assertError { it.message!!.contains("INVALID_PARAMETER - E001: invalid config") }
        // A refused load leaves videoAdKey unset.
        assertNull(covi.videoAdKey)

        // The error message names the creative type.
        service.update(CreativeVastVideo()).test().assertError { it.message == "Creative is deprecated: type: VAST" }

        val image = Creative(Creative.Type.IMAGE)
        // assertSame: the very same instance is emitted, not a copy.
        assertSame(image, service.update(image).test().values().single())
    }
}
