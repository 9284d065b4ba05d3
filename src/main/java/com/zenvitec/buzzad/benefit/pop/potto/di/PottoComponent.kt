/*
 * Has no members of its own; Factory is a fun interface, so a lambda can serve as one.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di

/**
 * The graph of the pop feed's Potto entry; it provides nothing the pop reads.
 */
interface PottoComponent {
    fun interface Factory {
        fun create(): PottoComponent
    }
}
