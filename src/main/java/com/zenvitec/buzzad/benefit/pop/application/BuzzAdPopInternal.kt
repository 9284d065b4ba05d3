package com.zenvitec.buzzad.benefit.pop.application

import com.zenvitec.buzzad.benefit.pop.di.PopComponent
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoComponent
import kotlin.jvm.JvmStatic

/**
 * A class used internally to set and get component.
 */
object BuzzAdPopInternal {
    /**
     * setComponent must run before getComponent or getPottoComponent, or the lateinit access
     * throws.
     */
    private lateinit var popComponent: PopComponent

    private lateinit var pottoComponent: PottoComponent

    /**
     * Gets the [PopComponent] used internally.
     */
    @JvmStatic
    fun getComponent(): PopComponent = popComponent

    /**
     * Gets the [PottoComponent], creating it from the [PopComponent] on first access.
     */
    @JvmStatic
    fun getPottoComponent(): PottoComponent {
        // The check is not synchronized, so concurrent first calls could each build a
        // PottoComponent.
        if (!::pottoComponent.isInitialized) {
            // The component is built from whatever PopComponent is set at first access. A later
            // setComponent does not rebuild it.
            pottoComponent = getComponent().pottoComponent().create()
        }
        return pottoComponent
    }

    /**
     * Sets the [PopComponent] used internally.
     *
     * @param popComponent [PopComponent] instance.
     */
    @JvmStatic
    fun setComponent(popComponent: PopComponent) {
        this.popComponent = popComponent
    }
}
