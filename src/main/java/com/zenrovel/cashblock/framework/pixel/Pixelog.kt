/*
 * Aliases the library logger under a framework package name.
 */
package com.zenrovel.cashblock.framework.pixel

typealias Pixelog = com.zenrovel.cashblock.library.pixel.Pixelog
