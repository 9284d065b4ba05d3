/*
 * Declares the single call that hands a component a video creative.
 */
package com.zenvitec.buzzad.benefit.presentation.media

import com.zenvitec.buzzad.benefit.core.models.CreativeVideo

interface VideoMediaViewComponent {
    fun updateCreative(creative: CreativeVideo)
}
