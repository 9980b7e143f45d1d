package translation

import com.dorrotro.mobile_sdk.TranslationManager

/**
 * Fetches a customer's own translations of a locale for one configuration.
 */
class CustomTranslationFetcher(
    private val manager: TranslationManager,
    private val customerId: String,
    private val configId: String,
    private val locale: String
) : suspend () -> Map<String, String> {
    override suspend fun invoke(): Map<String, String> = manager.api.custom(customerId, configId, locale)
}
