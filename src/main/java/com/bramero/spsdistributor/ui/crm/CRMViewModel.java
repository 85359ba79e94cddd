/*
 * Holds one LiveData string, set to "This is CRM fragment" at construction and exposed read-only
 * through getText.
 */
package com.bramero.spsdistributor.ui.crm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CRMViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public CRMViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is CRM fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
