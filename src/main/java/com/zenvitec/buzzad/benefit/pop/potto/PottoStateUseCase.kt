package com.zenvitec.buzzad.benefit.pop.potto

/**
 * The state of the pop feed's Potto entry; the pop screen is handed one, and reads nothing of it.
 */
class PottoStateUseCase
