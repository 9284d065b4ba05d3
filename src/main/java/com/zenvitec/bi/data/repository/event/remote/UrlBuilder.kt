/*
 * Holds the upload endpoint; BuzzAdBenefit passes the BASE server's events URL.
 */
package com.zenvitec.bi.data.repository.event.remote

class UrlBuilder(val url: String)
