/*
 * Calls MovieRepository directly against the stub server and checks how each answer becomes a
 * Result. A success carries the data, a server error becomes an Error with the server's code, and
 * a failed call becomes an Error with code -1. Other tests check the headers every request carries
 * and that the session cookie is sent back on the next call. They also check that a new
 * PersistentCookieJar returns only the cookie that had a lifetime, and that a CacheStore value is
 * still there after MMKV is initialised again.
 */
package com.player.boke

import com.player.bk_base.net.Result
import com.player.bk_base.net.VMRetrofitClient
import com.player.bk_base.net.cook.PersistentCookieJar
import com.player.bk_base.net.cook.cache.SetCookieCache
import com.player.bk_base.net.cook.persistence.SharedPrefsCookiePersistor
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.ResponseBody
import retrofit2.http.GET
import com.player.boke.repository.MovieRepository
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import m9.CacheStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import server.ApiServer
import java.io.File

class NetworkTest : AppTest() {
    /**
     * JUnit 4 creates a new test instance for each test method, so each test gets its own
     * repository.
     */
    private val repository = MovieRepository()

    @Test
    fun aCallReturnsTheServersDataAndSendsTheDeviceHeaders() {
        // Set first so the request below carries this value as mobileIP.
        CacheStore.ipAddress = "127.0.0.1"
        val result = runBlocking { repository.getMovieList(mapOf("dateType" to "tv", "pageNum" to "1", "pageSize" to "5")) }
        val page = (result as Result.Success).data
        // total counts every tv entry the server matched, while list holds only the five that
        // pageSize allows.
        assertEquals(16, page.total)
        assertEquals(5, page.list.size)
        assertTrue(page.list.all { it.dateType == "tv" })
        val request = server.requests.last()
        assertEquals("127.0.0.1", request.getHeader("mobileIP"))
        assertEquals("1", request.getHeader("apkVersion"))
        assertTrue(request.getHeader("mobileCode").orEmpty().isNotEmpty())
        // online, the answer the app gets may be cached for an hour
        val raw = VMRetrofitClient.INSTANCE.getTestService(Raw::class.java, RuntimeEnvironment.getApplication().getString(R.string.api_base_url))
        assertEquals("public, max-age=3600", runBlocking { raw.tabs() }.headers()["Cache-Control"])
    }

    interface Raw {
        @GET("api/movie/tabs")
        suspend fun tabs(): retrofit2.Response<ResponseBody>
    }

    @Test
    fun theServersSessionCookieIsSentBack() {
        // The first call receives the sid cookie, and the second must send it back, so only the
        // last recorded request is checked.
        runBlocking { repository.getMovieTabList() }
        runBlocking { repository.getMovieTabList() }
        val sent = server.requests.last().getHeader("Cookie").orEmpty()
        // The pattern must match the whole header, so any other cookie sent with sid would fail
        // the test.
        assertTrue(sent.matches(Regex("sid=\\d+")))
    }

    @Test
    fun keptCookiesSurviveARestartOfTheJar() {
        val app = RuntimeEnvironment.getApplication()
        val url = "http://127.0.0.1:8866/api/movie/tabs".toHttpUrl()
        // tmp has no Max-Age or Expires, so it is a session cookie, while sid lasts 600 seconds.
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(app))
            .saveFromResponse(url, listOf(Cookie.parse(url, "sid=7; Max-Age=600; Path=/")!!, Cookie.parse(url, "tmp=1; Path=/")!!))
        // This second jar starts with an empty cache and reads what the persistor stored in
        // SharedPreferences; only the persistent sid comes back.
        val restarted = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(app))
        assertEquals(listOf("sid=7"), restarted.loadForRequest(url).map { it.name + "=" + it.value })
    }

    @Test
    fun anAnswerOtherThan000BecomesAnErrorWithItsCode() {
        // For this video id the server answers with code 404 and a message instead of 000, and the
        // repository puts both into the Error.
        val result = runBlocking { repository.getMovieInfo(mapOf("videoId" to "9999")) }
        assertEquals("404", (result as Result.Error).code)
        assertEquals("视频不存在", result.exception.message)
    }

    @Test
    fun aFailingCallBecomesCodeMinusOne() {
        server.shutdown()
        try {
            // With the server down, the call throws instead of returning an answer.
            val result = runBlocking { repository.getMovieTabList() }
            assertEquals("-1", (result as Result.Error).code)
        } finally {
            server = ApiServer(File("stubs/catalogue.json")).start()
        }
    }

    @Test
    fun storedValuesSurviveARestartOfTheStore() {
        CacheStore.setSearchHistory("星河,长安")
        // MMKV is initialised again, as on a new start, and the stored string must still come
        // back.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        assertEquals("星河,长安", CacheStore.getSearchHistory())
    }
}
