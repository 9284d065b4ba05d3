/*
 * Turns the sheet's two button clicks into LiveData flags. Each flag is only ever set to true, on
 * the main thread as setValue requires. A repeat click sets it again and notifies observers again.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The opt-in sheet's answer: go on to show the pop, or close.
 */
class OptInAndShowPopViewModel : ViewModel() {
    private val _shouldContinue = MutableLiveData<Boolean>()
    val shouldContinue: LiveData<Boolean> = _shouldContinue

    private val _shouldFinish = MutableLiveData<Boolean>()
    val shouldFinish: LiveData<Boolean> = _shouldFinish

    fun onContinue() {
        _shouldContinue.value = true
    }

    fun onFinish() {
        _shouldFinish.value = true
    }
}
