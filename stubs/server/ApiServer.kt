package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.util.Collections
import java.util.Random

/**
 * Stand-in for the video API server and the app-distribution version-check service, which can't
 * be had here. One HTTP server on loopback that computes every answer from the catalogue data file
 * (stubs/catalogue.json) and the request: tabs, type lists, filtered and paged movie lists,
 * keyword search, home sections, episodes and web sources, recommendations, hot searches counted
 * from the searches it received, feedback, hidden videos, the version check, an address echo and
 * small HLS playlists and segments.
 *
 * [latestVersion] and [forceUpdate], when given, replace the catalogue's build version and force flag
 * (to see the update dialog).
 */
class ApiServer(catalogueFile: File, var latestVersion: String? = null, var forceUpdate: Boolean? = null) {
    private val gson = Gson()
    private val catalogue: JsonObject = JsonParser.parseString(catalogueFile.readText()).asJsonObject
    private val movies: List<JsonObject> = catalogue.getAsJsonArray("movies").map { it.asJsonObject }
    private val hidden = Collections.synchronizedSet(HashSet<Int>())
    private val searchCounts = LinkedHashMap<String, Int>().apply {
        catalogue.getAsJsonObject("searchSeeds").entrySet().forEach { put(it.key, it.value.asInt) }
    }
    private val random = Random()
    private val sessions = java.util.concurrent.atomic.AtomicInteger()
    private val server = MockWebServer()

    /** A delay before each HLS segment's body, to see a download while it runs. */
    @Volatile
    var segmentDelayMs = 0L

    /** Feedback received, oldest first. */
    val opinions: MutableList<String> = Collections.synchronizedList(ArrayList())

    /** Every request path received, for checks of what the app asked. */
    val requests: MutableList<RecordedRequest> = Collections.synchronizedList(ArrayList())

