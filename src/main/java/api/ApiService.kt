/*
 * Declares the app's video endpoints as Retrofit suspend functions, each answer wrapped in
 * BaseResponse. Seven GET calls pass their filters as query parameters, and two form-encoded POSTs
 * pass theirs as form fields. Callers reach them through instance(), which hands back one service
 * made by VMRetrofitClient.
 */
package api

import com.player.bk_base.data.MovieInfo
import com.player.bk_base.data.MoviePathInfo
import com.player.bk_base.data.MovieModel
import com.player.bk_base.data.SearchHotModel
import com.player.bk_base.data.VideoHomeModel
import com.player.bk_base.data.VideoTabModelItem
import com.player.bk_base.data.VideoTypeListModel
import com.player.bk_base.net.ApplicationProvider
import com.player.bk_base.net.BaseResponse
import com.player.bk_base.net.VMRetrofitClient
import com.player.boke.R
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The video API. Its base address is the string resource api_base_url.
 */
interface ApiService {
    @GET("api/movie/list")
    suspend fun getMovieList(@QueryMap filters: Map<String, String>): BaseResponse<MovieModel>

    @GET("api/movie/tabs")
    suspend fun getMovieTabList(@QueryMap filters: Map<String, String>): BaseResponse<List<VideoTabModelItem>>

    @GET("api/movie/home")
    suspend fun getMovieListByTab(@QueryMap filters: Map<String, String>): BaseResponse<VideoHomeModel>

    @GET("api/movie/types")
    suspend fun getMovieTypeList(@QueryMap filters: Map<String, String>): BaseResponse<VideoTypeListModel>

    @GET("api/movie/hot")
    suspend fun getMovieSearchHotList(@QueryMap filters: Map<String, String>): BaseResponse<List<SearchHotModel>>

    @GET("api/movie/info")
    suspend fun getMovieInfoApi(@QueryMap filters: Map<String, String>): BaseResponse<MoviePathInfo>

    @GET("api/movie/recommend")
    suspend fun getMovieRecommend(@QueryMap filters: Map<String, String>): BaseResponse<List<MovieInfo>>

    @FormUrlEncoded
    @POST("api/opinion/commit")
    suspend fun commitOpinionResult(@FieldMap filters: MutableMap<String, String>): BaseResponse<Any>

    /**
     * Unlike the other calls, its form values are integers, which Retrofit writes into the body as
     * their text.
     */
    @FormUrlEncoded
    @POST("api/movie/hide")
    suspend fun hideVideoResult(@FieldMap filters: MutableMap<String, Int>): BaseResponse<Any>

    companion object {
        // Built once, on the first instance() call, and reused after that. ApplicationProvider
        // must hold the context before that first call, since the base address is read from its
        // resources.
        private val service by lazy {
            val context = ApplicationProvider.INSTANCE.getCONTEXT()
            VMRetrofitClient.INSTANCE.getService(ApiService::class.java, context.getString(R.string.api_base_url))
        }

        fun instance(): ApiService = service
    }
}
