/*
 * Tracks a server-side light-up count as a LiveData string and relays refresh and light-up events
 * to listeners. fetchLightUpTimes sends the login token and, on a code "0" response, posts
 * data.light_up_times, calling the supplied LightUpListener only when the new parsed count exceeds
 * the one held before. notifyRefresh invokes the RefreshListener set through setRefreshListener.
 * isSkinSelected compares the current MuYuManager skin id with OnlineSkinManager's default skin
 * id.
 */
package com.drarelin.business.main.manager

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import org.json.JSONObject
import unnamed.ApiUrls
import unnamed.HttpCallback
import unnamed.IntParser
import unnamed.NetworkUtils
import unnamed.XmHttp

class LightUpManager {

    companion object {
        val instance: LightUpManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LightUpManager()
        }
    }

    private val lightUpTimes = MutableLiveData<String>()

    fun getLightUpTimes() : MutableLiveData<String>{
        return lightUpTimes
    }

    fun isSkinSelected(): Boolean {
        return TextUtils.equals(MuYuManager.getInstance().getCurrentSkin().skinId,OnlineSkinManager.instance.defaultSkinId)
    }

    /**
     * Only one listener is held; setRefreshListener overwrites any earlier one, and notifyRefresh
     * does nothing while it is null.
     */
    private var refreshListener : RefreshListener? = null

    fun notifyRefresh(){
        refreshListener?.onRefresh()
    }

    interface RefreshListener{
        fun onRefresh()
    }

    interface LightUpListener{
        fun onLightUp()
    }

    fun fetchLightUpTimes(listener : LightUpListener?){
        val param = HashMap<String,String>()
        val loginToken = NetworkUtils.getLoginToken()
        param.put("lt", loginToken)
        XmHttp.postParams(ApiUrls.LIGHT_UP_RECORD_URL, param, object : HttpCallback {
            override fun onFailure(errorMsg: String) {

            }

            override fun onSuccess(result: String) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        val jsonObject = JSONObject(result)
                        val code = jsonObject.optString("code")
                        if ("0" == code) {
                            val dataObj = JSONObject(jsonObject.optString("data"))
                            val times = dataObj.optString("light_up_times")
                            val timesInt = IntParser.parse(times)
                            // Read before postValue. Because postValue applies later on the main
                            // thread, two fetches finishing close together can both compare
                            // against the same old value, e.g. both see 3 and both report growth.
                            val sourceTimes = IntParser.parse(getLightUpTimes().value)
                            getLightUpTimes().postValue(times)
                            // notify only when the count has grown since the last fetch
                            if (timesInt > sourceTimes){
                                listener?.onLightUp()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    fun setRefreshListener(listener : RefreshListener){
        refreshListener = listener
    }

}
