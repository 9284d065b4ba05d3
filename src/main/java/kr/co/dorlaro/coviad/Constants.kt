/*
 * Holds compile-time endpoint strings for production and beta servers: two for ad requests and two
 * for fetching configuration.
 */
package kr.co.dorlaro.coviad

class Constants {

    companion object {
        const val COVI_VAST_PROD_URL = "https://vast.adserver.example/vast/vast"
        const val COVI_VAST_DEV_URL = "https://vast.beta.adserver.example/vast/vast"
        const val COVI_VAST_CONFIG_PROD_URL = "https://config.adserver.example/vast/config"
        const val COVI_VAST_CONFIG_DEV_URL = "https://config.beta.adserver.example/vast-cfg/config"
    }
}
