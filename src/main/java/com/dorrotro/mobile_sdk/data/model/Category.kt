package com.dorrotro.mobile_sdk.data.model

/**
 * A consent category, named by its key. Gson writes one as an object with a "key" field.
 */
sealed class Category(val key: String) {
    object Essential : Category("essential")
    object Functional : Category("functional")
    object Analytics : Category("analytics")
    object Advertising : Category("advertising")

    companion object {
        fun fromKey(key: String): Category? =
            listOf(Essential, Functional, Analytics, Advertising).firstOrNull { it.key == key }
    }
}
