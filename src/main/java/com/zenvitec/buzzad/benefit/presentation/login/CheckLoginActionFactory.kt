package com.zenvitec.buzzad.benefit.presentation.login

import android.content.Context

interface CheckLoginActionFactory {
    fun getCheckLoginAction(onLoggedInListener: OnLoggedInListener): CheckLoginAction
    fun with(context: Context, unitId: String): CheckLoginActionFactory
}
