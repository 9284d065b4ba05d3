/*
 * Banner sizes given by width and height in the names, plus DYNAMIC.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad

enum class BannerUnitSize {
    W320XH50,
    W320XH100,
    W300XH250,
    W320XH480,
    DYNAMIC,
}
