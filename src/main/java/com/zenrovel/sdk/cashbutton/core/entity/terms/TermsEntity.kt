/*
 * Builds the terms list from paired resource arrays, one entry per id.
 */
package com.zenrovel.sdk.cashbutton.core.entity.terms

import android.content.Context
import com.zenrovel.sdk.cashbutton.R

/**
 * A terms document: its id, title and the page it is read on.
 */
data class TermsEntity(val id: String, val title: String, val linkUrl: String) {

    companion object {
        private const val TERMS_URL = "https://application.zenrovel.com/terms/"

        /** The documents of the terms screens (res/values/cashbutton.xml); joining lists only those agreed to on joining. */
        fun createTermsList(context: Context, fromJoin: Boolean = false): List<TermsEntity> {
            // fromJoin picks both arrays from the join set, so ids and titles stay matched.
            val ids = context.resources.getStringArray(if (fromJoin) R.array.zenrovel_terms_join_ids else R.array.zenrovel_terms_ids)
            val titles = context.resources.getStringArray(if (fromJoin) R.array.zenrovel_terms_join_titles else R.array.zenrovel_terms_titles)
            // Ids and titles are paired by index, so the title array must be at least as long as
            // the id array, or titles[index] throws. Each link is the base URL followed by the id.
            return ids.mapIndexed { index, id -> TermsEntity(id, titles[index], TERMS_URL + id) }
        }
    }
}
