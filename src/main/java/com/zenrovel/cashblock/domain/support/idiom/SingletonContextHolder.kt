/*
 * Aliases the platform library's holder class so this module refers to it by a local name.
 */
package com.zenrovel.cashblock.domain.support.idiom

typealias SingletonContextHolder<T> = com.zenrovel.adcash.platform.library.SingletonContextHolder<T>
