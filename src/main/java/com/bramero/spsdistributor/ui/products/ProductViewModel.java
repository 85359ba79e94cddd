/*
 * Holds one fixed string in MutableLiveData, set once in the constructor, and exposes it read-only
 * as LiveData through getText.
 */
package com.bramero.spsdistributor.ui.products;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ProductViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public ProductViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is Products fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
