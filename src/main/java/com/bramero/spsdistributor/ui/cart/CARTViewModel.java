/*
 * Holds one LiveData string, set to "Coming Soon." at construction and exposed read-only through
 * getText.
 */
package com.bramero.spsdistributor.ui.cart;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CARTViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public CARTViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("Coming Soon.");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
