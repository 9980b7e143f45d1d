package com.dorrotro.mobile_sdk

import android.content.Context
import com.dorrotro.mobile_sdk.data.preferences.DorrotroPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * Translations per language in the app's private preferences, each with the time it was stored,
 * so that a later manager finds them. They expire after a day.
 */
class TranslationCache(context: Context) {
    private val preferences = context.getSharedPreferences("DorrotroTranslations", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val mapType = object : TypeToken<Map<String, String>>() {}.type

    fun getTranslations(language: String): TranslatedResourceBundle? {
        val json = preferences.getString("translations_$language", null) ?: return null
        val translations: Map<String, String> = gson.fromJson(json, mapType)
        return TranslatedResourceBundle.getInstanceSync(translations, language)
    }

    fun isCacheExpired(language: String): Boolean {
        val storedAt = preferences.getLong("stored_at_$language", 0L)
        return System.currentTimeMillis() - storedAt > DorrotroPreferences.DAY_IN_MILLIS
    }

    fun storeTranslations(locale: String, bundle: TranslatedResourceBundle, date: Date) {
        preferences.edit()
            .putString("translations_$locale", gson.toJson(bundle.translations))
            .putLong("stored_at_$locale", date.time)
            .apply()
    }
}
