/*
 * Groups three support areas, each as its own InteractDataContract subclass with one lazily built
 * SupportDataBehavior counterpart. Contact posts and reads reward contact requests, Notice reads
 * one notice or a paged notice list, and Popups reads popup notices. In every method, arguments go
 * unchanged to the behavior, and its result returns through the inherited sendResponse with the
 * caller's callback. Each class can be constructed on its own with a Context and IBlockConfig, and
 * its behavior is created on first use.
 */
package com.zenrovel.cashblock.business.data.interact.service.support

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.support.SupportDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.support.entity.NoticeData
import com.zenrovel.cashblock.domain.model.support.entity.PopupNoticeData
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRequireMessageData
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRewardData

object SupportInteractor {

    /**
     * Handles reward contact requests. Only advertiseId and deviceAdid are required when posting;
     * the other fields default to null.
     */
    class Contact(context: Context, blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {

        // private

        private val behavior: SupportDataBehavior.Contact by lazy { SupportDataBehavior.Contact(behaviorContext) }

        // api functions


        fun postContactReward(
            contactId: String? = null,
            advertiseId: String,
            title: String? = null,
            contents: String? = null,
            state: Int? = null,
            resultMsgType: Int? = null,
            deviceId: String? = null,
            deviceAdid: String,
            phone: String? = null,
            userName: String? = null,
            response: (InteractDataResult<Unit>) -> Unit
        ) {
            // All ten values are forwarded by position, and many share the String? type. Adding,
            // removing or reordering a parameter in postContactReward must be mirrored in the
            // behavior's signature, or values will land in the wrong slot without a compile error.
            behavior.postContactReward(
                contactId,
                advertiseId,
                title,
                contents,
                state,
                resultMsgType,
                deviceId,
                deviceAdid,
                phone,
                userName,
            ) {
                sendResponse(result = it, response = response)
            }
        }

        /**
         * Forwards to the behavior's retrieveContactRequireMessage, so the callback receives a
         * RewardContactRequireMessageData for the given advertiseId.
         */
        fun retrieveContactRewardInfo(
            advertiseId: String,
            response: (InteractDataResult<RewardContactRequireMessageData>) -> Unit
        ) {
            behavior.retrieveContactRequireMessage(advertiseId) {
                sendResponse(result = it, response = response)
            }
        }

        /**
         * Takes no arguments; the returned list is whatever the behavior's
         * retrieveContactRewardList yields.
         */
        fun retrieveContactRewardList(
            response: (InteractDataResult<List<RewardContactRewardData>>) -> Unit
        ) {
            behavior.retrieveContactRewardList {
                sendResponse(result = it, response = response)
            }
        }

    }

    /**
     * Reads notices. It builds its own SupportDataBehavior.Notice rather than sharing the one in
     * Contact or Popups.
     */
    class Notice(context: Context, blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {

        // private

        private val behavior: SupportDataBehavior.Notice by lazy { SupportDataBehavior.Notice(behaviorContext = behaviorContext) }

        // api functions

        fun retrieveNotice(
            noticeId: String,
            response: (InteractDataResult<NoticeData>) -> Unit
        ) {
            behavior.retrieveNotice(noticeId) {
                sendResponse(result = it, response = response)
            }
        }

        /**
         * Defaults are offset 0 and limit 50, so a bare call asks for the window starting at 0 of
         * size 50. No range check is done here, so zero or negative values reach the behavior
         * unchanged.
         */
        fun retrieveNoticeList(
            offset: Int = 0,
            limit: Int = 50,
            response: (InteractDataResult<List<NoticeData>>) -> Unit
        ) {
            behavior.retrieveNoticeList(
                offset,
                limit
            ) {
                sendResponse(result = it, response = response)
            }
        }

    }

    /**
     * Holds a single read with no parameters. Its behavior is still built lazily, on the first
     * retrievePopups call.
     */
    class Popups(context: Context, blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {

        // private

        private val behavior: SupportDataBehavior.Popups by lazy { SupportDataBehavior.Popups(behaviorContext = behaviorContext) }

        // api functions

        fun retrievePopups(
            response: (InteractDataResult<List<PopupNoticeData>>) -> Unit
        ) {
            behavior.retrievePopups {
                sendResponse(result = it, response = response)
            }
        }

    }

}
