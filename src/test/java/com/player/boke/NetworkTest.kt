package com.player.boke

import com.player.bk_base.net.Result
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
    private val repository = MovieRepository()

    @Test
    fun aCallReturnsTheServersDataAndSendsTheDeviceHeaders() {
        CacheStore.ipAddress = "127.0.0.1"
        val result = runBlocking { repository.getMovieList(mapOf("dateType" to "tv", "pageNum" to "1", "pageSize" to "5")) }
        val page = (result as Result.Success).data
        assertEquals(16, page.total)
        assertEquals(5, page.list.size)
        assertTrue(page.list.all { it.dateType == "tv" })
        val request = server.requests.last()
        assertEquals("127.0.0.1", request.getHeader("mobileIP"))
        assertEquals("1", request.getHeader("apkVersion"))
        assertTrue(request.getHeader("mobileCode").orEmpty().isNotEmpty())
    }

    @Test
    fun anAnswerOtherThan000BecomesAnErrorWithItsCode() {
        val result = runBlocking { repository.getMovieInfo(mapOf("videoId" to "9999")) }
        assertEquals("404", (result as Result.Error).code)
        assertEquals("视频不存在", result.exception.message)
    }

    @Test
    fun aFailingCallBecomesCodeMinusOne() {
        server.shutdown()
        try {
            val result = runBlocking { repository.getMovieTabList() }
            assertEquals("-1", (result as Result.Error).code)
        } finally {
            server = ApiServer(File("stubs/catalogue.json")).start()
        }
    }

    @Test
    fun storedValuesSurviveARestartOfTheStore() {
        CacheStore.setSearchHistory("星河,长安")
        MMKV.initialize(RuntimeEnvironment.getApplication())
        assertEquals("星河,长安", CacheStore.getSearchHistory())
    }
}
