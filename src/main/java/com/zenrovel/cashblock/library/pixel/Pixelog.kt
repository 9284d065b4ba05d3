/*
 * Makes Pixelog another name for PrintOut, so both name one type.
 */
package com.zenrovel.cashblock.library.pixel

import com.zenrovel.adcash.platform.library.printout.PrintOut

typealias Pixelog = PrintOut
