/*
 * Hosts a camera barcode reader, sends each accepted scan to the server and shows the server's
 * answer in a dialog. onCreateView reads the host, user and group IDs from SPSPreference and
 * registers itself as listener on the child BarcodeReaderFragment. onScanned passes a scan to
 * sendBarcodeDetailsToServer, which starts an SPSAsyncTask whose reply arrives in notifyUIThread.
 * The barcode_Status flag is set before a request starts and cleared only by the dialog's cancel
 * listener, so one scan is processed per dialog. The dialog's Ok button and the back arrow both
 * pop this fragment off the back stack.
 */
package com.bramero.spsdistributor.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;
import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.ui.barcode_reader.BarcodeReaderFragment;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;

public class BarcodeFragment extends Fragment implements BarcodeReaderFragment.BarcodeReaderListener, Constants, SPSAsyncTaskNotifier {

    public TabBarActivity tabBarActivity;
    private static final String TAG = BarcodeFragment.class.getSimpleName();
    private BarcodeReaderFragment barcodeReader;
    String UserGroup_ID,User_ID,loc_str,Location_ID,url_str,url_str1;
    /**
     * Set to 1 when a scan is sent and back to 0 when the result dialog is cancelled, so scans in
     * between are ignored.
     */
    int barcode_Status=0;

    public BarcodeFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that gives the fragment an empty argument Bundle; nothing is read from it here.
     */
    public static BarcodeFragment newInstance() {
        Bundle args = new Bundle();
        BarcodeFragment fragment = new BarcodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        tabBarActivity = (TabBarActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_barcode,container,false);

        SPSPreference spfs = SPSPreference.getInstance(getContext());
        String url_status = spfs.getStringValue("CHECK_USER_URL","");
        // Server endpoint built from the host name saved under CHECK_USER_URL; with nothing saved
        // the host part is empty.
        url_str = "https://"+  url_status + "/Components/DeliveryModule/DashboardTesting.aspx/";
        url_str1 = "https://"+  url_status + "/Components/DeliveryModule/DashboardTesting.aspx/";

        UserGroup_ID = spfs.getStringValue("UserGroupID", "");
        User_ID = spfs.getStringValue("&ID=", "");
        loc_str = spfs.getStringValue("&LocationAccessArray=", "");
        loc_str = removeLastChar(loc_str);
        Location_ID = spfs.getStringValue("&LocationID=", "");

        ImageView back_btn = (ImageView)view.findViewById(R.id.back_btn);
        TextView partyname_lbl = (TextView) view.findViewById(R.id.partyname_lbls);

        partyname_lbl.setText("Scan Products");

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeFragment();
            }
        });

        // The reader must be declared in fragment_barcode as a child fragment with this id;
        // otherwise findFragmentById returns null and setListener throws.
        barcodeReader =(BarcodeReaderFragment) getChildFragmentManager().findFragmentById(R.id.barcode_fragment);
        barcodeReader.setListener(this);

        return view;
    }

    /**
     * Drops the final character, e.g. "12,15," becomes "12,15"; null and empty strings are
     * returned unchanged, so substring(0, -1) is never reached.
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? s
                : (s.substring(0, s.length() - 1));
    }

    /**
     * popBackStack is queued by the FragmentManager rather than run at once, so the fragment goes
     * away after the current callback returns.
     */
    private void removeFragment() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onScanned(Barcode barcode) {
        Log.e(TAG, "onScanned: "  +barcode.displayValue);

        // Only one scan at a time is sent to the server
        if(barcode_Status==0) {
            sendBarcodeDetailsToServer(barcode.displayValue);
        }

    }

    /**
     * The flag is set before the task starts so that scans arriving while it runs are dropped by
     * onScanned. BARCODE_VALIDATION tags the reply so notifyUIThread picks the matching branch.
     */
    public void sendBarcodeDetailsToServer(String orderid_str) {
        barcode_Status=1;
        String urlParams = "Module=SalesRep&act=getTransactionIDS&barcodeID=" +orderid_str+"&UserGroupID="+UserGroup_ID+"&ID="+User_ID;
        System.out.println(url_str + urlParams);
        SPSAsyncTask registerTask = new SPSAsyncTask(getContext(), url_str, urlParams, this, BARCODE_VALIDATION);
        registerTask.execute();
    }

    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        if (response.isEmpty() && requestCode != IME_ACTION_DONE && response.equals(null)) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
            displayAlert("No Records found.");

        } else if (requestCode == BARCODE_VALIDATION ) {
            try {

                // Markers are tested in this order and the first one found decides the message;
                // for example a reply containing "NoRecords" shows "No products match your barcode
                // scan." If no marker is found no dialog opens, so barcode_Status stays 1 and
                // later scans keep being ignored.
                if (response.length() > 0) {
                    System.out.println("response0.." + response);
                    if(response.contains("MultipleRecords")){

                        displayAlert("Multiple products match your barcode scan. Please select one of the following to be added to the cart.");

                    }else if(response.contains("NoRecords")){

                        displayAlert( "No products match your barcode scan.");

                    }else if(response.contains("ONHOLD")){

                        displayAlert( "Scanned inventory is on Hold.");

                    }else if(response.contains("ONSO")){

                        displayAlert( "Scanned inventory is allocated to SaleOrder.");

                    }else if(response.contains("SOLD")){

                        displayAlert( "Scanned inventory is Sold.");

                    }else if(response.contains("WriteOff")){

                        displayAlert( "Scanned inventory is WriteOff.");

                    }else if(response.contains("Error!: The selected inventory is allocated to another Transaction. Please search again to select the inventory.")){

                        displayAlert( "The selected inventory is allocated to another Transaction. Please search again to select the inventory.");

                    }else if(response.contains("Added Successfully")){

                        displayAlert( "The selected inventory is Added Successfully to Cart.");

                    }
                } else {
                    // An empty reply still opens a dialog, so closing it re-enables scanning.
                    displayAlert( "No Records found.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                displayAlert( "No Records found.");
            }
        }
    }

    private void displayAlert(String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("SPS Core Control");
        builder.setMessage(msg);
        // Ok pops the fragment and then cancels the dialog; cancel() runs the cancel listener
        // below, so the flag is reset on this path too.
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                removeFragment();
                dialog.cancel();
            }
        });
        // A back press or a touch outside also cancels the dialog, which resets the flag but keeps
        // this fragment open for another scan.
        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                barcode_Status=0;
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        // The dialog's window is set up by show(), so gravity is applied after it.
        alert.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onScanError(String errorMessage) {
        // Scan errors are only logged; barcode_Status is left as it is.
        Log.e(TAG, "onScanError: " + errorMessage);
    }

    @Override
    public void onCameraPermissionDenied() {
        Toast.makeText(getActivity(), "Camera permission denied!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {

    }
}
