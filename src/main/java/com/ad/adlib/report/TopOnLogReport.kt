/*
 * Buffers ad log entries in a local Room table and uploads them in batches. addLog stores each
 * entry and starts uploadTopOnLog once more than ten are stored. The upload reads up to ten recent
 * rows on the IO dispatcher, posts them with the app's common parameters, and deletes those rows
 * only when the server reports success. The uploading flag stops a second upload from starting
 * while one is running.
 */
package com.ad.adlib.report

import com.ad.adlib.report.db.TopOnLogDatabase
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResult
import unnamed.ApiUrls
import unnamed.JsonUtils
import unnamed.NetworkUtils
import unnamed.RequestManager
import unnamed.TopOnLog
import unnamed.TopOnLogDao

object TopOnLogReport {
    private val dao: TopOnLogDao = TopOnLogDatabase.getInstance().dao()
    private var uploading = false

    fun addLog(logContent: String) {
        // The insert runs on the caller's thread before the count check, so the new row is already
        // counted.
        dao.insert(TopOnLog(0, logContent))
        MainScope().launch {
            // 日志超过10条时批量上传
            if ((dao.count() ?: 0) > 10) {
                uploadTopOnLog()
            }
        }
    }

    /*
     批量上传10条上报日志
     */
    fun uploadTopOnLog() {
        if (uploading) {
            return
        }
        // The flag is set before launching, so any call made before the coroutine runs returns
        // early.
        uploading = true
        MainScope().launch {
            withContext(Dispatchers.IO) {
                val logs = dao.loadRecent(10)
                if (logs.isNullOrEmpty()) {
                    uploading = false
                    return@withContext
                }
                val content = ArrayList<Map<String, Any>>()
                for (log in logs) {
                    log.content?.let {
                        // Each row's JSON content becomes a map. Rows with null content are left
                        // out of the body but are still deleted on success.
                        content.add(JsonUtils.jsonToObj(it, object : TypeToken<Map<String, Any>?>() {}.type))
                    }
                }
                val post = HashMap<String, Any>()
                post["content"] = content
                post["param"] = NetworkUtils.getAppCommonParamMap()
                val result = RequestManager.post(url = ApiUrls.TOP_ON_LOG_BATCH_URL, jsonParam = JsonUtils.mapToJsonNoHtmlEscaping(post), isBackground = true)
                if (result is ApiResult.Success) {
                    val uploaded = try {
                        "0" == JSONObject(result.data).optString("status")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                    if (uploaded) {
                        for (item in logs) {
                            dao.delete(item)
                        }
                    }
                }
                // This is also reached after a failed post, so a later call can try again.
                uploading = false
            }
        }
    }

}
