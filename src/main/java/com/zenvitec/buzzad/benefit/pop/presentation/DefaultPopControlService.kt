package com.zenvitec.buzzad.benefit.pop.presentation

import com.zenvitec.buzzad.benefit.pop.PopControlService

/**
 * The control service a [com.zenvitec.buzzad.benefit.pop.PopConfig] uses unless it names another.
 */
class DefaultPopControlService : PopControlService()
