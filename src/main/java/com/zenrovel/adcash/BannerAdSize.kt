package com.zenrovel.adcash

/**
 * 배너 광고 사이즈.
 */
enum class BannerAdSize {
    /** 320 x 50 */
    W320XH50,

    /** 320 x 100 */
    W320XH100,

    /** 300 x 250 */
    W300XH250,

    /**
     * Has no fixed width and height, unlike the other sizes.
     */
    DYNAMIC,

}
