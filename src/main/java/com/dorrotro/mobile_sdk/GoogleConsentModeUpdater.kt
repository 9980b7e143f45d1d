/*
 * Applies the given consent keys through ConsentManager.applyConsents. An Exception is logged and
 * swallowed, not passed to the caller.
 */
package com.dorrotro.mobile_sdk

import com.dorrotro.mobile_sdk.util.DorrotroLogger

internal class GoogleConsentModeUpdater(
    private val consentManager: ConsentManager,
    private val consents: Set<String>
) {
    suspend fun run() {
        try {
            consentManager.applyConsents(consents)
        } catch (e: Exception) {
            DorrotroLogger.e("Error triggering Google Consent Mode update", e)
        }
    }
}
