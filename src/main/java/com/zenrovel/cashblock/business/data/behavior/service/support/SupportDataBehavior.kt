/*
 * Groups the support behaviors into three holders, Contact, Notice and Popups, and each holder is
 * built from one BehaviorContext. Every property creates its contract object with that context on
 * first access and then returns the same instance. Separate holder instances each build their own
 * contract objects.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact.PostContactReward
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact.RetrieveContactRequireMessage
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact.RetrieveContactRewardList
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.notice.RetrieveNotice
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.notice.RetrieveNoticeList
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.popup.RetrievePopups

object SupportDataBehavior {

    class Contact constructor(private val behaviorContext: BehaviorContext) {

        /**
         * The by lazy delegate builds this on first read, with synchronized initialisation by
         * default. If the constructor throws, the next read tries again.
         */
        val retrieveContactRequireMessage: RetrieveContactRequireMessage by lazy {
            RetrieveContactRequireMessage(behaviorContext)
        }
        val retrieveContactRewardList: RetrieveContactRewardList by lazy {
            RetrieveContactRewardList(behaviorContext)
        }
        val postContactReward: PostContactReward by lazy {
            PostContactReward(behaviorContext)
        }
    }

    class Notice constructor(private val behaviorContext: BehaviorContext) {

        val retrieveNoticeList: RetrieveNoticeList by lazy {
            RetrieveNoticeList(behaviorContext)
        }
        val retrieveNotice: RetrieveNotice by lazy {
            RetrieveNotice(behaviorContext)
        }

    }

    /**
     * Holds only one behavior, and it is created on first access like those in the other holders.
     */
    class Popups constructor(private val behaviorContext: BehaviorContext) {
        val retrievePopups: RetrievePopups by lazy {
            RetrievePopups(behaviorContext)
        }
    }

}
