/*
 * Supplies a hard-coded feed configuration that needs no storage or network: load emits a
 * FeedRemoteConfigRecord built from constants under a placeholder unit ID. The record holds two
 * tabs, each a list of labelled filters. Every filter pairs a list of ad type codes with a content
 * flag. The first tab's five filters differ by their code lists. All twelve filters of the second
 * tab use the single code "cps" and differ only in the third query parameter, which for eleven of
 * them repeats the filter's own label.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedAdQueryParamsConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedFilterConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestAdConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestContentConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestData
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedTabConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import io.reactivex.Single
import javax.inject.Inject

/**
 * Implements the read-only source interface, so load takes no unit ID, unlike the cache source's
 * load and save. The class has no constructor dependencies and holds no state of its own. Any
 * instance therefore returns the same content, whichever one the injector hands out.
 */
class FeedRemoteConfigDefaultDataSource @Inject constructor() : FeedRemoteConfigReadOnlyDataSource {

    /**
     * Never signals an error, unlike the cache source's load, which fails when no record is stored
     * for the requested unit ID. The emitted value depends only on the constants in the companion
     * object.
     */
    override fun load(): Single<FeedRemoteConfigRecord> {
        // Single.just takes its value when load is called, so the getter runs once per load call.
        // Every subscriber to one returned Single receives the same record instance. Separate load
        // calls receive separate instances with the same content.
        return Single.just(defaultConfigRecord)
    }

    /**
     * The record nests as FeedRemoteConfig, then tabs (FeedTabConfig), then filters
     * (FeedFilterConfig). Each filter holds a FeedRequestData made of an ad config and a content
     * config. FeedAdQueryParamsConfig gets three positional arguments: a list of ad type codes,
     * always null, then null or a one-element list. Only the first tab's first filter passes true
     * to FeedRequestContentConfig and uses a code with a leading minus, "-cps"; every other filter
     * passes false. In the second tab, the first filter passes null as the third argument, and
     * each of the other eleven passes a list holding its own label.
     */
    companion object {
        /**
         * Placeholder unit ID written into the default record. This source reads nothing from
         * storage, so the ID never forms a DataStore key here.
         */
        private const val DEFAULT_UNIT_ID = "DEFAULT_UNIT_ID"

        // Built anew on every access
        private val defaultConfigRecord: FeedRemoteConfigRecord
            get() = FeedRemoteConfigRecord(
                DEFAULT_UNIT_ID,
                FeedRemoteConfig(
                    true,
                    null,
                    null,
                    listOf(
                        FeedTabConfig(
                            "광고 적립",
                            feedFilters = listOf(
                                FeedFilterConfig(
                                    "전체",
                                    FeedRequestData(FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("-cps"), null, null)), FeedRequestContentConfig(true))
                                ),
                                FeedFilterConfig(
                                    "클릭하기",
                                    FeedRequestData(FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cpm", "cpc"), null, null)), FeedRequestContentConfig(false))
                                ),
                                FeedFilterConfig(
                                    "참여하기",
                                    FeedRequestData(
                                        FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cpi", "cpa", "cpq", "cpqlite", "cpe"), null, null)),
                                        FeedRequestContentConfig(false)
                                    )
                                ),
                                FeedFilterConfig(
                                    "시청하기",
                                    FeedRequestData(FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cpy"), null, null)), FeedRequestContentConfig(false))
                                ),
                                FeedFilterConfig(
                                    "SNS하기",
                                    FeedRequestData(
                                        FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cpk", "cpl", "cpinsta", "cpyoutube", "cptiktok", "cpnstore"), null, null)),
                                        FeedRequestContentConfig(false)
                                    )
                                )
                            )
                        ),
                        FeedTabConfig(
                            "쇼핑 적립",
                            feedFilters = listOf(
                                FeedFilterConfig(
                                    "전체",
                                    FeedRequestData(FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cps"), null, null)), FeedRequestContentConfig(false))
                                ),
                                FeedFilterConfig(
                                    "이벤트 / 기획전",
                                    FeedRequestData(
                                        FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cps"), null, listOf("이벤트 / 기획전"))),
                                        FeedRequestContentConfig(false)
                                    )
                                ),
                                FeedFilterConfig(
                                    "뷰티 / 패션",
                                    FeedRequestData(
                                        FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cps"), null, listOf("뷰티 / 패션"))),
                                        FeedRequestContentConfig(false)
                                    )
                                ),
                                FeedFilterConfig(
                                    "생활용품",
                                    FeedRequestData(
                                        FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cps"), null, listOf("생활용품"))),
                                        FeedRequestContentConfig(false)
                                    )
                                ),
                                FeedFilterConfig(
                                    "식품",
                                    FeedRequestData(
                                        FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cps"), null, listOf("식품"))),
                                        FeedRequestContentConfig(false)
                                    )
                                ),
                                FeedFilterConfig(
                                    "가전 / 디지털",
                                    FeedRequestData(
                                        FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cps"), null, listOf("가전 / 디지털"))),
                                        FeedRequestContentConfig(false)
                                    )
                                ),
                                FeedFilterConfig(
                                    "주방용품",
                                    FeedRequestData(
                                        FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cps"), null, listOf("주방용품"))),
                                        FeedRequestContentConfig(false)
                                    )
                                ),
                                FeedFilterConfig(
                                    "건강식품",
                                    FeedRequestData(
                                        FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cps"), null, listOf("건강식품"))),
                                        FeedRequestContentConfig(false)
                                    )
                                ),
                                FeedFilterConfig(
                                    "가구 / 인테리어",
                                    FeedRequestData(
                                        FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cps"), null, listOf("가구 / 인테리어"))),
                                        FeedRequestContentConfig(false)
                                    )
                                ),
                                FeedFilterConfig(
                                    "출산 / 유아동",
                                    FeedRequestData(
                                        FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cps"), null, listOf("출산 / 유아동"))),
                                        FeedRequestContentConfig(false)
                                    )
                                ),
                                FeedFilterConfig(
                                    "스포츠 / 레저",
                                    FeedRequestData(
                                        FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cps"), null, listOf("스포츠 / 레저"))),
                                        FeedRequestContentConfig(false)
                                    )
                                ),
                                FeedFilterConfig(
                                    "기타",
                                    FeedRequestData(
                                        FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cps"), null, listOf("기타"))),
                                        FeedRequestContentConfig(false)
                                    )
                                ),
                            )
                        )
                    )
                )
            )
    }
}
