/*
 * Change-password form that prefills the user name and current password from SPSPreference, and
 * sends a changepwd request once all four fields are filled and the new and confirm fields match.
 * The reply comes back through notifyUIThread, which compares the text with two fixed server
 * messages. On success, the stored "&password=" preference and the current-password field take the
 * new password. On any failure, only the new and confirm fields are cleared. The back button pops
 * the fragment back stack.
 */
package com.bramero.spsdistributor.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.utils.ConnectionDetector;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;

import java.util.ArrayList;
import java.util.List;

public class ResetPasswordFragment extends Fragment implements View.OnClickListener, Constants, SPSAsyncTaskNotifier {
    public TabBarActivity tabBarActivity;

    EditText username_lbl, pwd_lbl, new_pwdlbl, cnf_pwdlbl;
    Button submit_btn;
    /**
     * Server settings are read once in onCreateView and reused for every submit, so changes to the
     * preferences made while the screen is open are not picked up.
     */
    String check_user, url_str, UserGroup_ID, User_ID, loc_str, Location_ID;

    /**
     * Written by fieldsValidation and read immediately after it by sendNewPwdTOServer.
     */
    boolean isAllFieldsValid;
    /**
     * The order matters: validation stops at the first empty field, checked in the order user
     * name, old password, new password, confirm.
     */
    List<EditText> mandatoryFields;
    EditText currentField;

    ConnectionDetector connectionDetector;
    String url_str2, act_url_str;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        tabBarActivity = (TabBarActivity)getActivity();
        View root = inflater.inflate(R.layout.fragment_resetpwd_page, container, false);

        SPSPreference spsPreference = SPSPreference.getInstance(getContext());
        check_user = spsPreference.getStringValue("CHECK_USER_URL", "");
        url_str = "https://" + check_user + "/Components/DeliveryModule/DashboardTesting.aspx/";

        UserGroup_ID = spsPreference.getStringValue("UserGroupID", "");
        User_ID = spsPreference.getStringValue("&ID=", "");
        loc_str = removeLastChar(spsPreference.getStringValue("&LocationAccessArray=", ""));
        Location_ID = spsPreference.getStringValue("&LocationID=", "");

        ///check Internet connection;
        connectionDetector = ConnectionDetector.getInstance(getContext());

        ///Header View
        ImageView resetpwd_back_btn = (ImageView) root.findViewById(R.id.resetpwd_back_btn);
        resetpwd_back_btn.setOnClickListener(this);

        TextView resetpwd_header = (TextView) root.findViewById(R.id.resetpwd_header);
        username_lbl = (EditText) root.findViewById(R.id.username_lbl);
        pwd_lbl = (EditText) root.findViewById(R.id.pwd_lbl);
        new_pwdlbl = (EditText) root.findViewById(R.id.new_pwdlbl);
        cnf_pwdlbl = (EditText) root.findViewById(R.id.cnf_pwdlbl);

