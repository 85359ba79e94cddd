/*
 * Routes app start on the saved login flag: a "status" of 1 in SPSPreference opens TabBarActivity,
 * and any other value resets status to 0 and opens MainActivity. Both launches clear the task, so
 * this screen is not left on the back stack. No layout is set, and the click and async callbacks
 * do nothing.
 */
package com.bramero.spsdistributor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;

public class SplashScreen extends AppCompatActivity implements Constants,View.OnClickListener,SPSAsyncTaskNotifier {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeVariables();
    }

    private void initializeVariables() {
        SPSPreference sps_prefence = SPSPreference.getInstance(SplashScreen.this);
        // The default of 0 sends a launch with no stored status to the login screen.
        int pref_status = sps_prefence.getIntValue("status", 0);
        if(pref_status == 1)
        {
            showTabBarScreen();
        }else{
            showHomeScreen();    
        }
    }

    private void showHomeScreen() {
        SPSPreference sps_prefence = SPSPreference.getInstance(SplashScreen.this);
        sps_prefence.setIntValue("status",0);
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK together with NEW_TASK finishes every activity in the task,
        // this one included, before the target starts, so Back from the next screen does not
        // return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void showTabBarScreen() {
        Intent intent = new Intent(this, TabBarActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {

    }
}
