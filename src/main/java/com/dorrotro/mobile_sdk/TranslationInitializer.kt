/*
 * Resolves the translation bundle for one language in three tiers and publishes it on the shared
 * manager. A bundle already loaded for the same language is returned as is. Otherwise an unexpired
 * cached bundle is used, and a background refresh is launched on the manager's scope. Failing
 * that, built-in defaults are installed at once, and a network fetch bounded by a timeout may then
 * replace them. The manager's language and bundle fields are the shared state, so callers can read
 * a bundle from the manager before any network wait begins.
 */
package com.dorrotro.mobile_sdk

import com.dorrotro.mobile_sdk.util.NetworkUtils
import com.dorrotro.mobile_sdk.util.DorrotroLogger
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import translations.FetchTranslationsWithTimeout
import translations.RefreshTranslationsTask

/**
 * Initializes translations for the SDK.
 * Handles cache checking and fallback logic.
 */
class TranslationInitializer(
    private val manager: TranslationManager,
    private val language: String,
    private val country: String,
    private val region: String
) {

    /**
     * Initializes translations with caching and fallback.
     */
    suspend fun initialize(): TranslatedResourceBundle? {
        val existingBundle = manager.bundle
        // The early return needs both a matching language and a non-null bundle; a matching
        // language with a null bundle goes on to a full load.
        if (language == manager.language && existingBundle != null) {
            DorrotroLogger.debug("Using existing bundle for language: $language")
            return existingBundle
        }

        // The elapsed time is logged only on the fetch path; the early, cached and offline returns
        // never record the metric.
        val startTime = System.currentTimeMillis()
        DorrotroLogger.info("Initializing localization for language: $language")

        // Try 1: Check if we have valid cached translations
        val cachedTranslations = try {
            val cache = manager.translationCache
            val cached = cache.getTranslations(language)
            if (cached != null && !cache.isCacheExpired(language)) {
                DorrotroLogger.debug("Found valid cached translations for: $language")
                cached
            } else {
                null
            }
        } catch (e: Exception) {
            DorrotroLogger.error("Error reading from translation cache for $language", e)
            null
        }

        // If we have cached translations, use them and refresh in background
        if (cachedTranslations != null) {
            DorrotroLogger.info("Using cached translations for $language")
            // The cached bundle is published and returned without waiting; the launched refresh
            // runs on its own and its outcome does not change this return value.
            manager.language = language
            manager.bundle = cachedTranslations

            // Refresh in background (non-blocking)
            manager.scope.launch(block = RefreshTranslationsTask(manager, language, country, region))

            return cachedTranslations
        }

        // Try 2: No cache or expired - use defaults immediately
        DorrotroLogger.debug("Loading default translations for: $language")
        // Defaults are built synchronously, so a bundle exists even when offline or when the fetch
        // gives nothing.
        val defaultData = manager.defaultTranslationProvider.getDefaultTranslations(language)
        val defaultBundle = TranslatedResourceBundle.getInstanceSync(defaultData, language)

        // Set defaults immediately
        manager.language = language
        manager.bundle = defaultBundle

        // Try 3: Fetch with timeout
        if (!NetworkUtils.isNetworkAvailable(manager.context)) {
            // When offline there is no fetch attempt, and the defaults already set stay on the
            // manager.
            DorrotroLogger.warn("Network not available, using default translations")
            return defaultBundle
        }

        // A null here means the 3000 ms timeout elapsed or the fetch produced no bundle; both
        // cases keep the defaults.
        val fetchedBundle = withTimeoutOrNull(3000L, // 3 second timeout
            FetchTranslationsWithTimeout(manager, country, region, language))

        val duration = System.currentTimeMillis() - startTime
        DorrotroLogger.metric("TranslationInit", duration)

        // If we got fresh translations, use them; otherwise keep defaults
        if (fetchedBundle != null) {
            // Only the bundle is replaced, because manager.language was already set along with the
            // defaults.
            manager.bundle = fetchedBundle
            return fetchedBundle
        }

        // Return defaults if fetch failed or timed out
        return defaultBundle
    }
}
