package com.dorrotro.mobile_sdk.data.model

/**
 * Whether GDPR applies in a country, as cached in the preferences by country code.
 */
data class GdprCountryInfo(
    val countryCode: String? = null,
    val gdprApplies: Boolean = false
)
