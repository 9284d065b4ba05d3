/*
 * containerId stays 0, the null resource id, until a caller sets it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import androidx.annotation.IdRes
import com.zenvitec.buzzad.benefit.presentation.Launcher

/**
 * Opens what an item leads to inside the screen's container view [containerId].
 */
class CardViewLauncher : Launcher {
    @IdRes
    var containerId: Int = 0
}
