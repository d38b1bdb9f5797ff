/*
 * Combines knock totals from KnockManager and MuYuManager into one MuyuCountData published as
 * LiveData. The init block seeds the value synchronously on construction, so the first observer
 * sees the counts at once. refresh recomputes both sums, writes them into the existing
 * MuyuCountData in place and re-posts that same object.
 */
package com.drarelin.business.main.manager

import androidx.lifecycle.MutableLiveData
import com.drarelin.business.main.bean.MuyuCountData
import unnamed.KnockManager

class MuyuDataManager {

    companion object {
        val instance: MuyuDataManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MuyuDataManager()
        }
    }

    private val countLiveData : MutableLiveData<MuyuCountData> = MutableLiveData<MuyuCountData>()

    fun getCountLiveData(): MutableLiveData<MuyuCountData>{
        return countLiveData
    }

    private var sumCount : Long = 0

    private var sumTodayCount : Long = 0


    init {
        if (countLiveData.value == null){
            sumCount = KnockManager.getInstance().getSumCount() + MuYuManager.getInstance().getSumKnockCount()
            sumTodayCount = KnockManager.getInstance().getTodayCount() + MuYuManager.getInstance()
                .getTodayKnockCount()
            countLiveData.value = MuyuCountData(sumCount,sumTodayCount)
        }
    }

    fun refresh(){
        sumCount = KnockManager.getInstance().getSumCount() + MuYuManager.getInstance().getSumKnockCount()
        sumTodayCount = KnockManager.getInstance().getTodayCount() + MuYuManager.getInstance()
            .getTodayKnockCount()
        // Mutating in place means anyone holding the earlier object sees the new counts before the
        // post is delivered; the ?. skips the writes while no value is set.
        countLiveData.value?.sumCount = sumCount
        countLiveData.value?.sumTodayCount = sumTodayCount
        countLiveData.postValue(countLiveData.value)
    }
}
