/*
 * Builds a translation bundle for one locale by layering three sources into one map: built-in
 * defaults, then global translations, then translations for this customer and config. Each later
 * source overwrites keys from the earlier ones. Each remote fetch gets up to three attempts
 * through withRetry. A fetch that still fails is logged and skipped, so remote failures leave the
 * defaults in place. The bundle is cached with the current time, and the elapsed time is logged as
 * a metric.
 */
package com.dorrotro.mobile_sdk

import com.dorrotro.mobile_sdk.util.DorrotroLogger
import com.dorrotro.mobile_sdk.util.withRetry
import translation.CustomTranslationFetcher
import translation.DefaultTranslationFetcher
import java.util.Date

internal class TranslationLoader(
    private val manager: TranslationManager,
    private val locale: String,
    private val customerId: String,
    private val configId: String
) {

    /**
     * Precedence is set by the putAll order. For example, if the defaults have title=A and global
     * has title=B, the result has B. If the custom translations also have title=C, C wins.
     */
    suspend fun load(): TranslatedResourceBundle {
        val startTime = System.currentTimeMillis()

        // Start with default translations (guaranteed fallback)
        val defaultTranslations = manager.defaultTranslationProvider.getDefaultTranslations(locale)
        DorrotroLogger.debug("Default translations size: ${defaultTranslations.size}")

        // Create a mutable map starting with defaults
        val mergedTranslations = HashMap<String, String>(defaultTranslations)

        // Try to fetch global translations with retry logic
        val globalResult = withRetry(
            maxAttempts = 3,
            fetch = DefaultTranslationFetcher(manager, locale)
        )

        if (globalResult.isSuccess) {
            // A success that carries null is treated as an empty map and adds nothing.
            val globalTranslations = globalResult.getOrNull() ?: emptyMap()
            DorrotroLogger.debug("Global translations size: ${globalTranslations.size}")
            DorrotroLogger.debug("Sample global translations: ${globalTranslations.entries.take(3)}")
            mergedTranslations.putAll(globalTranslations)
        } else {
            DorrotroLogger.warn("Failed to fetch global translations after retries")
        }

        // Try to fetch custom translations with retry logic
        val customResult = withRetry(
            maxAttempts = 3,
            fetch = CustomTranslationFetcher(manager, customerId, configId, locale)
        )

        if (customResult.isSuccess) {
            val customTranslations = customResult.getOrNull() ?: emptyMap()
            DorrotroLogger.debug("Custom translations size: ${customTranslations.size}")
            DorrotroLogger.debug("Sample custom translations: ${customTranslations.entries.take(3)}")
            mergedTranslations.putAll(customTranslations)
        } else {
            DorrotroLogger.warn("Failed to fetch custom translations after retries")
        }

        DorrotroLogger.debug("Final translations size: ${mergedTranslations.size}")
        DorrotroLogger.debug("Sample final translations: ${mergedTranslations.entries.take(3)}")

        // The bundle is built before caching, so the value returned does not depend on whether the
        // cache write works.
        val result = TranslatedResourceBundle.getInstance(
            translations = mergedTranslations,
            locale = locale
        )

        // Cache the translations
        try {
            // A caching error is caught, so the built bundle is still returned and the fetch
            // metric is still logged.
            manager.translationCache.storeTranslations(locale, result, Date())
            DorrotroLogger.info("Successfully cached translations for $locale")
        } catch (e: Exception) {
            DorrotroLogger.error("Failed to cache translations", e)
            // Don't fail translation loading if caching fails
        }

        DorrotroLogger.metric("TranslationFetch", System.currentTimeMillis() - startTime)
        return result
    }
}
