/*
 * Marks which binding of a type is meant; runtime retention keeps the mark visible to reflection.
 */
package com.zenvitec.buzzad.benefit.presentation.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class NativeUnitId
