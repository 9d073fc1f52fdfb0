/*
 * Declares the form-encoded POST that asks the distribution service for this app's newest build,
 * sending the API key and app key as form fields. Each instance() call asks PygerCheckClient for a
 * service on that base address, read through the context ApplicationProvider holds.
 */
package api

import com.player.bk_base.data.PgyerVersionCheck
import com.player.bk_base.net.ApplicationProvider
import com.player.bk_base.net.PygerCheckClient
import com.player.boke.R
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The app-distribution version check. Its base address is the string resource pgyer_base_url.
 */
interface ApiClientPgyer {
    @FormUrlEncoded
    @POST("apiv2/app/check")
    suspend fun checkAppUpdatePgyerVersion(
        @Field("_api_key") apiKey: String,
        @Field("appKey") appKey: String
    ): PgyerVersionCheck

    companion object {
        fun instance(): ApiClientPgyer {
            val context = ApplicationProvider.INSTANCE.getCONTEXT()
            return PygerCheckClient.INSTANCE.getService(ApiClientPgyer::class.java, context.getString(R.string.pgyer_base_url))
        }
    }
}
