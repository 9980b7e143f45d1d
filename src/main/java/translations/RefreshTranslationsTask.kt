/*
 * Reloads one language's translations and installs the result on the manager as its current
 * bundle.
 */
package translations

import com.dorrotro.mobile_sdk.TranslationLoader
import com.dorrotro.mobile_sdk.TranslationManager
import com.dorrotro.mobile_sdk.util.DorrotroLogger
import kotlinx.coroutines.CoroutineScope

/**
 * Reloads the translations behind a cached bundle and publishes them while the language holds.
 */
internal class RefreshTranslationsTask(
    private val manager: TranslationManager,
    private val language: String,
    private val country: String,
    private val region: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DorrotroLogger.debug("Refreshing translations for $language ($country, $region)")
        val bundle = TranslationLoader(manager, language, manager.customerId, manager.configId).load()
        // The load suspends, so the manager's language may have changed meanwhile; the bundle is
        // kept only while the language still matches, so a late load cannot replace a newer
        // language's bundle.
        if (manager.language == language) {
            manager.bundle = bundle
        }
    }
}
