/*
 * Several items share one tab: PURCHASE, EXCHANGE and BANKING all carry "EXCHANGE", which
 * BottomTabMenuType.from turns into the EXCHANGE tab.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * An item of the dashboard: value is its title ("캐시" is written as the app's point unit),
 * typeName the BottomTabMenuType it lands on.
 */
enum class DashboardItemType(val value: String, val typeName: String) {
    PURCHASE("캐시 상품", "EXCHANGE"),
    OFFERWALL("캐시 충전소", "OFFERWALL"),
    EXCHANGE("교환하기", "EXCHANGE"),
    FEED("캐시 피드", "FEED"),
    MENU_MORE("더보기", "MORE"),
    BANKING("캐시 출금", "EXCHANGE")
}
