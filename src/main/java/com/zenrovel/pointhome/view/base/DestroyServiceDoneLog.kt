package com.zenrovel.pointhome.view.base

/**
 * Supplies a constant destroyService log message as a singleton String-returning function object.
 */
internal object DestroyServiceDoneLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> destroyService() 완료" }
