/*
 * Turns error codes reported by the MSSP provider into AdsviserError values for the shared ad
 * layer. Codes are strings held on private data objects of the sealed class. The string overload
 * matches a code to an AdErrorUnit and passes that unit to the AdErrorUnit overload, which builds
 * the error. Both overloads log their input first.
 */
package com.zenrovel.adcash.platform.provider.mezzo

import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit
import com.zenrovel.adcash.platform.provider.basement.AdsviserError

/**
 * The nested objects exist only as a lookup table of code and message pairs for the companion's
 * when branches and cannot be reached from outside this class.
 */
internal sealed class MsspErrorUnit(
    val code: String,
    val message: String
) {
    private data object TIMEOUT : MsspErrorUnit(code = "408", message = "TIMEOUT")
    private data object NOAD : MsspErrorUnit(code = "404", message = "NOAD")
    private data object NEEDSYNC : MsspErrorUnit(code = "405", message = "NEEDSYNC")
    private data object ERROR_SSL_EXFIRED : MsspErrorUnit(code = "500", message = "ERROR_SSL_EXFIRED")
    private data object ERROR_PARSING : MsspErrorUnit(code = "415", message = "ERROR_PARSING")
    private data object ERROR_NOTSUPPORT_BROWSER : MsspErrorUnit(code = "501", message = "ERROR_NOTSUPPORT_BROWSER")
    private data object ERROR_NOTSUPPORT_ANDROID : MsspErrorUnit(code = "503", message = "ERROR_NOTSUPPORT_ANDROID")
    private data object DEVICE_NETWORK_ERROR : MsspErrorUnit(code = "1000", message = "DEVICE_NETWORK_ERROR")
    private data object DEVICE_SETTING_ERROR : MsspErrorUnit(code = "2000", message = "DEVICE_SETTING_ERROR")
    /**
     * This shares the code "408" with TIMEOUT, so matching by code alone cannot tell the two
     * apart.
     */
    private data object DEVICE_RENDERING_TIMEOUT : MsspErrorUnit(code = "408", message = "DEVICE_RENDERING_TIMEOUT")
    private data object ERROR : MsspErrorUnit(code = "499", message = "ERROR")
    private data object DUPLICATIONCALL : MsspErrorUnit(code = "498", message = "DUPLICATIONCALL")
    private data object APP_LIFECYCLE_BACK : MsspErrorUnit(code = "5000", message = "APP_LIFECYCLE_BACK")

    companion object {
        private const val sourceName: String = "MsspErrorUnit"
        fun of(sspErrorCode: String?): AdsviserError {
            Settings.printout.info(sourceName = sourceName) {
                "of(ErrorCode) { code: ${sspErrorCode}" +
                        " }"
            }
            // A missing code is treated the same as the generic "499" code and gives
            // SSP_EXCEPTION.
            if (sspErrorCode == null) return of(errorUnit = AdErrorUnit.SSP_EXCEPTION)
            // Branches compare strings exactly, so " 404" or "404.0" fall to the else branch,
            // which builds code 499 with message "ERROR" directly and is never marked blocked.
            return when (sspErrorCode) {
                ERROR.code -> of(errorUnit = AdErrorUnit.SSP_EXCEPTION)
                // Because when takes the first branch that matches, "408" always gives
                // SSP_SERVER_TIMEOUT here.
                TIMEOUT.code -> of(errorUnit = AdErrorUnit.SSP_SERVER_TIMEOUT)
                NOAD.code -> of(errorUnit = AdErrorUnit.SSP_NO_AD)
                /* device status */
                DEVICE_NETWORK_ERROR.code -> of(errorUnit = AdErrorUnit.DISCONNECT_SERVER)
                DEVICE_RENDERING_TIMEOUT.code -> of(errorUnit = AdErrorUnit.FAIL_OPEN)
                /* device setting */
                DEVICE_SETTING_ERROR.code,
                APP_LIFECYCLE_BACK.code,
                DUPLICATIONCALL.code -> of(errorUnit = AdErrorUnit.SSP_INVALID_PARAMETER)
                // Parsing, SSL, unsupported platform and sync codes all map to SSP_SERVER_ERROR.
                ERROR_PARSING.code,
                ERROR_SSL_EXFIRED.code,
                ERROR_NOTSUPPORT_BROWSER.code,
                ERROR_NOTSUPPORT_ANDROID.code,
                NEEDSYNC.code -> of(errorUnit = AdErrorUnit.SSP_SERVER_ERROR)
                else -> AdsviserError(
                    code = ERROR.code.toInt(),
                    message = ERROR.message,
                    isBlocked = false,
                    providerType = "MSSP",
                    unitName = "MSSP",
                )
            }
        }

        /**
         * The result keeps the unit's own code and message, sets isBlocked only for
         * AdErrorUnit.BLOCKED, and always tags providerType and unitName as "MSSP".
         */
        fun of(errorUnit: AdErrorUnit): AdsviserError {
            Settings.printout.info(sourceName = sourceName) {
                "of(AdErrorUnit) { " +
                        "code: ${errorUnit.code}, " +
                        "message: ${errorUnit.message}" +
                        " }"
            }
            return AdsviserError(
                code = errorUnit.code,
                message = errorUnit.message,
                isBlocked = errorUnit == AdErrorUnit.BLOCKED,
                providerType = "MSSP",
                unitName = "MSSP",
            )
        }
    }
}