        //////Buttons_view_field
        submit_btn = (Button) root.findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);

        // Fields are prefilled only when the key exists; otherwise they keep their layout default.
        if (spsPreference.preferences.contains("&UName=")) {
            username_lbl.setText(spsPreference.getStringValue("&UName=", ""));
        }

        if (spsPreference.preferences.contains("&password=")) {
            pwd_lbl.setText(spsPreference.getStringValue("&password=", ""));
        }

        // Only the confirm field gets the Done action on the keyboard.
        actionDone(cnf_pwdlbl);
        new_pwdlbl.setFocusable(true);

        mandatoryFields = new ArrayList<EditText>();
        prapareLists();

        return root;
    }

    /**
     * Sets Done as the IME action and forwards Done or Next to notifyUIThread with an empty
     * response. Returning false keeps the keyboard's default handling of the action.
     */
    public void actionDone(EditText edt_resetpage ){
        edt_resetpage.setImeOptions(EditorInfo.IME_ACTION_DONE);
        final SPSAsyncTaskNotifier notifier = this;
        edt_resetpage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {notifier.notifyUIThread("", true, IME_ACTION_DONE);
                }
                else if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    notifier.notifyUIThread("", true, IME_ACTION_NEXT);
                }
                return false;
            }
        });
    }

    public String removeLastChar(String s) {
        if ((s == null) || (s.length() == 0)) {
            return s;
        }
        // .substring(beginIndex, endIndex)
        return (s.substring(0, s.length() - 1));
    }

    private void prapareLists() {
        //for Mandatory Fields
        mandatoryFields.add(username_lbl);
        mandatoryFields.add(pwd_lbl);
        mandatoryFields.add(new_pwdlbl);
        mandatoryFields.add(cnf_pwdlbl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.resetpwd_back_btn: {
                removeFragment();
                break;
            }

            case R.id.submit_btn: {
                sendNewPwdTOServer();
                break;
            }


        }
    }

    /**
     * Checks run in order: all fields filled, internet connection, then the new and confirm fields
     * are equal. The button stays enabled in every branch. The equality test is exact and
     * untrimmed while the emptiness test trims, so "abc" and "abc " count as different. Both
     * passwords are URI-encoded into the query.
     */
    private void sendNewPwdTOServer() {

        fieldsValidation();

        if (isAllFieldsValid) {
            if (connectionDetector.isConnectedToInternet()) {
                submit_btn.setEnabled(true);

                if(new_pwdlbl.getText().toString().equals(cnf_pwdlbl.getText().toString())){
                    String act_str = "Module=SalesRep&act=changepwd&oldpwd=" + Uri.encode(pwd_lbl.getText().toString()) + "&newpwd=" +
                            Uri.encode(new_pwdlbl.getText().toString()) + "&UserGroupID=" + UserGroup_ID + "&ID=" + User_ID;
                    SPSAsyncTask asyncTask = new SPSAsyncTask(getContext(), url_str, act_str, this, CHANGE_PWD_VALIDATION);
                    asyncTask.execute();

                }
                else{
                    Toast.makeText(getContext(), "Please enter new password and confirm password as same.", Toast.LENGTH_SHORT).show();
                }

            } else {
                submit_btn.setEnabled(true);
                Toast.makeText(getContext(), "NetWork Connection Failure. Please Check Your Internet Connection. or Exception Error", Toast.LENGTH_SHORT).show();
            }
        } else {
            submit_btn.setEnabled(true);
            Toast.makeText(getContext(), "Please Enter UserName/Password", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Walks mandatoryFields in order; the first field that is empty after trimming sets the result
     * to false and stops the loop, and if none is empty the result ends true. For example, user
     * "bob" with old password "  " stops at the old password with false. Each submit that fails on
     * a field adds one more TextWatcher to that field.
     */
    public void fieldsValidation() {
        isAllFieldsValid = false;
        //for mandatory fields
        for (int j = 0; j < mandatoryFields.size(); j++) {
            currentField = mandatoryFields.get(j);
            if (TextUtils.isEmpty(currentField.getText().toString().trim())) {
                currentField.addTextChangedListener(new TextWatcher() {

                    public void afterTextChanged(Editable s) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        if (s.length() > 0) {
                            currentField.setError(null);
                            isAllFieldsValid = true;
                        } else {
                            isAllFieldsValid = false;
                        }
                    }
                });
                isAllFieldsValid = false;
                break;
            } else {
                isAllFieldsValid = true;
            }
        }

    }


    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {

        if ((!response.isEmpty() || requestCode == IME_ACTION_DONE) || (!response.equals(null))) {

            switch (requestCode) {
                case CHANGE_PWD_VALIDATION:
                    try {
                        if (response.length() > 0) {

                            if((!response.contains("null")) && (!response.equals("null")) && (!response.equals("")) &&
                                    response.contains("Password updated Successfully!")){
                                Toast.makeText(getContext(), "Password updated Successfully!", Toast.LENGTH_SHORT).show();
                                removeText(0);

                            }else if((!response.contains("null")) && (!response.equals("null")) && (!response.equals("")) &&
                                    response.contains("The old password you entered does not match your existing password, please check and retry.")){
                                Toast.makeText(getContext(), "The old password you entered does not match your existing password, please check and retry.", Toast.LENGTH_SHORT).show();
                                removeText(1);
                            }
                            else{
                                removeText(1);
                                Toast.makeText(getContext(), "Please check and retry.", Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            removeText(1);
                            Toast.makeText(getContext(), "Please check and retry.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        removeText(1);
                    }
                    break;

            }
        }
        else{
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
            removeText(1);
        }

    }


    /**
     * Status 0 means success: the trimmed new password is saved to "&password=" and copied into
     * the current-password field. This must happen before new_pwdlbl is cleared below. Any other
     * status only clears the new and confirm fields.
     */
    private void removeText(int pwd_status){

        if(pwd_status == 0){
            SPSPreference.getInstance(getContext()).setStringValue("&password=", new_pwdlbl.getText().toString().trim());
            pwd_lbl.setText("");
            pwd_lbl.setText(new_pwdlbl.getText().toString());
        }
        new_pwdlbl.setText("");
        cnf_pwdlbl.setText("");
    }


    /**
     * Pops the top back-stack entry of the fragment manager, showing whatever screen was there
     * before this one.
     */
    private void removeFragment(){
        getFragmentManager().popBackStack();
    }
}
