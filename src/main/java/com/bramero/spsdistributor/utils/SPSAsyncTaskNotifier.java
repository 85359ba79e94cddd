package com.bramero.spsdistributor.utils;

public interface SPSAsyncTaskNotifier {
    /**
     * serverDown is the task's flag of that name, which is true for any failed request, and
     * requestCode the code the task was started with.
     */
    public void notifyUIThread(String response, boolean serverDown, int requestCode);
}
