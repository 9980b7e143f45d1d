package com.dorrotro.mobile_sdk

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Holds the consent SDK's translations for the current language and fetches them from the
 * translation server at serverUrl.
 */
class TranslationManager(
    context: Context,
    val customerId: String,
    val configId: String,
    serverUrl: String
) {
    val context: Context = context.applicationContext
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var language: String? = null
    var bundle: TranslatedResourceBundle? = null
    val translationCache = TranslationCache(this.context)
    val defaultTranslationProvider = DefaultTranslationProvider(this.context)

    interface TranslationApi {
        @GET("translations/{locale}")
        suspend fun global(@Path("locale") locale: String): Map<String, String>

        @GET("translations/{customerId}/{configId}/{locale}")
        suspend fun custom(
            @Path("customerId") customerId: String,
            @Path("configId") configId: String,
            @Path("locale") locale: String
        ): Map<String, String>
    }

    val api: TranslationApi = Retrofit.Builder()
        .baseUrl(serverUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(TranslationApi::class.java)

    /**
     * Initialises the translations for a language: see [TranslationInitializer].
     */
    suspend fun initialize(language: String, country: String, region: String): TranslatedResourceBundle? =
        TranslationInitializer(this, language, country, region).initialize()
}
