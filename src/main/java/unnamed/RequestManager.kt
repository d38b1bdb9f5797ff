/*
 * Sends a JSON string as a blocking OkHttp POST on the shared XmHttp client and turns the response
 * or a thrown error into ApiResult.
 */
package unnamed

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** JSON POSTs, run on the calling (background) thread. */
object RequestManager {
    private val JSON = "application/json; charset=utf-8".toMediaType()

    /** isBackground: the caller is already off the main thread (the call blocks). */
    fun post(url: String, jsonParam: String, isBackground: Boolean = true): ApiResult {
        val request = Request.Builder().url(url).post(jsonParam.toRequestBody(JSON)).build()
        return try {
            // use closes the response; the whole body is read even on a failed status, then only a
            // 2xx becomes Success, e.g. a 404 gives Error("HTTP 404").
            XmHttp.client.newCall(request).execute().use { response ->
                val body = response.body?.string() ?: ""
                if (response.isSuccessful) ApiResult.Success(body) else ApiResult.Error("HTTP " + response.code)
            }
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: e.toString())
        }
    }
}
