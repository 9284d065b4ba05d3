package com.zenvitec.buzzad.benefit.presentation.login

fun interface OnLoggedInListener {
    fun onLoggedIn()
}
