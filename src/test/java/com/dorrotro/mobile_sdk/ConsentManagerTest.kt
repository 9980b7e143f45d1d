/*
 * Robolectric tests of ConsentManager.giveConsent against local HTTP servers. They cover four
 * paths: a service that accepts and records the consent, an unreachable port, a service answering
 * 503, and a request refused for an empty customer id. Before each test, the preferences singleton
 * is cleared by reflection and WorkManager is set up with a synchronous executor. The shared
 * listener records callbacks as "pending" or "failure". Each test waits for the returned Job while
 * pumping the main looper, then checks stored preferences, the TCF advertiser flag, what the
 * server recorded, and the state of the unique consent work.
 */
package com.dorrotro.mobile_sdk

import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.dorrotro.mobile_sdk.data.model.Category
import com.dorrotro.mobile_sdk.data.preferences.DorrotroPreferences
import com.dorrotro.mobile_sdk.workers.ConsentRecordWorker
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webservice.WebServiceStub
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URL
import java.nio.file.Path

@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    /**
     * A success produces no listener call, so an empty events list means neither pending nor
     * failure happened.
     */
    private val listener = object : ConsentManager.OnConsentStoredListener {
        override fun onPending(consents: Set<String>) { events += "pending" }
        override fun onFailure(error: Exception) { events += "failure" }
    }

    @Before
    fun setUp() {
        // Clears DorrotroPreferences' static instance so each test builds preferences afresh
        // rather than reusing one left by an earlier test.
        DorrotroPreferences::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // SynchronousExecutor runs enqueued work on the calling thread. The test driver used later
        // to release the worker is available only after this setup.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    private fun manager(url: String, customerId: String = "acme") =
        ConsentManager(context, customerId, "default", "tnvalleyweather.example", "app", url)

    /**
     * Loops for at most 10 s, idling the main looper every 10 ms so main-thread posts the Job
     * depends on get delivered. It idles once more after the loop to flush anything posted at
     * completion, then fails if the Job never completed.
     */
    private fun Job.awaitOnMain() {
        val end = System.currentTimeMillis() + 10_000
        while (!isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(isCompleted)
    }

    /**
     * Reads back, through GET on the consents path, what the server recorded. The base URL must
     * end with a slash.
     */
    private fun recorded(url: String) = URL("${url}consents").readText()

    /**
     * Returns null when no work with that unique name has ever been enqueued.
     */
    private fun consentWork(): WorkInfo? =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork(ConsentRecordWorker.WORK_NAME).get().firstOrNull()

    @Test
    fun acceptedConsentIsSavedPublishedAppliedAndRecorded() {
        // -Dwebservice.url points the SDK at a running stand-in (see README); else one starts here.
        val server = if (EXTERNAL_URL == null) WebServiceStub.start(0, Path.of("stubs/server/data")) else null
        try {
            val url = EXTERNAL_URL ?: "http://localhost:${server!!.address.port}/"
            val manager = manager(url)
            manager.giveConsent(setOf("analytics", "advertising"), listener).awaitOnMain()

            // Essential appears among the consented categories although it was not passed in.
            // Because advertising was given, the advertiser consent mode is "1", both in the SDK's
            // preferences and under the IABTCF key of the default SharedPreferences.
            assertEquals(ConsentState(true, setOf("analytics", "advertising")), manager.consentState.value)
            assertEquals(setOf(Category.Analytics, Category.Advertising, Category.Essential),
                manager.preferences.getConsentedToCategories().toSet())
            assertEquals("1", manager.preferences.getIABTCFAdvertiserConsentMode())
            assertEquals("1", PreferenceManager.getDefaultSharedPreferences(context)
                .getString("IABTCF_EnableAdvertiserConsentMode", null))
            assertTrue(recorded(url).contains("\"consents\":[\"analytics\",\"advertising\"]"))
            assertFalse(manager.preferences.hasPendingConsent())
            assertEquals(emptyList<String>(), events)
        } finally {
            server?.stop(0)
        }
    }

    @Test
    fun unreachableServerLeavesConsentPendingUntilTheWorkerStoresIt() {
        // Binding port 0 yields a free port, which is closed again at once, so connections to it
        // are refused. Later the WebServiceStub is started on that same port so the enqueued
        // worker can reach it.
        val port = ServerSocket(0).use { it.localPort }
        val manager = manager("http://localhost:$port/")
        manager.giveConsent(setOf("functional"), listener).awaitOnMain()

        // "pending" comes before "failure": the consent is kept for retry before the error is
        // reported.
        assertEquals(listOf("pending", "failure"), events)
        assertEquals(listOf(Category.Functional), manager.preferences.getPendingConsent())
        assertTrue(manager.preferences.hasPendingConsent())
        val work = consentWork()!!
        assertEquals(WorkInfo.State.ENQUEUED, work.state)

        val server = WebServiceStub.start(port, Path.of("stubs/server/data"))
        try {
            // Marks the work's constraints as met so the worker runs, then polls for SUCCEEDED for
            // at most 10 s. Success must also clear the pending consent.
            WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
            val end = System.currentTimeMillis() + 10_000
            while (consentWork()!!.state != WorkInfo.State.SUCCEEDED && System.currentTimeMillis() < end) Thread.sleep(20)
            assertEquals(WorkInfo.State.SUCCEEDED, consentWork()!!.state)
            assertTrue(recorded("http://localhost:$port/").contains("\"consents\":[\"functional\"]"))
            assertNull(manager.preferences.getPendingConsent())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun serverErrorsRetryAndRefusalsOnlyFail() {
        // Every request to /consents gets a 503 with no body, since a length of -1 means no
        // response body.
        val failing = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        failing.createContext("/consents") { it.sendResponseHeaders(503, -1); it.close() }
        failing.start()
        val stub = WebServiceStub.start(0, Path.of("stubs/server/data"))
        try {
            val manager = manager("http://localhost:${failing.address.port}/")
            manager.giveConsent(setOf("advertising"), listener).awaitOnMain()
            // A 503 yields only "pending" with no "failure". The consent is kept and the work is
            // enqueued, so this error is retried.
            assertEquals(listOf("pending"), events)
            assertEquals(listOf(Category.Advertising), manager.preferences.getPendingConsent())
            assertEquals(WorkInfo.State.ENQUEUED, consentWork()!!.state)

            events.clear()
            // Clearing the pending consent and cancelling all work gives the refusal case a clean
            // start. The CANCELLED state asserted below therefore shows that the refusal enqueued
            // no new work.
            manager.preferences.clearPendingConsent()
            WorkManager.getInstance(context).cancelAllWork()
            // The service refuses a request with an empty customer id. That yields only "failure",
            // no pending consent, and advertiser mode "0".
            val refused = manager("http://localhost:${stub.address.port}/", customerId = "")
            refused.giveConsent(setOf("analytics"), listener).awaitOnMain()
            assertEquals(listOf("failure"), events)
            assertNull(refused.preferences.getPendingConsent())
            assertEquals("0", refused.preferences.getIABTCFAdvertiserConsentMode())
            assertEquals(WorkInfo.State.CANCELLED, consentWork()!!.state)
            // Setting the consented categories to null leaves Essential as the only category.
            assertEquals(listOf(Category.Essential), refused.preferences.apply { setConsentedTo(null) }.getConsentedToCategories())
        } finally {
            failing.stop(0)
            stub.stop(0)
        }
    }

    private companion object {
        /**
         * Read once for the class. When null, each test that needs the service starts its own
         * WebServiceStub.
         */
        val EXTERNAL_URL: String? = System.getProperty("webservice.url")
    }
}
