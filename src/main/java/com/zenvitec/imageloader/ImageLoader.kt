/*
 * Only holds the Priority levels, in order LOW, MEDIUM, HIGH.
 */
package com.zenvitec.imageloader

class ImageLoader {
    enum class Priority { LOW, MEDIUM, HIGH }
}
