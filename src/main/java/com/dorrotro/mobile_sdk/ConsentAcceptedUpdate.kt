/*
 * Records accepted consents: keys that Category.fromKey rejects are dropped before saving to
 * preferences, the user is marked as consented, then the shared state flow gets a copy holding
 * every raw key.
 */
package com.dorrotro.mobile_sdk

import com.dorrotro.mobile_sdk.data.model.Category

class ConsentAcceptedUpdate(
    private val consentManager: ConsentManager,
    private val consents: Set<String>
) {
    suspend fun run() {

        // Update preferences
        consentManager.preferences.setConsentedTo(consents.mapNotNull { Category.fromKey(it) })
        consentManager.preferences.setUserConsented()

        // Update StateFlow with a copy of the state
        consentManager.consentState.value = consentManager.consentState.value.copy(
            isConsentGiven = true,
            activeConsents = consents
        )
    }
}
