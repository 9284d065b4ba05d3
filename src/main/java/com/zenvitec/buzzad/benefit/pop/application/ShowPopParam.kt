package com.zenvitec.buzzad.benefit.pop.application

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/**
 * A request to show the pop: ready [popParams], or an entry point from which they are made.
 */
class ShowPopParam(val popParams: PopParams?, val entryPoint: EntryPoint, val extraShowPopParam: ExtraShowPopParam?)
