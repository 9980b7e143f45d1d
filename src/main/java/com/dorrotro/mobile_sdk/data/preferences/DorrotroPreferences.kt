/*
 * Persists the consent SDK's state in one private SharedPreferences file. It holds consent flags
 * and consented categories, a UUID that is regenerated after a year, the Config and GDPR mappings
 * as Gson JSON, and location fields. It also keeps a daily usage marker and a list of consent that
 * could not be sent. The private constructor means instances come only from the companion's
 * getInstance, a double-checked singleton that also records the application context in a volatile
 * static field. setIABTCFAdvertiserConsentMode uses that context to mirror a value into the
 * default SharedPreferences. Every write uses apply, so it reaches disk asynchronously.
 */
package com.dorrotro.mobile_sdk.data.preferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorrotro.mobile_sdk.data.model.Category
import com.dorrotro.mobile_sdk.data.model.Config
import com.dorrotro.mobile_sdk.util.DorrotroLogger
import java.util.Calendar
import java.util.UUID

// Manages the preferences for the consent SDK, including user consent and UUID.
class DorrotroPreferences private constructor(context: Context) {
    /**
     * Every getter and setter reads or writes this one app-private store; the only other store
     * touched is the IABTCF mirror.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * This fills the static context only when it is unset; a context recorded earlier is kept.
     */
    init {
        if (applicationContext == null) {
            setApplicationContext(context.applicationContext)
        }
    }

    /**
     * Clear any pending/failed consent data.
     */
    fun clearPendingConsent() {
        // This removes only the JSON list; key_pending_consent_time, written by
        // storePendingConsent, stays, while hasPendingConsent becomes false.
        preferences.edit().remove("key_pending_consent").apply()
    }

    fun didUserConsent(): Boolean {
        return preferences.getBoolean("key_consented", false)
    }

    fun getConfig(): Config? {
        val configJson = preferences.getString("Config", null)
        // Returns null when nothing is stored; no catch surrounds fromJson here.
        return configJson?.let { gson.fromJson(it, Config::class.java) }
    }

    fun getConsentedToCategories(): List<Category> {
        val consentedCategories = preferences.getStringSet("key_consented_to", null)

        // mapNotNull drops keys that Category.fromKey does not recognise, and a missing set yields
        // an empty list. Essential is then appended if absent, so with nothing stored the result
        // is just [Essential].
        val result = consentedCategories?.mapNotNull { Category.fromKey(it) }?.toMutableList()
            ?: mutableListOf()

        if (!result.contains(Category.Essential)) {
            result.add(Category.Essential)
        }

        return result
    }

    fun getCountry(): String? {
        return preferences.getString("Country", null)
    }

    fun getGdprMappings(): Map<String, com.dorrotro.mobile_sdk.data.model.GdprCountryInfo>? {
        // A missing entry and a parse error both return null, so callers cannot tell the two
        // apart.
        val json = preferences.getString(gdprMappingsCacheKey, null) ?: return null
        return try {
            // The TypeToken carries the generic Map type, so Gson builds GdprCountryInfo values
            // rather than raw maps.
            val type = object : TypeToken<Map<String, com.dorrotro.mobile_sdk.data.model.GdprCountryInfo>>() {}.type
            gson.fromJson(json, type)
        } catch (e: Exception) {
            com.dorrotro.mobile_sdk.util.DorrotroLogger.e("Error deserializing GDPR mappings from cache", e)
            null
        }
    }

    /**
     * Gets the timestamp of when GDPR mappings were last fetched
     * @return Timestamp in milliseconds, or 0 if never stored
     */
    fun getGdprMappingsLastFetched(): Long {
        return preferences.getLong(gdprMappingsLastFetchedKey, 0L)
    }

    fun getIABTCFAdvertiserConsentMode(): String {
        // Falls back to "0" when the key is missing, and again through the elvis if getString
        // returns null.
        return preferences.getString("IABTCF_EnableAdvertiserConsentMode", "0") ?: "0"
    }

