package com.dorrotro.mobile_sdk.util

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Runs fetch until it returns, at most maxAttempts times, and gives the last failure otherwise.
 */
suspend fun <T> withRetry(maxAttempts: Int, fetch: suspend () -> T): Result<T> {
    var failure: Throwable = IllegalArgumentException("maxAttempts must be at least 1")
    for (attempt in 1..maxAttempts) {
        try {
            return Result.success(fetch())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DorrotroLogger.warn("Attempt $attempt of $maxAttempts failed: ${e.message}")
            failure = e
            if (attempt < maxAttempts) delay(RETRY_DELAY_MS * attempt)
        }
    }
    return Result.failure(failure)
}

private const val RETRY_DELAY_MS = 100L
