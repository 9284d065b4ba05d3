/*
 * Holds one process-wide, mutable table from server domain to base URL, seeded with defaults;
 * getValue throws NoSuchElementException for a domain with no entry.
 */
package com.zenvitec.lib.endpoint

object ServerUrlSettings {
    private val serverUrls = mutableMapOf<ServerDomain, ServerUrl>(
        ServerDomain.BASE to ServerUrl("https://screen.example"),
        ServerDomain.INQUIRY to ServerUrl("https://ad.example/offerwall/inquiry"),
        ServerDomain.AUTH to ServerUrl("https://auth.example"),
        ServerDomain.LOTTERY to ServerUrl("https://lottery.example"),
        ServerDomain.OFFERWALL to ServerUrl("https://ad.example/offerwall"),
        ServerDomain.BOOSTER_API to ServerUrl("https://api.example/booster"),
        ServerDomain.BUZZSCREEN_BASE to ServerUrl("https://screen.example"),
    )

    @JvmStatic
    fun get(domain: ServerDomain): ServerUrl =
        serverUrls.getValue(domain)

    /**
     * Appends the relative path to the domain's base URL through ServerUrl.relativeUrl.
     */
    @JvmStatic
    fun get(domain: ServerDomain, relativeUrl: String): ServerUrl {
        return serverUrls.getValue(domain).relativeUrl(relativeUrl)
    }

    /**
     * Replaces the entry, so every later get for that domain returns the new URL.
     */
    @JvmStatic
    fun set(domain: ServerDomain, url: ServerUrl) {
        serverUrls[domain] = url
    }
}