    fun getItemFromPreferenceBoolean(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    /**
     * Gets the stored timestamp of the last consent.
     * @return timestamp string, or null if none stored
     */
    fun getLastConsentTimestamp(): String? {
        return preferences.getString("key_last_consent_timestamp", null)
    }

    // Get pending consent that failed to send
    fun getPendingConsent(): ArrayList<Category>? {
        // A missing key returns null, while a stored list with no recognised entries returns an
        // empty list.
        val pendingJson = preferences.getString("key_pending_consent", null) ?: return null

        // Parse the array into categories
        return try {
            // The target is a raw ArrayList, so each element's runtime type follows the JSON: a
            // string becomes a String and an object becomes a Map; the when below handles both
            // shapes.
            val parsed = gson.fromJson(pendingJson, ArrayList::class.java)
            val validCategories = ArrayList<Category>()

            // Process each item, handling both string keys and objects
            for (item in parsed) {
                when (item) {
                    is String -> {
                        // Handle direct string keys
                        val category = Category.fromKey(item)
                        if (category != null) {
                            validCategories.add(category)
                        }
                    }
                    is Map<*, *> -> {
                        // Handle objects with a "key" entry
                        val key = item["key"] as? String
                        if (key != null) {
                            val category = Category.fromKey(key)
                            if (category != null) {
                                validCategories.add(category)
                            }
                        }
                    }
                    else -> {
                        // Other values, such as numbers or JSON nulls, are skipped with a warning
                        // instead of failing the whole list.
                        DorrotroLogger.w("Unexpected type in pending consent: ${item?.javaClass?.name}")
                    }
                }
            }

            DorrotroLogger.d("Converted ${validCategories.size} categories from pending consent")
            validCategories
        } catch (e: Exception) {
            // Malformed JSON makes the whole result null, the same as having no pending consent.
            DorrotroLogger.e("Error deserializing pending consent", e)
            null
        }
    }

    fun getRegion(): String? {
        return preferences.getString("Region", null)
    }

    fun getUUID(): String {
        val uuid = preferences.getString("key_uuid", null)
        val uuidExpiry = preferences.getLong("key_uuid_created_at", 0L)
        // The stored long is a creation time, and the UUID is kept while now ≤ createdAt +
        // YEAR_IN_MILLIS. Example: a UUID created at T is still returned at exactly T + 365 days
        // and replaced one millisecond later. A missing timestamp reads as 0, so a UUID stored
        // without one is replaced on the next call.
        if (uuid != null && Calendar.getInstance().timeInMillis <= uuidExpiry + YEAR_IN_MILLIS) {
            return uuid
        } else {
            val newUUID = UUID.randomUUID().toString()
            val now = Calendar.getInstance().timeInMillis
            // The new UUID and its creation time are written in one edit, so both change together.
            preferences.edit()
                .putString("key_uuid", newUUID)
                .putLong("key_uuid_created_at", now)
                .apply()
            return newUUID
        }
    }

    fun getVariant(): String? {
        return preferences.getString("Variant", null)
    }

    // Check if we have pending consent that failed to send
    fun hasPendingConsent(): Boolean {
        // Pending consent exists AND user has consented
        return preferences.contains("key_pending_consent") && didUserConsent()
    }

    fun hasRecordedUsageToday(): Boolean {
        val lastRecordedInstance = Calendar.getInstance()
        lastRecordedInstance.timeInMillis = preferences.getLong("key_last_recorded_at", 0L)
        val todayInstance = Calendar.getInstance()
        // Year and day-of-year are compared in the default time zone, so "today" rolls over at
        // local midnight. With no record the time is 0, whose year never matches the current one,
        // so the result is false.
        return lastRecordedInstance.get(Calendar.YEAR) == todayInstance.get(Calendar.YEAR) &&
                lastRecordedInstance.get(Calendar.DAY_OF_YEAR) == todayInstance.get(Calendar.DAY_OF_YEAR)
    }

    fun hasShownInitialDialog(): Boolean {
        return preferences.getBoolean("key_shown_initial_dialog", false)
    }

    fun recordUsage() {
        preferences.edit()
            .putLong("key_last_recorded_at", Calendar.getInstance().timeInMillis)
            .apply()
    }

    fun setConfig(config: Config) {
        val configJson = gson.toJson(config)
        preferences.edit().putString("Config", configJson).apply()
    }

    fun setConsentedTo(categories: List<Category>?) {
        val sharedPreferencesWriter = preferences.edit()

        // A non-empty list stores its keys with Essential added and sets key_consented. A null or
        // empty list only removes the set and leaves key_consented as it was, so didUserConsent
        // keeps its earlier value while getConsentedToCategories reports just Essential.
        if (!(categories.isNullOrEmpty())) {
            // Building a set drops duplicate keys, so adding Essential when it is already present
            // changes nothing.
            val array = categories.map { it.key }.toMutableSet()
            array.add(Category.Essential.key)
            sharedPreferencesWriter.putStringSet("key_consented_to", array)
            sharedPreferencesWriter.putBoolean("key_consented", true)
        } else {
            sharedPreferencesWriter.remove("key_consented_to")
        }

        sharedPreferencesWriter.apply()
    }

    fun setCountry(country: String) {
        preferences.edit().putString("Country", country).apply()
    }

    /**
     * Caches the GDPR country mappings
     * @param mappings The country code to GdprCountryInfo mappings
     */
    fun setGdprMappings(mappings: Map<String, com.dorrotro.mobile_sdk.data.model.GdprCountryInfo>) {
        val type = object : TypeToken<Map<String, com.dorrotro.mobile_sdk.data.model.GdprCountryInfo>>() {}.type
        // This uses the same TypeToken as getGdprMappings, so the written JSON matches what the
        // reader expects.
        val json = gson.toJson(mappings, type)
        preferences.edit().putString(gdprMappingsCacheKey, json).apply()
    }

    /**
     * Sets the timestamp when GDPR mappings were last fetched
     * @param timestamp Timestamp in milliseconds
     */
    fun setGdprMappingsLastFetched(timestamp: Long) {
        preferences.edit().putLong(gdprMappingsLastFetchedKey, timestamp).apply()
    }

    fun setIABTCFAdvertiserConsentMode(enabled: Boolean) {
        val valueString = if (enabled) "1" else "0"
        // The value is stored as the string "1" or "0", matching the getter's "0" default. It is
        // written a second time to the default SharedPreferences only when an application context
        // has been recorded; otherwise that second write does not happen.
        preferences.edit().putString("IABTCF_EnableAdvertiserConsentMode", valueString).apply()

        // Also set in default SharedPreferences
        applicationContext?.let { context ->
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("IABTCF_EnableAdvertiserConsentMode", valueString)
                .apply()
        }
    }

    fun setInitialDialogShown() {
        preferences.edit().putBoolean("key_shown_initial_dialog", true).apply()
    }

    fun setItemToPreferenceBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Stores the timestamp of the last consent.
     * @param timestamp timestamp string
     */
    fun setLastConsentTimestamp(timestamp: String) {
        preferences.edit().putString("key_last_consent_timestamp", timestamp).apply()
    }

    fun setRegion(region: String) {
        preferences.edit().putString("Region", region).apply()
    }

    fun setUserConsented() {
        preferences.edit().putBoolean("key_consented", true).apply()
    }

    fun setVariant(variant: String) {
        preferences.edit().putString("Variant", variant).apply()
    }

    fun storePendingConsent(categories: ArrayList<Category>) {
        // Gson writes the list so getPendingConsent can read it back; the time key is stored
        // alongside it, and nothing in this class reads it.
        val jsonString = gson.toJson(categories)
        preferences.edit()
            .putString("key_pending_consent", jsonString)
            .putLong("key_pending_consent_time", System.currentTimeMillis())
            .apply()
    }

    /**
     * Property initializers run in declaration order, so the init block above runs before these
     * are set; only the methods use them, and methods run after construction.
     */
    private val gdprMappingsCacheKey = "dorrotro_gdpr_mappings_cache"
    private val gdprMappingsLastFetchedKey = "dorrotro_gdpr_mappings_last_fetched"

    companion object {
        /**
         * DAY_IN_MILLIS is 86,400,000. YEAR_IN_MILLIS is 365 days, or 31,536,000,000, and getUUID
         * uses it as the UUID lifetime.
         */
        const val DAY_IN_MILLIS = 1000L * 60 * 60 * 24
        const val PREFERENCES_NAME = "DorrotroPreferences"
        const val YEAR_IN_MILLIS = 1000L * 60 * 60 * 24 * 365

        /**
         * Volatile makes a context written on one thread visible to others; writes are not locked,
         * so with concurrent setters the last value stays.
         */
        @Volatile
        private var applicationContext: Context? = null

        /**
         * Throws instead of returning null when no context has been recorded.
         */
        internal fun getApplicationContext(): Context =
            applicationContext
                ?: throw IllegalStateException("Application context not set - ConsentManager may not have been initialized properly")

        @Volatile
        private var instance: DorrotroPreferences? = null

        /**
         * The first volatile read skips the lock once an instance exists, and the second check
         * inside synchronized stops two threads from both constructing one. The context argument
         * matters only on first creation; later calls return the existing instance whatever
         * context is passed.
         */
        internal fun getInstance(context: Context): DorrotroPreferences {
            if (applicationContext == null) {
                setApplicationContext(context.applicationContext)
            }
            return instance ?: synchronized(this) {
                instance ?: DorrotroPreferences(context).also { instance = it }
            }
        }

        internal fun setApplicationContext(context: Context) {
            // Taking applicationContext again means an Activity passed by a caller is not itself
            // stored.
            applicationContext = context.applicationContext
        }
    }
}
