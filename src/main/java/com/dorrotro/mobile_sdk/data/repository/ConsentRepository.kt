package com.dorrotro.mobile_sdk.data.repository

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends consent records to the consent server at serverUrl.
 */
class ConsentRepository(serverUrl: String) {

    private interface ConsentApi {
        @POST("consents")
        suspend fun storeConsent(@Body record: Map<String, @JvmSuppressWildcards Any>): Response<Unit>
    }

    private val api = Retrofit.Builder()
        .baseUrl(serverUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ConsentApi::class.java)

    suspend fun storeConsentSuspend(
        consentDomain: String,
        accountId: String,
        configId: String,
        deviceId: String,
        consentSrc: String,
        consents: List<String>
    ): Response<Unit> = api.storeConsent(
        mapOf(
            "consentDomain" to consentDomain,
            "accountId" to accountId,
            "configId" to configId,
            "deviceId" to deviceId,
            "consentSrc" to consentSrc,
            "consents" to consents
        )
    )
}
