/*
 * Exposes one preset string through LiveData, which the ViewModel keeps across configuration
 * changes.
 */
package com.bramero.spsdistributor.ui.mypage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MyPageViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public MyPageViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is My Page fragment");
    }

    /**
     * Returned typed as LiveData so callers can observe it but cannot set it.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