    fun start(port: Int = PORT): ApiServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                return try {
                    route(request).also { response ->
                        // a session cookie for callers that don't send one back yet
                        if (request.getHeader("Cookie")?.contains("sid=") != true) {
                            response.addHeader("Set-Cookie", "sid=${sessions.incrementAndGet()}; Max-Age=86400; Path=/")
                        }
                    }
                } catch (e: Exception) {
                    json(response("500", e.toString(), null)).setResponseCode(500)
                }
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return this
    }

    fun shutdown() = server.shutdown()

    private fun route(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val query = params(url, request)
        val path = url.encodedPath
        return when {
            path == "/api/movie/tabs" -> ok(catalogue.getAsJsonArray("tabs"))
            path == "/api/movie/types" -> ok(typeLists(query["dateType"].orEmpty()))
            path == "/api/movie/list" -> ok(movieList(query))
            path == "/api/movie/home" -> ok(home(query["dateType"].orEmpty()))
            path == "/api/movie/info" -> movieInfo(query["videoId"]?.toIntOrNull())
            path == "/api/movie/recommend" -> ok(recommend(query["videoType"].orEmpty(), query["dateType"].orEmpty()))
            path == "/api/movie/hot" -> ok(hotSearches())
            path == "/api/opinion/commit" -> opinion(query["opinionContent"].orEmpty())
            path == "/api/movie/hide" -> hide(query["videoId"]?.toIntOrNull())
            path == "/pgyer/apiv2/app/check" -> versionCheck(query["_api_key"].orEmpty(), query["appKey"].orEmpty())
            // served on loopback only, so the caller is on this machine at the loopback address it used
            path == "/checkip" -> MockResponse().setBody(InetAddress.getByName(url.host).hostAddress)
            path.startsWith("/hls/") -> hls(path.removePrefix("/hls/").split('/'))
            path.startsWith("/web/") -> MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body>${movie(path.removePrefix("/web/").toIntOrNull())?.get("videoName")?.asString}</body></html>")
            else -> MockResponse().setResponseCode(404)
        }
    }

    /** Query parameters, plus the form fields of a POST body. */
    private fun params(url: HttpUrl, request: RecordedRequest): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        url.queryParameterNames.forEach { result[it] = url.queryParameter(it).orEmpty() }
        if (request.method == "POST") {
            request.body.clone().readUtf8().split('&').filter { it.contains('=') }.forEach {
                result[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
        }
        return result
    }

    private fun visible() = movies.filter { it["id"].asInt !in hidden }

    private fun movie(id: Int?) = visible().firstOrNull { it["id"].asInt == id }

    private fun String.matches(value: String) = isEmpty() || this == value

    private fun typeLists(dateType: String): Map<String, List<String>> {
        val of = visible().filter { dateType.matches(it["dateType"].asString) }
        fun values(key: String) = of.map { it[key].asString }.distinct()
        return mapOf(
            "area" to values("area").sorted(),
            "datePosted" to values("datePosted").sortedDescending(),
            "videoType" to values("videoType").sorted()
        )
    }

    private fun movieList(query: Map<String, String>): Map<String, Any> {
        val keyword = query["videoName"].orEmpty()
        val pageNum = query["pageNum"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val pageSize = query["pageSize"]?.toIntOrNull()?.coerceAtLeast(1) ?: 20
        if (keyword.isNotEmpty() && pageNum == 1) {
            synchronized(searchCounts) { searchCounts[keyword] = (searchCounts[keyword] ?: 0) + 1 }
        }
        val found = visible().filter {
            query["dateType"].orEmpty().matches(it["dateType"].asString) &&
                query["videoType"].orEmpty().matches(it["videoType"].asString) &&
                query["area"].orEmpty().matches(it["area"].asString) &&
                query["datePosted"].orEmpty().matches(it["datePosted"].asString) &&
                it["videoName"].asString.contains(keyword)
        }
        val total = found.size
        val pages = (total + pageSize - 1) / pageSize
        val list = found.drop((pageNum - 1) * pageSize).take(pageSize)
        val startRow = if (list.isEmpty()) 0 else (pageNum - 1) * pageSize + 1
        return mapOf(
            "endRow" to if (list.isEmpty()) 0 else startRow + list.size - 1,
            "hasNextPage" to (pageNum < pages),
            "hasPreviousPage" to (pageNum > 1),
            "isFirstPage" to (pageNum == 1),
            "isLastPage" to (pageNum >= pages),
            "list" to list.map { info(it) },
            "navigateFirstPage" to 1,
            "navigateLastPage" to pages,
            "navigatePages" to 8,
            "navigatepageNums" to (1..pages).toList(),
            "nextPage" to if (pageNum < pages) pageNum + 1 else 0,
            "pageNum" to pageNum,
            "pageSize" to pageSize,
            "pages" to pages,
            "prePage" to pageNum - 1,
            "size" to list.size,
            "startRow" to startRow,
            "total" to total
        )
    }

    /** Banner (recommend), latest by update time, top by score and a random "for you" pick. */
    private fun home(dateType: String): Map<String, Any> {
        val of = visible().filter { dateType.matches(it["dateType"].asString) }
        val size = catalogue["sectionSize"].asInt
        return mapOf(
            "recommend" to of.sortedByDescending { it["score"].asString.toDouble() }.take(catalogue["banners"].asInt).map { info(it) },
            "updatetime" to of.sortedByDescending { it["updateTime"].asString }.take(size).map { info(it) },
            "scor" to of.sortedByDescending { it["score"].asString.toDouble() }.take(size).map { info(it) },
            "rand" to of.shuffled(random).take(size).map { info(it) },
            "isSuccess" to true
        )
    }

    private fun movieInfo(id: Int?): MockResponse {
        val movie = movie(id) ?: return json(response("404", "视频不存在", null))
        val episodes = (1..movie["episodes"].asInt).map { n ->
            mapOf("id" to "$id-$n", "playName" to if (movie["episodes"].asInt == 1) "正片" else "第${n}集",
                "playUrl" to "$baseUrl/hls/$id/$n/index.m3u8")
        }
        val web = listOf(mapOf("id" to "$id-web", "playName" to "网页源", "playUrl" to "$baseUrl/web/$id"))
        return ok(mapOf("DOWN" to emptyList<Any>(), "HTML" to web, "M3U8" to episodes, "videoName" to movie["videoName"].asString))
    }

    private fun recommend(videoType: String, dateType: String) = visible().filter {
        videoType.matches(it["videoType"].asString) && dateType.matches(it["dateType"].asString)
    }.sortedByDescending { it["score"].asString.toDouble() }.take(6).map { info(it) }

    private fun hotSearches() = synchronized(searchCounts) {
        searchCounts.entries.sortedByDescending { it.value }.take(10).mapIndexed { index, entry ->
            mapOf("id" to index + 1, "searchContent" to entry.key, "searchCount" to entry.value)
        }
    }

    private fun opinion(content: String): MockResponse {
        if (content.isBlank()) return json(response("002", "反馈内容不能为空", null))
        opinions.add(content)
        return ok(mapOf("id" to opinions.size))
    }

    private fun hide(id: Int?): MockResponse {
        movie(id) ?: return json(response("404", "视频不存在", null))
        hidden.add(id!!)
        return ok(mapOf("videoId" to id))
    }

    private fun versionCheck(apiKey: String, appKey: String): MockResponse {
        val app = catalogue.getAsJsonArray("apps").map { it.asJsonObject }
            .firstOrNull { it["appKey"].asString == appKey && it["apiKey"].asString == apiKey }
            ?: return json(mapOf("code" to 1001, "message" to "App not found", "data" to null))
        val data = mapOf(
            "buildVersion" to (latestVersion ?: app["buildVersion"].asString),
            "buildUpdateDescription" to app["buildUpdateDescription"].asString,
            "downloadURL" to app["downloadURL"].asString,
            "needForceUpdate" to (forceUpdate ?: app["needForceUpdate"].asBoolean)
        )
        return json(mapOf("code" to 0, "message" to "", "data" to data))
    }

    /** Per episode a playlist of [SEGMENTS] segments of [SEGMENT_SECONDS] seconds. */
    private fun hls(parts: List<String>): MockResponse {
        val movie = movie(parts.getOrNull(0)?.toIntOrNull()) ?: return MockResponse().setResponseCode(404)
        val episode = parts.getOrNull(1)?.toIntOrNull()?.takeIf { it in 1..movie["episodes"].asInt }
            ?: return MockResponse().setResponseCode(404)
        val file = parts.getOrNull(2).orEmpty()
        if (file == "index.m3u8") {
            val playlist = buildString {
                append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:$SEGMENT_SECONDS\n#EXT-X-MEDIA-SEQUENCE:0\n")
                repeat(SEGMENTS) { append("#EXTINF:$SEGMENT_SECONDS.0,\nseg$it.ts\n") }
                append("#EXT-X-ENDLIST\n")
            }
            return MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(playlist)
        }
        val index = Regex("seg(\\d+)\\.ts").matchEntire(file)?.groupValues?.get(1)?.toInt()
            ?.takeIf { it < SEGMENTS } ?: return MockResponse().setResponseCode(404)
        return MockResponse().setHeader("Content-Type", "video/mp2t")
            .setBody(Buffer().write(TsSegment.make(movie["id"].asInt * 100 + episode, index)))
            .setBodyDelay(segmentDelayMs, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    private fun info(movie: JsonObject): Map<String, Any> = mapOf(
        "actor" to movie["actor"].asString, "area" to movie["area"].asString, "clarity" to movie["clarity"].asString,
        "coverUrl" to "", "datePosted" to movie["datePosted"].asString, "dateSource" to "stub",
        "dateType" to movie["dateType"].asString, "director" to movie["director"].asString, "id" to movie["id"].asInt,
        "otherId" to "", "score" to movie["score"].asString, "updateTime" to movie["updateTime"].asString,
        "videoLanguage" to movie["videoLanguage"].asString, "videoName" to movie["videoName"].asString,
        "videoOtherName" to "", "videoType" to movie["videoType"].asString
    )

    private val baseUrl get() = "http://127.0.0.1:${server.port}"

    private fun response(code: String, msg: String, data: Any?) = mapOf("code" to code, "msg" to msg, "data" to data)

    private fun ok(data: Any) = json(response("000", "成功", data))

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(body))

    companion object {
        const val PORT = 8866
        const val SEGMENTS = 3
        const val SEGMENT_SECONDS = 2

        /** Runs the server until the process ends: `ApiServer [catalogue] [latestVersion]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            ApiServer(File(args.getOrElse(0) { "stubs/catalogue.json" }), args.getOrNull(1)).start()
            println("API stand-in on http://127.0.0.1:$PORT/")
            Thread.currentThread().join()
        }
    }
}
