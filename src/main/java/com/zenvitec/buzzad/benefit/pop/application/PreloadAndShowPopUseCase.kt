/*
 * Chains a load of the pop to a show: show is called from the load's callback, so it never runs
 * before the load reports back.
 */
package com.zenvitec.buzzad.benefit.pop.application

import com.zenvitec.buzzad.benefit.pop.BuzzAdPop

/**
 * Loads the pop's articles, then shows the pop whether the load succeeded or not.
 */
class PreloadAndShowPopUseCase(private val buzzAdPop: BuzzAdPop) {
    fun execute() {
        buzzAdPop.load { buzzAdPop.show() }
    }
}
