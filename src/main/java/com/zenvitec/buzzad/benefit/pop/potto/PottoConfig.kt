package com.zenvitec.buzzad.benefit.pop.potto

/**
 * Settings of the pop feed's Potto entry, as a host hands them in; the pop only carries them.
 */
class PottoConfig
