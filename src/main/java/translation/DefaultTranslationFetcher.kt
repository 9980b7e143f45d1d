package translation

import com.dorrotro.mobile_sdk.TranslationManager

/**
 * Fetches the global translations of a locale.
 */
class DefaultTranslationFetcher(
    private val manager: TranslationManager,
    private val locale: String
) : suspend () -> Map<String, String> {
    override suspend fun invoke(): Map<String, String> = manager.api.global(locale)
}
