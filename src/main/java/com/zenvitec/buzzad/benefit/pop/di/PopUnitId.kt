package com.zenvitec.buzzad.benefit.pop.di

import javax.inject.Qualifier

/** Marks the pop's unit id among the graph's strings. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PopUnitId
