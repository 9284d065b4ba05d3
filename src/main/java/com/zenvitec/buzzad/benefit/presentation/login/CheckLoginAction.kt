package com.zenvitec.buzzad.benefit.presentation.login

interface CheckLoginAction {
    fun execute()
}
