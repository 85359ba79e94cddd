/*
 * Sends one HTTP request on a background thread and hands the response text to a notifier on the
 * UI thread. The constructor reads the request method from stored settings and builds a progress
 * dialog except for the validation purposes. onPreExecute shows that dialog. doInBackground checks
 * connectivity, writes paramString as the body to the URL in controller and reads a 200 response.
 * onPostExecute dismisses the dialog and calls notifyUIThread with the text, serverDown and
 * purpose. The arguments passed to execute are never read.
 */
package com.bramero.spsdistributor.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;

/**
 * Class take care async network request. If you want send request to server use
 * this async.
 */
public class SPSAsyncTask extends AsyncTask<String, String, String> implements Constants {

    Context context;
    String paramString, controller, requestMethod;
    int purpose;
    ProgressDialog progressDialog;
    /**
     * serverDown starts true and only the 200 branch of doInBackground clears it, so every other
     * path reports a failure.
     */
    boolean serverDown = true, isProgress;
    long startTime;
    SPSAsyncTaskNotifier notifier;
    boolean isSearch;

    int SLEEP_TIME = 1000;
    ConnectionDetector connectionDetector;

    public SPSAsyncTask(Context context, String controller, String paramString, SPSAsyncTaskNotifier notifier, int purpose) {
        this.context = context;
        this.paramString = paramString;
        this.controller = controller;
        this.notifier = notifier;
        this.purpose = purpose;
        // The HTTP method is read once here, so changing the stored setting affects only tasks
        // built afterwards.
        requestMethod = SPSUtilities.readRequestMethod(context);
        // These purposes run in the background without a progress dialog
        if (purpose != MY_AR_VALIDATION && purpose != MY_VISIT_VALIDATION
                && purpose != MY_HOLD_VALIDATION && purpose != MY_SO_VALIDATION
                && purpose != MY_TRANSFER_VALIDATION && purpose != MY_TRANS_VALIDATION
                && purpose != EMAIL_SERCH_VALIDATION)
            progressDialog = new ProgressDialog(context);
        isProgress = false;
        connectionDetector = ConnectionDetector.getInstance(context);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        try {
            if (purpose != MY_AR_VALIDATION
                    && purpose != MY_VISIT_VALIDATION && purpose != MY_HOLD_VALIDATION
                    && purpose != MY_SO_VALIDATION && purpose != MY_TRANSFER_VALIDATION
                    && purpose != MY_TRANS_VALIDATION
                    && purpose != EMAIL_SERCH_VALIDATION) {
                // Not cancelable, so the user cannot dismiss it while the request runs; if showing
                // fails, the catch prints the error and the request still proceeds.
                progressDialog.setTitle("Loading Data");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startTime = System.currentTimeMillis();
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer buffer = new StringBuffer();
        // Without a connection no request is made, and the result is the text "Network Error" with
        // serverDown still true.
        boolean connected = connectionDetector.isConnectedToInternet();
        String result = "";
        if (connected) {
            if (!isCancelled()) {
                if (!isCancelled()) {
                    HttpURLConnection client = null;
                    try {

                        SPSUtilities.readServerUrl(context);
                        URL url = new URL(controller);
                        client = (HttpURLConnection) url.openConnection();
                        client.setDoOutput(true);
                        client.setDoInput(true);
                        client.setConnectTimeout(SOCKET_CON_TIMEOUT);
                        client.setReadTimeout(SOCKET_READ_TIMEOUT);
                        client.setRequestMethod(requestMethod);
                        // Concatenating with "" turns a null paramString into the body text
                        // "null".
                        OutputStreamWriter wr = new OutputStreamWriter(client.getOutputStream());
                        wr.write("" + paramString);
                        wr.flush();
                        // Any status other than 200 leaves result empty and serverDown true;
                        // IOExceptions, including timeouts, end the same way once their trace is
                        // printed.
                        if (client.getResponseCode() == 200) {
                            BufferedReader reader = new BufferedReader(
                                    new InputStreamReader(client.getInputStream(), "utf-8"));
                            String line = null;
                            while ((line = reader.readLine()) != null) {
                                // Every line gets "\n", so line endings are normalised and a
                                // trailing newline is always added: "a\r\nb" becomes "a\nb\n".
                                buffer.append(line + "\n");
                            }
                            reader.close();
                            result = buffer.toString();
                            serverDown = false;

                        }

                    } catch (SocketTimeoutException e) {
                        e.printStackTrace();

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (client != null) // Make sure the connection is not
                            // null.
                            client.disconnect();
                    }
                }
            }
        } else {
            HashMap<String, String> resultHashMap = new HashMap<String, String>();
            result = "Network Error";

        }
        return result;
    }

    protected void onPostExecute(String result) {
        isProgress = true;
        boolean dismissed = false;

        try {
            long endTime = System.currentTimeMillis();
            long l = startTime;

            // The null check covers the validation purposes, which never create a dialog.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // This is set before the notifier runs, so if the notifier throws, the catch does not
            // call it again; the catch notifies only when dismissing failed.
            dismissed = true;
            if (notifier != null) {

                if (!serverDown)
                    notifier.notifyUIThread(result, serverDown, purpose);
                else
                    notifier.notifyUIThread(result, serverDown, purpose);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (!dismissed && notifier != null)
                notifier.notifyUIThread(result, serverDown, purpose);
        }
    }
}
