/*
 * Loads the translation bundle for one language when invoked, as a suspending function of a
 * coroutine scope that returns the loaded bundle or null.
 */
package translations

import com.dorrotro.mobile_sdk.TranslatedResourceBundle
import com.dorrotro.mobile_sdk.TranslationLoader
import com.dorrotro.mobile_sdk.TranslationManager
import com.dorrotro.mobile_sdk.util.DorrotroLogger
import kotlinx.coroutines.CoroutineScope

/**
 * The fetch that TranslationInitializer bounds with its timeout.
 */
internal class FetchTranslationsWithTimeout(
    private val manager: TranslationManager,
    private val country: String,
    private val region: String,
    private val language: String
) : suspend (CoroutineScope) -> TranslatedResourceBundle? {
    override suspend fun invoke(scope: CoroutineScope): TranslatedResourceBundle? {
        DorrotroLogger.debug("Fetching translations for $language ($country, $region)")
        // A new loader is built on each call from the language and the manager's customer and
        // config ids; country and region appear only in the log line above.
        return TranslationLoader(manager, language, manager.customerId, manager.configId).load()
    }
}
