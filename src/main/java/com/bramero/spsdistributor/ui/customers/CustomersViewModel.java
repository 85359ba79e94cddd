/*
 * Keeps one LiveData string that the constructor sets to a fixed text. getText exposes it
 * read-only, as LiveData rather than MutableLiveData.
 */
package com.bramero.spsdistributor.ui.customers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CustomersViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public CustomersViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
