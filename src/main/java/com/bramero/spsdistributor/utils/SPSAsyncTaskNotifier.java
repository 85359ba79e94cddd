package com.bramero.spsdistributor.utils;

public interface SPSAsyncTaskNotifier {
    /**
     * isServerMaintenance receives the task's serverDown flag, which is true for any failed
     * request.
     */
    public void notifyUIThread(String response, boolean isServerMaintenance, int purpose);
}
