package com.zenvitec.buzzad.benefit.presentation

/**
 * Opens what an ad or article leads to; adapters and views hand it on.
 */
interface Launcher
