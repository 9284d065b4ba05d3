/*
 * A plain value pair; nothing here checks the range of position.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

/**
 * Where the pop icon first docks: a screen edge and a fraction of the screen height.
 */
class SidePosition(val side: Side, val position: Float) {
    enum class Side { LEFT, RIGHT }
}
