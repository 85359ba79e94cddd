/*
 * Runs a two-stage login against remote endpoints. A click first checks that the user name,
 * password and system name fields are non-empty, then posts the system name to a fixed master
 * endpoint. When that reply carries an SPSURL, the host is stored and the trimmed credentials are
 * posted to it. Both requests go through SPSAsyncTask, and their replies come back to
 * notifyUIThread tagged SYSTEM_NAME_VALIDATION or LOGIN_VALIDATION. A successful second reply
 * saves the user's details in SPSPreference and opens TabBarActivity, and values saved by an
 * earlier login are restored into the three fields at startup.
 */
package com.bramero.spsdistributor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bramero.spsdistributor.utils.ConnectionDetector;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;
import com.bramero.spsdistributor.utils.SPSUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainActivity extends AppCompatActivity implements Constants,View.OnClickListener ,SPSAsyncTaskNotifier{
    EditText username,password,systemname;
    Button login_btn;
    ImageView show_pass_btn;
    /**
     * Set by fieldsValidation and read right after it in sendLoginDetails; the text watchers that
     * fieldsValidation attaches can also change it while the user types.
     */
    boolean isAllFieldsValid;
    List<EditText> mandatoryFields;
    /**
     * Records which fields already carry a text watcher, so repeated failed validations of the
     * same empty field never stack extra listeners.
     */
    private final Set<EditText> watchedFields = new HashSet<>();
    EditText currentField;
    ConnectionDetector connectionDetector;
    /**
     * Toggle state for showorHidePwd: 0 means the next tap shows the password as plain text, 1
     * means the next tap masks it. It starts at 1, so the first tap masks the field.
     */
    int pwd_status = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initializeVariables();
    }

    private void initializeVariables() {
        connectionDetector = ConnectionDetector.getInstance(this);
        username = (EditText)findViewById(R.id.username);
        password = (EditText)findViewById(R.id.password);
        show_pass_btn = (ImageView)findViewById(R.id.show_pass_btn);
        systemname = (EditText)findViewById(R.id.systemname);
        SPSPreference sps_prefence = SPSPreference.getInstance(this);
        // These keys are the same ones written after a successful CheckUser reply, so a previous
        // login prefills the form; a field with no stored key keeps its layout text.
        if(sps_prefence.preferences.contains("&UName=")){
            username.setText(sps_prefence.getStringValue("&UName=",""));
        }
        if(sps_prefence.preferences.contains("&password=")){
            password.setText(sps_prefence.getStringValue("&password=",""));

        }
        if(sps_prefence.preferences.contains("Systemname")){
            systemname.setText(sps_prefence.getStringValue("Systemname",""));

        }

        login_btn = (Button)findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        show_pass_btn.setOnClickListener(this);
        SPSUtilities.actionDone(MainActivity.this, systemname);
        username.requestFocus();
        // The order added in prapareLists (user name, password, system name) decides which empty
        // field fieldsValidation stops at first.
        mandatoryFields = new ArrayList<>();
        prapareLists();
    }

    private void prapareLists() {
        mandatoryFields.add(username);
        mandatoryFields.add(password);
        mandatoryFields.add(systemname);
    }

    /**
     * count selects the stage. 0 posts act=getSystemDetails with the trimmed system name to the
     * fixed endpoint; any other value posts act=CheckUser to the host saved under CHECK_USER_URL.
     * Stage 1 is called from notifyUIThread only after stage 0 has stored that host. Validation
     * reruns on every call, so emptying a field between the stages stops the second request.
     */
    private void sendLoginDetails(Integer count){
        fieldsValidation();
        if (isAllFieldsValid) {
            if (connectionDetector.isConnectedToInternet()) {
                // Disabling the button blocks repeat taps while a request is pending;
                // notifyUIThread enables it again when a reply arrives.
                login_btn.setEnabled(false);
                if(count == 0) {
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append("act=getSystemDetails&AppString=");
                    sb1.append(systemname.getText().toString().trim());

                    String data = sb1.toString();
                    new SPSAsyncTask(this, "https://master.distributor-main.example/Components/DeliveryModule/DashboardTesting.aspx/", data, this,SYSTEM_NAME_VALIDATION).execute();
                }else{

                    StringBuilder sb1 = new StringBuilder();
                    sb1.append("https://");
                    sb1.append(SPSPreference.getInstance(this).getStringValue("CHECK_USER_URL",""));
                    sb1.append("/Components/DeliveryModule/DashboardTesting.aspx/");
                    String URL= sb1.toString();
                    StringBuilder sb = new StringBuilder();
                    sb.append("act=CheckUser&UName=");
                    // Uri.encode escapes characters such as & and = in the credentials, which
                    // would otherwise split the form-style post body into extra fields.
                    sb.append(Uri.encode(username.getText().toString().trim()));
                    sb.append("&password=");
                    sb.append(Uri.encode(password.getText().toString().trim()));
                    String PostData = sb.toString();
                    new SPSAsyncTask(this, URL, PostData, this,LOGIN_VALIDATION).execute();
                }
            } else {
                login_btn.setEnabled(true);
                Toast.makeText(this,
                        "NetWork Connection Failure. Please Check Your Internet Connection. or Exception Error",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            login_btn.setEnabled(true);
            Toast.makeText(this, "Please Enter UserName/Password",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Walks mandatoryFields in order and stops at the first field whose trimmed text is empty,
     * leaving isAllFieldsValid false; if none is empty, the last field sets it true. Example: user
     * name "a", password "  ", system name "x" gives false at the password field, and the system
     * name is never checked.
     */
    public void fieldsValidation() {
        // Starting at false means an empty field list is reported as invalid.
        isAllFieldsValid = false;
        for (int i = 0; i < mandatoryFields.size(); i++) {
            currentField = mandatoryFields.get(i);
            if (TextUtils.isEmpty(currentField.getText().toString().trim())) {
                isAllFieldsValid =  false;
                // Set.add returns false for a field already in watchedFields, so each field gets
                // at most one listener.
                if (watchedFields.add(currentField))
                currentField.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence sequence,
                                                  int arg1, int arg2, int arg3) {
                    }
                    @Override
                    public void onTextChanged(CharSequence sequence, int start,
                                              int left, int lenght) {

                        // This length is of the untrimmed text, but sendLoginDetails reruns
                        // fieldsValidation, which trims, before any request, so the flag set here
                        // is recomputed there.
                        if (sequence.length() > 0) {
                            currentField.setError(null);
                            isAllFieldsValid =  true;
                        } else {
                            isAllFieldsValid =  false;
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }
                });
                // Stopping at the first empty field keeps the flag false; without the break a
                // later non-empty field would set it back to true.
                break;
            } else {
                isAllFieldsValid =  true;
            }
        }
    }

    /**
     * Unlike fieldsValidation, this test does not trim, so a field holding only spaces counts as
     * non-empty.
     */
    boolean isEmpty(EditText etText) {
        return TextUtils.isEmpty(etText.getText().toString());
    }

    @Override
    public void onClick(View view) {
        // A click on login_btn, or on any view whose id equals IME_ACTION_DONE, starts stage 0; a
        // click on show_pass_btn toggles masking.
        switch (view.getId())
        {
            case R.id.login_btn:
            case IME_ACTION_DONE:
                sendLoginDetails(0);
                break;
            case R.id.show_pass_btn:
                showorHidePwd();
        }
    }
    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        if (response != null && !response.isEmpty() && requestCode != IME_ACTION_DONE) {
            switch (requestCode) {
                case SYSTEM_NAME_VALIDATION:
                    try{
                        login_btn.setEnabled(true);
                        // The reply is parsed as a JSON list and only its first entry is read. An
                        // entry with SPSURL saves the host and system name and runs stage 1; an
                        // entry without it saves an empty CHECK_USER_URL and shows an error.
                        ArrayList<HashMap<String, Object>> result = JsonUtil.convertJsonToListMap(response);
                        System.out.println("response0.."+result);
                        if(result.size()>0) {
                            HashMap<String, Object> user_detail = result.get(0);
                            if(user_detail.containsKey("SPSURL")){
                                String sps_url = user_detail.get("SPSURL").toString();
                                // user checks go to the check host instead of the main host
                                if(sps_url.contains("distributor-main.example")) {
                                    sps_url = sps_url.replace("distributor-main.example", "distributor-check.example");
                                }
                                System.out.println(sps_url);
                                SPSPreference sps_prefence = SPSPreference.getInstance(this);
                                sps_prefence.setStringValue("Systemname",systemname.getText().toString().trim());
                                // CHECK_USER_URL has to be saved before sendLoginDetails(1), which
                                // reads it to build the CheckUser URL.
                                sps_prefence.setStringValue("CHECK_USER_URL",sps_url);
                                System.out.println(sps_url);
                                sendLoginDetails(1);
                            }else {
                                SPSPreference sps_prefence = SPSPreference.getInstance(this);
                                sps_prefence.setIntValue("status",0);
                                sps_prefence.setStringValue("Systemname",systemname.getText().toString().trim());
                                sps_prefence.setStringValue("CHECK_USER_URL","");
                                Toast.makeText(this, "Please enter valid Systemname.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            SPSPreference.getInstance(this).setIntValue("status",0);
                            Toast.makeText(this, "Please enter valid Systemname.", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        login_btn.setEnabled(true);
                        Toast.makeText(MainActivity.this, "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        SPSPreference sps_prefence = SPSPreference.getInstance(this);
                        sps_prefence.setIntValue("status",0);
                        sps_prefence.clear();
                    }
                    break;
                case LOGIN_VALIDATION:
                    try {
                        login_btn.setEnabled(true);
                        // The reply is parsed as one JSON object, and a non-null ID counts as
                        // success. Every key below is read with toString(), so a reply that has an
                        // ID but lacks any of them throws NullPointerException into the catch
                        // below.
                        HashMap<String, Object> result = JsonUtil.convertJsonToMap(response);
                        System.out.println("response011.."+result);
                        if(result.get("ID") != null) {
                            SPSPreference sps_prefence = SPSPreference.getInstance(MainActivity.this);
                            sps_prefence.setStringValue("&UName=",username.getText().toString().trim());
                            sps_prefence.setStringValue("&password=",password.getText().toString().trim());
                            // Status 1 is the flag SplashScreen reads to open TabBarActivity
                            // directly on the next launch.
                            sps_prefence.setIntValue("status",1);
                            sps_prefence.setStringValue("trans_types","0");
                            sps_prefence.setStringValue("&ID=",result.get("ID").toString());
                            sps_prefence.setStringValue("&LocationID=",result.get("LocationID").toString());
                            sps_prefence.setStringValue("&LocationAccessArray=",result.get("LocationAccessArray").toString());
                            sps_prefence.setStringValue("LoginUserType",result.get("LoginUserType").toString());
                            sps_prefence.setStringValue("DefaultTaskID",result.get("DefaultTaskID").toString());
                            sps_prefence.setStringValue("ChildResourceIDs",result.get("ChildResourceIDs").toString());
                            sps_prefence.setStringValue("IsFabricator",result.get("IsFabricator").toString());
                            sps_prefence.setStringValue("SystemName",result.get("SystemName").toString());
                            sps_prefence.setStringValue("AllowResourceTimeSheetEntry",result.get("AllowResourceTimeSheetEntry").toString());
                            sps_prefence.setStringValue("UserGroupID",result.get("UserGroupID").toString());
                            sps_prefence.setStringValue("Validate",result.get("Validate").toString());
                            sps_prefence.setStringValue("Name",result.get("Name").toString());
                            // The whole reply is kept as the map's toString text, which is in
                            // HashMap's {key=value} form rather than JSON.
                            sps_prefence.setStringValue("CHECK_USER_DICT", result.toString());
                            // Started without flags and without finish(), so this screen stays on
                            // the back stack beneath TabBarActivity.
                            showTabBarActivity();
                        }
                        else {
                            SPSPreference.getInstance(MainActivity.this).setIntValue("status",0);
                            Toast.makeText(this, "Please enter valid Login Credentials.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        login_btn.setEnabled(true);
                        Toast.makeText(MainActivity.this, "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        SPSPreference sps_prefence = SPSPreference.getInstance(this);
                        sps_prefence.setIntValue("status",0);
                        sps_prefence.clear();
                    }
                    break;
            }
        } else {
            login_btn.setEnabled(true);
            SPSPreference sps_prefence = SPSPreference.getInstance(MainActivity.this);
            sps_prefence.setIntValue("status",0);
            sps_prefence.clear();
        }
    }

    public void showorHidePwd() {
        System.out.println("pwd...." + pwd_status);
        if (pwd_status == 0) {
            // Both the input type and the transformation method are set: the input type picks the
            // keyboard variation, and the transformation method decides whether characters are
            // drawn as dots.
            password.setInputType(InputType.TYPE_CLASS_TEXT);
            password.setTransformationMethod(null);
            pwd_status = 1;
        } else {
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwd_status = 0;
        }
    }
    private void showTabBarActivity() {
        Intent intent = new Intent(this, TabBarActivity.class);
        startActivity(intent);
    }


}
