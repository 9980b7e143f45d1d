package com.dorrotro.mobile_sdk

data class ConsentState(
    val isConsentGiven: Boolean = false,
    val activeConsents: Set<String> = emptySet()
)
