/*
 * Robolectric tests of how TranslationManager obtains its text bundle. It first fetches from the
 * server, and that result serves a later manager whose server cannot be reached. With no network,
 * or with only a two-day-old cache entry, the built-in defaults for the language are used. The
 * last test calls TranslationLoader directly against a server that always answers 500, counting
 * requests and checking that the fallback text is what gets cached.
 */
package com.dorrotro.mobile_sdk

import android.content.Context
import android.net.ConnectivityManager
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webservice.WebServiceStub
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.file.Path
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class TranslationManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun manager(url: String) = TranslationManager(context, "acme", "default", url)

    /**
     * The free port is closed before use, so every request to this URL fails to connect.
     */
    private fun unreachableUrl() = "http://localhost:${ServerSocket(0).use { it.localPort }}/"

    @Test
    fun initialisesFromTheServerThenFromTheCache() {
        // -Dwebservice.url points the SDK at a running stand-in (see README); else one starts here.
        val url = System.getProperty("webservice.url")
        val server = if (url == null) WebServiceStub.start(0, Path.of("stubs/server/data")) else null
        try {
            val first = manager(url ?: "http://localhost:${server!!.address.port}/")
            // The fetched bundle is kept as manager.bundle, and a second initialize returns that
            // same instance.
            val fetched = runBlocking { first.initialize("en", "US", "AL") }!!
            assertEquals("TN Valley Weather respects your privacy", fetched.getString("consent_title"))
            assertEquals("Manage preferences", fetched.getString("manage_preferences"))
            assertEquals("Save choices", fetched.getString("save_choices"))
            assertSame(fetched, first.bundle)
            assertSame(fetched, runBlocking { first.initialize("en", "US", "AL") })

            // The second manager's server is unreachable, yet it gets the text cached by the
            // first. Its scope is cancelled so its background work does not outlive the test.
            val second = manager(unreachableUrl())
            val cached = runBlocking { second.initialize("en", "US", "AL") }!!
            second.scope.cancel()
            assertEquals("TN Valley Weather respects your privacy", cached.getString("consent_title"))
            assertEquals("en", second.language)
        } finally {
            server?.stop(0)
        }
    }

    @Test
    fun keepsTheDefaultsOfflineOrWhenTheCacheExpired() {
        // With no active network, the German defaults are returned without any fetch.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = manager(unreachableUrl())
        val defaults = runBlocking { offline.initialize("de", "DE", "BY") }!!
        assertEquals("Alle akzeptieren", defaults.getString("accept_all"))
        assertSame(defaults, offline.bundle)

        val stale = TranslatedResourceBundle.getInstanceSync(mapOf("accept_all" to "Alt"), "de")
        // An entry stamped 2 × 86,400,000 ms, two days, in the past is not used. A fresh manager
        // still returns the defaults.
        offline.translationCache.storeTranslations("de", stale, Date(System.currentTimeMillis() - 2 * 86_400_000L))
        val afterExpiry = runBlocking { manager(unreachableUrl()).initialize("de", "DE", "BY") }!!
        assertEquals("Alle akzeptieren", afterExpiry.getString("accept_all"))
    }

    @Test
    fun eachFetchIsTriedThreeTimesThenTheDefaultsStand() {
        val requests = AtomicInteger()
        val failing = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        // Every path answers 500 and is counted, so the request total shows how many attempts the
        // loader made.
        failing.createContext("/") { requests.incrementAndGet(); it.sendResponseHeaders(500, -1); it.close() }
        failing.start()
        try {
            val manager = manager("http://localhost:${failing.address.port}/")
            val loaded = runBlocking { TranslationLoader(manager, "fr", "acme", "default").load() }
            // The loader gives up after six requests in all. The French result and its cache entry
            // both fall back to the English default "Accept all".
            assertEquals(6, requests.get())
            assertEquals("Accept all", loaded.getString("accept_all"))
            assertEquals("Accept all", manager.translationCache.getTranslations("fr")!!.getString("accept_all"))
        } finally {
            failing.stop(0)
        }
    }
}
