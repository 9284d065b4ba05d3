/*
 * A Launcher that adds nothing; it only gives a concrete type to instantiate.
 */
package com.zenvitec.buzzad.benefit.presentation

class DefaultLauncher : Launcher
