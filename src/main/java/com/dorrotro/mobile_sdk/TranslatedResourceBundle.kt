package com.dorrotro.mobile_sdk

import java.util.Collections
import java.util.Enumeration
import java.util.ResourceBundle

/**
 * A ResourceBundle over a map of translations for one locale.
 */
class TranslatedResourceBundle private constructor(
    val translations: Map<String, String>,
    val locale: String
) : ResourceBundle() {

    override fun handleGetObject(key: String): Any? = translations[key]

    override fun getKeys(): Enumeration<String> = Collections.enumeration(translations.keys)

    companion object {
        fun getInstanceSync(translations: Map<String, String>, locale: String): TranslatedResourceBundle =
            TranslatedResourceBundle(HashMap(translations), locale)

        fun getInstance(translations: Map<String, String>, locale: String): TranslatedResourceBundle =
            getInstanceSync(translations, locale)
    }
}
