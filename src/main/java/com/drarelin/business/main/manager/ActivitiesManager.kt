/*
 * Holds one process-wide flag, fetched from the server and published as LiveData, saying whether
 * an activity entry should be available. fetchActivityStatus posts a request; on a response with
 * code "0" it reads data.status and posts true only when status is 1 and AppFlags.isRestricted()
 * is false. Observers subscribe through getActivityStatus; the value stays unset until the first
 * successful fetch, and failures leave it unchanged.
 */
package com.drarelin.business.main.manager

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import org.json.JSONObject
import unnamed.ApiUrls
import unnamed.AppFlags
import unnamed.HttpCallback
import unnamed.XmHttp

class ActivitiesManager {
    companion object {
        val instance: ActivitiesManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivitiesManager()
        }
    }

    private val activityStatus : MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    fun fetchActivityStatus(){
        val param = HashMap<String,String>()
        XmHttp.postParams(ApiUrls.ANSWERS_STATUS_URL, param, object : HttpCallback {
            override fun onFailure(errorMsg: String) {

            }

            override fun onSuccess(result: String) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        val jsonObject = JSONObject(result)
                        val code = jsonObject.optString("code")
                        if ("0" == code) {
                            // A missing data field yields "" from optString, which JSONObject
                            // rejects, so that case ends in the catch below.
                            val dataObj = JSONObject(jsonObject.optString("data"))
                            // optInt gives 0 for a missing status, which posts false.
                            val status = dataObj.optInt("status")
                            // the activity is shown only when the server enables it and the app flag allows it
                            getActivityStatus().postValue(status == 1 && !AppFlags.isRestricted())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    fun getActivityStatus(): MutableLiveData<Boolean>{
        return activityStatus
    }
}
