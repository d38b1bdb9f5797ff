/*
 * Implementers expose one MutableLiveData, so every row observing it sees the same selection and
 * any holder can change it.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.drarelin.business.square.bean.GiftInfo;

/** Gives the gift rows the selected gift to follow. */
public interface GiftDataProvider {
    MutableLiveData<GiftInfo> getSelectedGift();
}
