/*
 * Sends one consent record to the server and routes the outcome by HTTP status. A 2xx response
 * clears any pending consent in preferences. A status of 500 or above, or any exception thrown in
 * the try block, saves the consents as pending and schedules ConsentRecordWorker to retry in the
 * background. Other statuses are reported to the listener as failures without a retry. Listener
 * callbacks are switched to the main dispatcher, and the listener may be null.
 */
package com.dorrotro.mobile_sdk

import com.dorrotro.mobile_sdk.data.model.Category
import com.dorrotro.mobile_sdk.util.DorrotroLogger
import com.dorrotro.mobile_sdk.workers.ConsentRecordWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Internal task to store consent record on server.
 */
internal class ConsentStoreTask(
    private val consentManager: ConsentManager,
    private val consents: Set<String>,
    private val listener: ConsentManager.OnConsentStoredListener?
) {
    suspend fun run() {
        // The catch covers the whole block, so an exception from clearPendingConsent or from a
        // listener callback is handled like a network error: it is stored as pending and retried.
        try {
            // The device is identified by the UUID kept in preferences, and the set is copied into
            // an ArrayList for the request.
            val response = consentManager.repository.storeConsentSuspend(
                consentDomain = consentManager.consentingDomain,
                accountId = consentManager.customerId,
                configId = consentManager.configId,
                deviceId = consentManager.preferences.getUUID(),
                consentSrc = consentManager.consentSource,
                consents = ArrayList(consents)
            )

            when {
                response.isSuccessful -> {
                    // Success - clear any pending consent
                    DorrotroLogger.d("Consent stored successfully (status: ${response.code()})")
                    consentManager.preferences.clearPendingConsent()
                }
                // Only 5xx counts as transient. For example, 503 lands here, while 404, or a 301
                // that isSuccessful rejects, falls to the else branch.
                response.code() >= 500 -> {
                    // Server error - schedule background retry
                    DorrotroLogger.w("Server error (${response.code()}), scheduling background retry")
                    // The pending record keeps only keys that map to a Category, while the worker
                    // below is given every raw key.
                    consentManager.preferences.storePendingConsent(ArrayList(consents.mapNotNull { Category.fromKey(it) }))

                    // Schedule background retry
                    ConsentRecordWorker.scheduleConsentRecording(
                        context = consentManager.context,
                        consents = ArrayList(consents),
                        consentSrc = consentManager.consentSource,
                        accountId = consentManager.customerId,
                        configId = consentManager.configId,
                        consentDomain = consentManager.consentingDomain
                    )

                    // Callbacks are delivered on Dispatchers.Main, so listener code runs on the
                    // main thread.
                    withContext(Dispatchers.Main) {
                        listener?.onPending(consents)
                    }
                }
                else -> {
                    // Client error - don't retry, just report failure
                    DorrotroLogger.e("Client error when storing consent (status: ${response.code()})")
                    withContext(Dispatchers.Main) {
                        listener?.onFailure(
                            RuntimeException("Failed to store consent: HTTP ${response.code()}")
                        )
                    }
                }
            }

        } catch (e: Exception) {
            DorrotroLogger.w("Network error, scheduling background retry")
            DorrotroLogger.e("Error details:", e)

            // Network error - store as pending and schedule background retry
            consentManager.preferences.storePendingConsent(ArrayList(consents.mapNotNull { Category.fromKey(it) }))

            // Schedule background retry
            ConsentRecordWorker.scheduleConsentRecording(
                context = consentManager.context,
                consents = ArrayList(consents),
                consentSrc = consentManager.consentSource,
                accountId = consentManager.customerId,
                configId = consentManager.configId,
                consentDomain = consentManager.consentingDomain
            )

            // Here the listener gets onPending and then onFailure with the caught exception, while
            // the 5xx path reports only onPending.
            withContext(Dispatchers.Main) {
                listener?.onPending(consents)
                listener?.onFailure(e)
            }
        }
    }
}
