/*
 * Fetches movie lists, categories, hot searches, details and recommendations, sends complaint and
 * hide-video requests through the ApiService singleton, and checks for app updates through a
 * separate client. Each public suspend function passes a private request function to safeApiCall
 * from BaseRepository as a lambda, together with a failure message. That private function calls
 * ApiService and hands the response to executeResponse, which returns a typed Result. The update
 * check does not use safeApiCall: it maps the unwrapped response straight into RemoteVersionInfo.
 * The class holds no fields, so calls share no state and can run in any order.
 */
package com.player.boke.repository

import api.ApiClientPgyer
import api.ApiService
import com.player.bk_base.data.MovieInfo
import com.player.bk_base.data.MovieModel
import com.player.bk_base.data.RemoteVersionInfo
import com.player.bk_base.data.SearchHotModel
import com.player.bk_base.data.VideoHomeModel
import com.player.bk_base.data.VideoTabModelItem
import com.player.bk_base.net.BaseRepository
import com.player.bk_base.net.Result

class MovieRepository : BaseRepository() {

    /**
     * 视频列表
     */
    suspend fun getMovieList(filters: Map<String, String>) =
        safeApiCall({ requestMovieList(filters) }, "获取列表失败")
    /**
     * 视频列表
     */
    private suspend fun requestMovieList(filters: Map<String, String>): Result<MovieModel> =
        executeResponse(ApiService.instance().getMovieList(filters))

    /**
     * 视频类别列表
     */
    suspend fun getMovieTabList() =
        safeApiCall({ requestMovieTabList() }, "获取列表失败")

    /**
     * 视频类别列表
     */
    private suspend fun requestMovieTabList(): Result<List<VideoTabModelItem>> {
        // The endpoint takes a query map, but no filters are sent here, so the map stays empty.
        val filters = mutableMapOf<String, String>()
        return executeResponse(ApiService.instance().getMovieTabList(filters))
    }

   /**
    * 视频类别列表
    */
   suspend fun getMovieListByTab(filters: Map<String, String>) =
       safeApiCall({ requestMovieListByTab(filters) }, "获取列表失败")

    /**
     * 视频列表
     */
    private suspend fun requestMovieListByTab(filters: Map<String, String>): Result<VideoHomeModel> =
        executeResponse(ApiService.instance().getMovieListByTab(filters))

   /**
    * 视频分类列表
    */
   suspend fun getMovieTypeList(filters: Map<String, String>) =
       safeApiCall({ requestMovieTypeList(filters) }, "获取列表失败")

   /**
    * The Result type is inferred from the declared return type of getMovieTypeList.
    */
   private suspend fun requestMovieTypeList(filters: Map<String, String>) =
       executeResponse(ApiService.instance().getMovieTypeList(filters))

   /**
    * 搜索热榜列表
    */
   suspend fun getMovieSearchHotList() =
       safeApiCall({ requestMovieSearchHotList() }, "获取列表失败")
    /**
     * 搜索热榜列表
     */
   private suspend fun requestMovieSearchHotList(): Result<List<SearchHotModel>> {
       // The hot list needs no parameters, so an empty read-only map is sent.
       val filters = mapOf<String, String>();
       return executeResponse(ApiService.instance().getMovieSearchHotList(filters))
   }

   /**
    * 视频详情
    */
   suspend fun getMovieInfo(filters: Map<String, String>) =
       safeApiCall({ requestMovieInfo(filters) }, "获取列表失败")

   /**
    * The Result type is inferred from getMovieInfoApi, as for the type list above.
    */
   private suspend fun requestMovieInfo(filters: Map<String, String>) =
       executeResponse(ApiService.instance().getMovieInfoApi(filters))


   /**
    * 视频详情 -- 相关推荐
    */
   suspend fun getMovieRecommend(filters: Map<String, String>) =
       safeApiCall({ requestMovieRecommend(filters) }, "获取列表失败")

   private suspend fun requestMovieRecommend(filters: Map<String, String>): Result<List<MovieInfo>> =
       executeResponse(ApiService.instance().getMovieRecommend(filters))

   /**
    * 版本检测
    */
   suspend fun updateCheckPyger(): RemoteVersionInfo {
       val client = ApiClientPgyer.instance()
       val result = client.checkAppUpdatePgyerVersion(
           "YOUR_PGYER_KEY",
           "YOUR_PGYER_UPDATE_KEY"
       )
       // executeNoResponse gives back an object whose data is read directly, so nothing here wraps
       // a failed or empty response in a Result.
       return executeNoResponse(result).run {
           // Copies the download link, the forced-update flag, the release notes and the build
           // version from the response into the app's own model.
           RemoteVersionInfo(
               apkUrl = data.downloadURL,
               isMustUp = data.needForceUpdate,
               updateRemark = data.buildUpdateDescription,
               versionNo = data.buildVersion
           )
       }
   }

   /**
    * 投诉提交校验
    */
   suspend fun commitOpinion(filters:String) =
       safeApiCall({ commitOp(filters) }, "校验失败")

   /**
    * The text is sent as a one-entry map under the key opinionContent. The Result is typed Any
    * because the response body is never read.
    */
   private suspend fun commitOp(opinionContent: String): Result<Any> =
       executeResponse<Any>(ApiService.instance().commitOpinionResult(mutableMapOf<String,String>().apply { put("opinionContent", opinionContent) }))

   /**
    * 隐藏视频
    */
   suspend fun hideVideoDetail(filters:Int) =
       safeApiCall({ hideVideo(filters) }, "校验失败")

   /**
    * The id is sent under the single key videoId, in a map with Int values.
    */
   private suspend fun hideVideo(videoId: Int): Result<Any> =
       executeResponse<Any>(ApiService.instance().hideVideoResult(mutableMapOf<String,Int>().apply { put("videoId", videoId) }))

}
