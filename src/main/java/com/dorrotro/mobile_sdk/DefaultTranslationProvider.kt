package com.dorrotro.mobile_sdk

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The built-in translations shipped in the assets, by language; English for a language it lacks.
 */
class DefaultTranslationProvider(private val context: Context) {
    private val table: Map<String, Map<String, String>> by lazy {
        context.assets.open(ASSET).reader().use {
            Gson().fromJson(it, object : TypeToken<Map<String, Map<String, String>>>() {}.type)
        }
    }

    fun getDefaultTranslations(locale: String): Map<String, String> =
        table[locale] ?: table[locale.substringBefore('-')] ?: table.getValue("en")

    private companion object {
        const val ASSET = "dorrotro/default_translations.json"
    }
}
