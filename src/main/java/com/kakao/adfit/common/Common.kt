/*
 * These aliases let the common package use the util logger, handle and view-state delegate under
 * its own names; they are the same types.
 */
package com.kakao.adfit.common

/* The common package's names for the util types (one class each). */
internal typealias AdFitLogger = com.kakao.adfit.util.AdFitLogger
internal typealias AdHandle = com.kakao.adfit.util.AdHandle
internal typealias ViewStateDelegate = com.kakao.adfit.util.ViewStateDelegate
