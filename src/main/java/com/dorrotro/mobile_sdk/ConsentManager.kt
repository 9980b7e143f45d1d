package com.dorrotro.mobile_sdk

import android.content.Context
import com.dorrotro.mobile_sdk.data.model.Category
import com.dorrotro.mobile_sdk.data.preferences.DorrotroPreferences
import com.dorrotro.mobile_sdk.data.repository.ConsentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The consent SDK's entry: created by the app with its settings, it saves and publishes the
 * consents given, applies them to Google Consent Mode and records them on the consent server.
 */
class ConsentManager(
    context: Context,
    val customerId: String,
    val configId: String,
    val consentingDomain: String,
    val consentSource: String,
    serverUrl: String
) {
    val context: Context = context.applicationContext
    val preferences: DorrotroPreferences
    val consentState = MutableStateFlow(ConsentState())
    val repository = ConsentRepository(serverUrl)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        DorrotroPreferences.setApplicationContext(context)
        preferences = DorrotroPreferences.getInstance(context)
        Companion.serverUrl = serverUrl
    }

    /**
     * Saves and publishes the consents, updates Google Consent Mode, then stores the record.
     */
    fun giveConsent(consents: Set<String>, listener: OnConsentStoredListener? = null): Job = scope.launch {
        ConsentAcceptedUpdate(this@ConsentManager, consents).run()
        GoogleConsentModeUpdater(this@ConsentManager, consents).run()
        ConsentStoreTask(this@ConsentManager, consents, listener).run()
    }

    /**
     * Google Consent Mode reads IABTCF_EnableAdvertiserConsentMode: enabled with advertising.
     */
    fun applyConsents(consents: Set<String>) {
        preferences.setIABTCFAdvertiserConsentMode(Category.Advertising.key in consents)
    }

    interface OnConsentStoredListener {
        fun onPending(consents: Set<String>)
        fun onFailure(error: Exception)
    }

    companion object {
        /** The consent server of the last manager created; background retries send there. */
        @Volatile
        var serverUrl: String? = null
            internal set
    }
}
