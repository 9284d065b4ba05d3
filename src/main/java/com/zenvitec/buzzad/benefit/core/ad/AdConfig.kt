package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase

/**
 * The AD feature's settings, as a host hands them in.
 */
class AdConfig(val isAnonymousUsecase: IsAnonymousUsecase)
