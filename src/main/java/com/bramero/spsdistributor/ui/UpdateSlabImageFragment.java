/*
 * Shows one slab photo on a form where the user picks an image size (close-up or full size), a
 * match type (exact or common) and up to three ID labels, and then sends those choices to the
 * server. The fragment arguments choose the mode. With view_status "0" the arguments carry freshly
 * captured bytes, which SlabImageTask uploads as a file. With "1" they carry a JSON gallery record
 * that prefills the choices and the image, and submitting sends the edits through SPSAsyncTask.
 * The current choices live in shared fields (size_str, type_str, ID_One, ID_Two, ID_Three); each
 * click handler changes one of them and repaints the matching buttons. Replies reach
 * notifyUIThread, which shows a toast and pops the fragment off the back stack.
 */
package com.bramero.spsdistributor.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.utils.ConnectionDetector;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;
import com.bramero.spsdistributor.utils.SPSUtilities;

import java.util.HashMap;
import java.util.List;

/**
 * The request-code names used bare in this class (UPDATE_SLAB_IMAGE_VALIDATION,
 * UPLOAD_SLAB_IMAGE_VALIDATION, IME_ACTION_DONE, IME_ACTION_NEXT) reach it through the implemented
 * interfaces. Implementing SPSAsyncTaskNotifier lets the fragment pass itself to SPSAsyncTask, so
 * the update reply comes back through notifyUIThread.
 */
public class UpdateSlabImageFragment extends Fragment implements View.OnClickListener, Constants, SPSAsyncTaskNotifier {

    /**
     * The size pair (closeup and fullsize), the type pair (exact and common) and the three ID
     * buttons act as toggles shown only by colour, with no checked state. A selected button has
     * colorWhite text on colorPrimary, and an unselected one has colorPrimary text on
     * alert_bg_color. common_lbl and common_btn_lyt hold the ID buttons and are visible only while
     * the common type is chosen and at least one label exists.
     */
    TextView submit_btn, closeup_btn, fullsize_btn, exact_btn, common_btn, common_lbl, id_one_btn, id_two_btn, id_three_btn;
    ImageView slab_img;
    LinearLayout slab_image_lyt, common_btn_lyt;
    ConnectionDetector connectionDetector;
    /**
     * Set by casting the host activity in onCreateView, so the fragment must be hosted by a
     * TabBarActivity or creation fails with a ClassCastException.
     */
    public TabBarActivity tabBarActivity;

    /**
     * Static, so every instance of this fragment shares one reference, which each onCreateView
     * reassigns and initialises before any image is loaded.
     */
    static ImageLoader imageLoader;


    /**
     * Filled from SPSPreference in onCreateView. check_user is the host name on which every
     * request URL here is built. User_ID and UserGroup_ID go out with both the capture upload and
     * the update request.
     */
    String check_user, UserGroup_ID, url_str, User_ID, loc_str, Location_ID;
    /**
     * view_status picks the mode and must be "0" (new capture, Save) or "1" (edit, Update),
     * because other code tests equals("0") in some places and equals("1") in others. size_str
     * holds the image type that is sent to the server.
     */
    String view_status, TransactionLineDetailID, act_url_str, url_str2, item_name, size_str, Serial_num;
    /**
     * IDOne, IDTwo and IDThree are the label values offered as buttons, where an empty string
     * means that slot is absent. type_str is "on" for exact and "" for common. FilePath is the
     * folder prefix used to load an existing image file.
     */
    String IDOneLabel, IDTwoLabel, IDThreeLabel, IDOne, IDTwo, IDThree, type_str, FilePath, selected_gallery_str;

    /**
     * Copied from gallery_map in edit mode. ID_One, ID_Two and ID_Three also hold the selection
     * state: a non-empty value means that label is selected and carries its text, and "" means not
     * selected. The colour and toggle methods read and write only this convention.
     */
    String IID, InventoryImageType, BarcodeID, ImageFileName,
            SubSource, ID_One, ID_Two, ID_Three, Notes;

    boolean isAllFieldsValid;
    ProgressDialog progressDialog;
    /**
     * Bytes of the new photo, set only when view_status is "0". They are decoded for the preview
     * and uploaded as the file body by SlabImageTask.
     */
    byte[] capturedImage;


    List<EditText> mandatoryFields;

    EditText notes_lbl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        tabBarActivity = (TabBarActivity) getActivity();

        View view = inflater.inflate(R.layout.update_slab_image_screen, container, false);

        progressDialog = new ProgressDialog(getContext());

        // Initialised before displayGalleryImageView runs, because in edit mode that method loads
        // the stored image through this loader.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));

        SPSPreference spsPreference = SPSPreference.getInstance(getContext());
        check_user = spsPreference.getStringValue("CHECK_USER_URL", "");
        url_str = "https://" + check_user + "/Components/DeliveryModule/DashboardTesting.aspx/";
        UserGroup_ID = spsPreference.getStringValue("UserGroupID", "");
        // The preference keys are used exactly as written, including the leading ampersand and
        // trailing equals sign, so they must match the keys the writer of these preferences used.
        User_ID = spsPreference.getStringValue("&ID=", "");


        // Drops the last character of the stored access list, for example "3,7," becomes "3,7". An
        // empty or missing value stays as it is.
        loc_str = removeLastChar(spsPreference.getStringValue("&LocationAccessArray=", ""));
        Location_ID = spsPreference.getStringValue("&LocationID=", "");

        connectionDetector = ConnectionDetector.getInstance(getContext());


        ImageView back_btn = (ImageView) view.findViewById(R.id.resetpwd_back_btn);
        back_btn.setOnClickListener(this);
        TextView resetpwd_header = (TextView) view.findViewById(R.id.resetpwd_header);

        // Every argument read assumes getArguments() is non-null. view_status must be present
        // because equals is called on it directly.
        view_status = getArguments().getString("view_status");
        TransactionLineDetailID = getArguments().getString("TransactionLineDetailID");
        Serial_num = getArguments().getString("Serial_num");
        item_name = getArguments().getString("item_name");
        IDOneLabel = getArguments().getString("IDOneLabel");
        IDTwoLabel = getArguments().getString("IDTwoLabel");
        IDThreeLabel = getArguments().getString("IDThreeLabel");
        // These three must be non-null, though they may be empty, since the display and toggle
        // methods call length() on them without a null check.
        IDOne = getArguments().getString("IDOne");
        IDTwo = getArguments().getString("IDTwo");
        IDThree = getArguments().getString("IDThree");
        FilePath = getArguments().getString("FilePath");


        selected_gallery_str = getArguments().getString("selected_gallery_str");
        // If conversion throws, the error is only printed and gallery_map stays null. The edit
        // path calls containsKey on it, so view_status "1" needs a record that converts.
        try {
            gallery_map = JsonUtil.convertJsonToMap(selected_gallery_str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only capture mode receives image bytes. The else branch of displayGalleryImageView
        // decodes them, so any mode other than "1" needs this array present.
        if (view_status.equals("0")) {
            capturedImage = getArguments().getByteArray("capturedImage");
        }

        // For example, Serial_num "S12" and item_name "Marble" give the header "# S12 - Marble".
        resetpwd_header.setText("# " + Serial_num + " - " + item_name);


        slab_image_lyt = (LinearLayout) view.findViewById(R.id.slab_image_lyt);
        common_btn_lyt = (LinearLayout) view.findViewById(R.id.common_btn_lyt);

        closeup_btn = (TextView) view.findViewById(R.id.closeup_btn);
        fullsize_btn = (TextView) view.findViewById(R.id.fullsize_btn);
        exact_btn = (TextView) view.findViewById(R.id.exact_btn);
        common_btn = (TextView) view.findViewById(R.id.common_btn);
        common_lbl = (TextView) view.findViewById(R.id.common_lbl);
        id_one_btn = (TextView) view.findViewById(R.id.id_one_btn);
        id_two_btn = (TextView) view.findViewById(R.id.id_two_btn);
        id_three_btn = (TextView) view.findViewById(R.id.id_three_btn);

        slab_img = (ImageView) view.findViewById(R.id.slab_img);

        notes_lbl = (EditText) view.findViewById(R.id.notes_lbl);
        submit_btn = (TextView) view.findViewById(R.id.submit_btn);
        if (view_status.equals("0")) {
            submit_btn.setText("Save");
        } else {
            submit_btn.setText("Update");
        }

        // Every one of these clicks is routed through onClick by view id.
        closeup_btn.setOnClickListener(this);
        fullsize_btn.setOnClickListener(this);
        exact_btn.setOnClickListener(this);
        common_btn.setOnClickListener(this);
        id_one_btn.setOnClickListener(this);
        id_two_btn.setOnClickListener(this);
        id_three_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        // Must run after all the findViewById calls above, because it paints and fills those views
        // and reads notes_lbl and the button fields.
        displayGalleryImageView();
        return view;
    }

    /**
     * JSON gallery record for edit mode. The keys read are ID, ImageFileName, SubSource, Lot,
     * IDTwo, IDThree, BarcodeID, InventoryImageType and Notes.
     */
    HashMap<String, Object> gallery_map;

    /**
     * Fills the form for the current mode. Edit mode copies the gallery record into fields and
     * picks button states from it. Capture mode sets the defaults and previews the captured bytes.
     * Both branches end with displayLotImages followed by displayIDColors.
     */
    private void displayGalleryImageView() {
        if (view_status.equals("1")) {

            // Every key is normalised the same way: a missing key, an empty string or the text
            // "null" all become "", so later code can compare with "" and call length() without
            // null checks. ID also treats "0" as absent; for example, a stored ID of 0 leaves IID
            // as "", and the update then sends an empty IID.
            if (gallery_map.containsKey("ID")) {
                if (gallery_map.get("ID").toString().equals("") || gallery_map.get("ID").toString().equals("null") || gallery_map.get("ID").toString().equals("0")) {
                    IID = "";
                } else {
                    IID = gallery_map.get("ID").toString();
                }
            } else {
                IID = "";
            }

            if (gallery_map.containsKey("ImageFileName")) {
                if (gallery_map.get("ImageFileName").toString().equals("") || gallery_map.get("ImageFileName").toString().equals("null")) {
                    ImageFileName = "";
                } else {
                    ImageFileName = gallery_map.get("ImageFileName").toString();
                }
            } else {
                ImageFileName = "";
            }

            if (gallery_map.containsKey("SubSource")) {
                if (gallery_map.get("SubSource").toString().equals("") || gallery_map.get("SubSource").toString().equals("null")) {
                    SubSource = "";
                } else {
                    SubSource = gallery_map.get("SubSource").toString();
                }
            } else {
                SubSource = "";
            }

            // The record's Lot value fills ID_One, matching the Lot parameter that the update
            // request sends back for the first label.
            if (gallery_map.containsKey("Lot")) {
                if (gallery_map.get("Lot").toString().equals("") || gallery_map.get("Lot").toString().equals("null")) {
                    ID_One = "";
                } else {
                    ID_One = gallery_map.get("Lot").toString();
                }
            } else {
                ID_One = "";
            }

            if (gallery_map.containsKey("IDTwo")) {
                if (gallery_map.get("IDTwo").toString().equals("") || gallery_map.get("IDTwo").toString().equals("null")) {
                    ID_Two = "";
                } else {
                    ID_Two = gallery_map.get("IDTwo").toString();
                }
            } else {
                ID_Two = "";
            }

            if (gallery_map.containsKey("IDThree")) {
                if (gallery_map.get("IDThree").toString().equals("") || gallery_map.get("IDThree").toString().equals("null")) {
                    ID_Three = "";
                } else {
                    ID_Three = gallery_map.get("IDThree").toString();
                }
            } else {
                ID_Three = "";
            }

            if (gallery_map.containsKey("BarcodeID")) {
                if (gallery_map.get("BarcodeID").toString().equals("") || gallery_map.get("BarcodeID").toString().equals("null")) {
                    BarcodeID = "";
                } else {
                    BarcodeID = gallery_map.get("BarcodeID").toString();
                }
            } else {
                BarcodeID = "";
            }

            // The image type is kept exactly as stored and goes back to the server unchanged
            // unless the user clicks one of the size buttons.
            if (gallery_map.containsKey("InventoryImageType")) {
                if (gallery_map.get("InventoryImageType").toString().equals("") || gallery_map.get("InventoryImageType").toString().equals("null")) {
                    size_str = "";
                } else {
                    size_str = gallery_map.get("InventoryImageType").toString();
                }
            } else {
                size_str = "";
            }


            if (gallery_map.containsKey("Notes")) {
                if (gallery_map.get("Notes").toString().equals("") || gallery_map.get("Notes").toString().equals("null")) {
                    Notes = "";
                } else {
                    Notes = gallery_map.get("Notes").toString();
                }
            } else {
                Notes = "";
            }


            // Only these three spellings count as full size. For example, "FULL SIZE" paints
            // close-up as selected while size_str still holds "FULL SIZE".
            if (size_str.equals("Full size") || size_str.equals("Full Size") || size_str.equals("full size")) {
                setSizeBtnImgColors(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color), getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                setSizeBtnImgColors(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            }

            // These three spellings of Slab mean exact, so type_str becomes "on". Any other
            // SubSource, including an empty one, means common and sets type_str to "".
            if (SubSource.equals("Slab") || SubSource.equals("SLAB") || SubSource.equals("slab")) {
                type_str = "on";
                setTypeBtnImgColors(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else {
                type_str = "";
                setTypeBtnImgColors(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color), getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            }

            // Notes are shown in the editable field, and submitting reads the field again, so any
            // edits the user makes are what gets sent.
            notes_lbl.setText(Notes);


            // The image is loaded from FilePath plus "/" plus the file name only when a name came
            // back. Otherwise slab_img keeps whatever the layout gives it.
            if (!ImageFileName.equals("")) {
                JsonUtil.loadImage(FilePath + "/" + ImageFileName, 0, slab_img, imageLoader);
            }

            // The order matters. displayLotImages sets visibility and button texts and clears the
            // ID fields for exact type. displayIDColors then paints the selection from the values
            // that remain, so a common record shows its stored labels as selected.
            displayLotImages();
            displayIDColors();
        } else {
            // Capture mode defaults to full size and exact. Because the mode is not "1",
            // displayLotImages then clears the ID fields and hides the label row.
            size_str = "Full size";
            setSizeBtnImgColors(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color), getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            type_str = "on";
            setTypeBtnImgColors(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));

            // decodeByteArray returns null for bytes it cannot decode, which leaves the preview
            // empty. A null capturedImage throws on length instead.
            Bitmap bitmap = BitmapFactory.decodeByteArray(capturedImage, 0, capturedImage.length);
            slab_img.setImageBitmap(bitmap);
            slab_img.setScaleType(ImageView.ScaleType.FIT_CENTER);

            displayLotImages();
            displayIDColors();
        }
    }

    /**
     * Each pair is applied as text colour then background colour, first for the close-up button
     * and then for the full-size button.
     */
    private void setSizeBtnImgColors(int closeup_clr, int closeup_bg, int fulsize_clr, int fulsize_bg) {
        closeup_btn.setTextColor(closeup_clr);
        closeup_btn.setBackgroundColor(closeup_bg);
        fullsize_btn.setTextColor(fulsize_clr);
        fullsize_btn.setBackgroundColor(fulsize_bg);
    }

    /**
     * Same order as the size helper: text then background for exact, then text then background for
     * common.
     */
    private void setTypeBtnImgColors(int exact_clr, int exact_bg, int common_clr, int common_bg) {
        exact_btn.setTextColor(exact_clr);
        exact_btn.setBackgroundColor(exact_bg);
        common_btn.setTextColor(common_clr);
        common_btn.setBackgroundColor(common_bg);
    }

    /**
     * Sets up the ID label buttons. In capture mode or for exact type it clears the selection and
     * hides the row. For common type in edit mode it packs the present labels into the buttons
     * from the left and paints them unselected, leaving displayIDColors to mark the selected ones.
     */
    private void displayLotImages() {
        if (view_status.equals("1")) {

            if (type_str.contains("on")) {
                ID_One = "";
                ID_Two = "";
                ID_Three = "";
                common_lbl.setVisibility(View.GONE);
                common_btn_lyt.setVisibility(View.GONE);
            } else {
                // Console trace of each stored selection next to the label it is compared with.
                System.out.println("ID_One..." + ID_One + "..." + IDOne);
                System.out.println("ID_Two..." + ID_Two + "..." + IDTwo);
                System.out.println("IDThree..." + ID_Three + "..." + IDThree);
                common_lbl.setVisibility(View.VISIBLE);
                common_btn_lyt.setVisibility(View.VISIBLE);

                // For example, with IDOne "A", IDTwo "" and IDThree "C", the IDOne-and-IDThree
                // branch runs: id_one_btn shows "A", id_two_btn shows "C", and id_three_btn stays
                // visible but is painted colorWhite on colorWhite.
                if (IDOne.length() > 0 && IDTwo.length() > 0 && IDThree.length() > 0) {
                    id_one_btn.setVisibility(View.VISIBLE);
                    id_two_btn.setVisibility(View.VISIBLE);
                    id_three_btn.setVisibility(View.VISIBLE);
                    id_one_btn.setText(IDOne);
                    id_two_btn.setText(IDTwo);
                    id_three_btn.setText(IDThree);
                    setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                    setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                    setID_Three_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                } else if (IDOne.length() > 0 && IDTwo.length() > 0) {
                    id_one_btn.setVisibility(View.VISIBLE);
                    id_two_btn.setVisibility(View.VISIBLE);
                    id_three_btn.setVisibility(View.VISIBLE);
                    id_one_btn.setText(IDOne);
                    id_two_btn.setText(IDTwo);
                    setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                    setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                    setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
                } else if (IDOne.length() > 0 && IDThree.length() > 0) {
                    id_one_btn.setVisibility(View.VISIBLE);
                    id_two_btn.setVisibility(View.VISIBLE);
                    id_three_btn.setVisibility(View.VISIBLE);
                    id_one_btn.setText(IDOne);
                    id_two_btn.setText(IDThree);
                    setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                    setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                    setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
                } else if (IDTwo.length() > 0 && IDThree.length() > 0) {
                    id_one_btn.setVisibility(View.VISIBLE);
                    id_two_btn.setVisibility(View.VISIBLE);
                    id_three_btn.setVisibility(View.VISIBLE);
                    id_one_btn.setText(IDTwo);
                    id_two_btn.setText(IDThree);
                    setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                    setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                    setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
                } else if (IDOne.length() > 0) {
                    id_one_btn.setVisibility(View.VISIBLE);
                    id_two_btn.setVisibility(View.VISIBLE);
                    id_three_btn.setVisibility(View.VISIBLE);
                    id_one_btn.setText(IDOne);
                    setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                    setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
                    setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
                } else if (IDTwo.length() > 0) {
                    id_one_btn.setVisibility(View.VISIBLE);
                    id_two_btn.setVisibility(View.VISIBLE);
                    id_three_btn.setVisibility(View.VISIBLE);
                    id_one_btn.setText(IDTwo);
                    setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                    setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
                    setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
                } else if (IDThree.length() > 0) {
                    id_one_btn.setVisibility(View.VISIBLE);
                    id_two_btn.setVisibility(View.VISIBLE);
                    id_three_btn.setVisibility(View.VISIBLE);
                    id_one_btn.setText(IDThree);
                    setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                    setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
                    setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
                } else {
                    ID_One = "";
                    ID_Two = "";
                    ID_Three = "";
                    common_lbl.setVisibility(View.GONE);
                    common_btn_lyt.setVisibility(View.GONE);
                }
            }
        } else {
            ID_One = "";
            ID_Two = "";
            ID_Three = "";
            common_lbl.setVisibility(View.GONE);
            common_btn_lyt.setVisibility(View.GONE);
        }
    }

    /**
     * Paints the selection using the same branch order as displayLotImages, so each button's
     * colours follow the field of the label it shows. For example, with all three labels present
     * and ID_One and ID_Three set, buttons one and three are selected and button two is
     * unselected. An unused slot is painted colorWhite on colorWhite.
     */
    private void displayIDColors() {
        if (IDOne.length() > 0 && IDTwo.length() > 0 && IDThree.length() > 0) {
            if (ID_One.length() > 0 && ID_Two.length() > 0 && ID_Three.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else if (ID_One.length() > 0 && ID_Two.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else if (ID_One.length() > 0 && ID_Three.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else if (ID_Two.length() > 0 && ID_Three.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else if (ID_One.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else if (ID_Two.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else if (ID_Three.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            }
        } else if (IDOne.length() > 0 && IDTwo.length() > 0) {
            if (ID_One.length() > 0 && ID_Two.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            } else if (ID_One.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            } else if (ID_Two.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            } else {
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            }
        } else if (IDOne.length() > 0 && IDThree.length() > 0) {
            if (ID_One.length() > 0 && ID_Three.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            } else if (ID_One.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            } else if (ID_Three.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            } else {
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            }
        } else if (IDTwo.length() > 0 && IDThree.length() > 0) {
            if (ID_Two.length() > 0 && ID_Three.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            } else if (ID_Two.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            } else if (ID_Three.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            } else {
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            }
        } else if (IDOne.length() > 0) {
            if (ID_One.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            } else {
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            }
        } else if (IDTwo.length() > 0) {
            if (ID_Two.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            } else {
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            }
        } else if (IDThree.length() > 0) {
            if (ID_Three.length() > 0) {
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            } else {
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorWhite));
            }
        } else {
            ID_One = "";
            ID_Two = "";
            ID_Three = "";
            common_lbl.setVisibility(View.GONE);
            common_btn_lyt.setVisibility(View.GONE);
        }
    }

    /**
     * The first argument becomes the text colour and the second becomes the background. The two
     * helpers below follow the same order.
     */
    private void setID_One_Background(int img_clr, int txt_clr) {
        id_one_btn.setTextColor(img_clr);
        id_one_btn.setBackgroundColor(txt_clr);
    }

    private void setID_Two_Background(int img_clr, int txt_clr) {
        id_two_btn.setTextColor(img_clr);
        id_two_btn.setBackgroundColor(txt_clr);
    }

    private void setID_Three_Background(int img_clr, int txt_clr) {
        id_three_btn.setTextColor(img_clr);
        id_three_btn.setBackgroundColor(txt_clr);
    }

    /**
     * Sets the keyboard action to Done and forwards Done or Next presses to notifyUIThread with an
     * empty response and the matching code. Returning false leaves the event unconsumed, so the
     * editor's default handling still runs.
     */
    public void actionDone(EditText edittextname) {
        final SPSAsyncTaskNotifier notifier = this;
        edittextname.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edittextname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    notifier.notifyUIThread("", true, IME_ACTION_DONE);
                } else if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    notifier.notifyUIThread("", true, IME_ACTION_NEXT);
                }
                return false;
            }
        });
    }

    /**
     * Returns null or an empty string unchanged. Otherwise it drops exactly one character,
     * whatever it is, so "5," becomes "5" and "5" becomes "".
     */
    public String removeLastChar(String s) {
        if (s == null || s.length() == 0) {
            return s;
        } else {
            return (s.substring(0, s.length() - 1));
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen. The size and type buttons change size_str and type_str. The ID
        // buttons toggle selections. Submit sends the form for the current mode.
        switch (v.getId()) {
            case R.id.resetpwd_back_btn:
                removeFragment();
                break;
            case R.id.closeup_btn:
                displayCloseUp_btnColors();
                break;
            case R.id.fullsize_btn:
                displayFullSize_btnColors();
                break;
            case R.id.exact_btn:
                displayExact_btnColors();
                break;
            case R.id.common_btn:
                displayCommon_btnColors();
                break;
            case R.id.id_one_btn:
                displayIDONE_btnColors();
                break;
            case R.id.id_two_btn:
                displayIDTWO_btnColors();
                break;
            case R.id.id_three_btn:
                displayIDTHREE_btnColors();
                break;
            case R.id.submit_btn:
                sendSlabImageDetailsToServer();
                break;
            default:
                break;
        }
    }

    private void displayCloseUp_btnColors() {
        // Stored with this exact spelling. The full-size handler stores "Full size", one of the
        // spellings displayGalleryImageView recognises.
        size_str = "Close Up";
        setSizeBtnImgColors(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
    }

    private void displayFullSize_btnColors() {
        size_str = "Full size";
        setSizeBtnImgColors(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color), getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Switching to exact discards every label selection. Switching back to common rebuilds the
     * buttons but does not restore the values discarded here.
     */
    private void displayExact_btnColors() {
        type_str = "on";
        setTypeBtnImgColors(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
        ID_One = "";
        ID_Two = "";
        ID_Three = "";
        common_lbl.setVisibility(View.GONE);
        common_btn_lyt.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the label buttons for common type and repaints them from the current fields. In
     * capture mode displayLotImages takes its else branch and hides the row again, so the labels
     * never appear there.
     */
    private void displayCommon_btnColors() {
        type_str = "";
        setTypeBtnImgColors(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color), getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
        displayLotImages();
        displayIDColors();
    }

    /**
     * Toggles the label shown on the first button: a set field is cleared, and an empty one takes
     * the label's value. The other present fields keep their values and only get repainted. For
     * example, clicking it with all three labels and ID_One "A" clears ID_One and paints the first
     * button unselected.
     */
    private void displayIDONE_btnColors() {
        if (IDOne.length() > 0 && IDTwo.length() > 0 && IDThree.length() > 0) {
            if (ID_One.length() > 0) {
                ID_One = "";
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else {
                ID_One = IDOne;
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            }
            if (ID_Two.length() > 0) {
                ID_Two = IDTwo;
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                ID_Two = "";
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            }
            if (ID_Three.length() > 0) {
                ID_Three = IDThree;
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                ID_Three = "";
                setID_Three_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            }
        } else if (IDOne.length() > 0 && IDTwo.length() > 0) {
            if (ID_One.length() > 0) {
                ID_One = "";
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else {
                ID_One = IDOne;
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            }
            if (ID_Two.length() > 0) {
                ID_Two = IDTwo;
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                ID_Two = "";
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            }
        } else if (IDOne.length() > 0 && IDThree.length() > 0) {
            if (ID_One.length() > 0) {
                ID_One = "";
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else {
                ID_One = IDOne;
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            }
            // The second button shows IDThree in this layout, so ID_Three's state paints
            // id_two_btn.
            if (ID_Three.length() > 0) {
                ID_Three = IDThree;
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                ID_Three = "";
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            }
        } else if (IDTwo.length() > 0 && IDThree.length() > 0) {
            if (ID_Two.length() > 0) {
                ID_Two = "";
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else {
                ID_Two = IDTwo;
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            }
            if (ID_Three.length() > 0) {
                ID_Three = IDThree;
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                ID_Three = "";
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            }
        } else if (IDOne.length() > 0) {
            if (ID_One.length() > 0) {
                ID_One = "";
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else {
                ID_One = IDOne;
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            }
        } else if (IDTwo.length() > 0) {
            if (ID_Two.length() > 0) {
                ID_Two = "";
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else {
                ID_Two = IDTwo;
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            }
        } else if (IDThree.length() > 0) {
            if (ID_Three.length() > 0) {
                ID_Three = "";
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else {
                ID_Three = IDThree;
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    /**
     * Toggles the label shown on the second button and repaints the others from their fields. With
     * three labels or two, that label is IDTwo if present, otherwise IDThree. With only IDTwo or
     * only IDThree, it toggles that field and repaints the first button. With only IDOne, no
     * branch matches and the click changes nothing.
     */
    private void displayIDTWO_btnColors() {
        if (IDOne.length() > 0 && IDTwo.length() > 0 && IDThree.length() > 0) {
            if (ID_One.length() > 0) {
                ID_One = IDOne;
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                ID_One = "";
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            }
            if (ID_Two.length() > 0) {
                ID_Two = "";
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else {
                ID_Two = IDTwo;
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            }
            if (ID_Three.length() > 0) {
                ID_Three = IDThree;
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                ID_Three = "";
                setID_Three_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            }
        } else if (IDOne.length() > 0 && IDTwo.length() > 0) {
            if (ID_One.length() > 0) {
                ID_One = IDOne;
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                ID_One = "";
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            }
            if (ID_Two.length() > 0) {
                ID_Two = "";
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else {
                ID_Two = IDTwo;
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            }
        } else if (IDOne.length() > 0 && IDThree.length() > 0) {
            if (ID_One.length() > 0) {
                ID_One = IDOne;
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                ID_One = "";
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            }
            // The second button shows IDThree here, so the click toggles ID_Three.
            if (ID_Three.length() > 0) {
                ID_Three = "";
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else {
                ID_Three = IDThree;
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            }
        } else if (IDTwo.length() > 0 && IDThree.length() > 0) {
            if (ID_Two.length() > 0) {
                ID_Two = IDTwo;
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                ID_Two = "";
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            }
            if (ID_Three.length() > 0) {
                ID_Three = "";
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else {
                ID_Three = IDThree;
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            }
        } else if (IDTwo.length() > 0) {
            if (ID_Two.length() > 0) {
                ID_Two = "";
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else {
                ID_Two = IDTwo;
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            }
        } else if (IDThree.length() > 0) {
            if (ID_Three.length() > 0) {
                ID_Three = "";
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else {
                ID_Three = IDThree;
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    /**
     * With all three labels present, it toggles ID_Three on the third button and repaints the
     * other two from their fields. In any other layout where IDThree is present, it toggles
     * ID_Three and repaints the first button. Layouts without IDThree leave the click without
     * effect.
     */
    private void displayIDTHREE_btnColors() {
        if (IDOne.length() > 0 && IDTwo.length() > 0 && IDThree.length() > 0) {
            if (ID_One.length() > 0) {
                ID_One = IDOne;
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                ID_One = "";
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            }
            if (ID_Two.length() > 0) {
                ID_Two = IDTwo;
                setID_Two_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                ID_Two = "";
                setID_Two_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            }
            if (ID_Three.length() > 0) {
                ID_Three = "";
                setID_Three_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else {
                ID_Three = IDThree;
                setID_Three_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            }
        } else if (IDThree.length() > 0) {
            if (ID_Three.length() > 0) {
                ID_Three = "";
                setID_One_Background(getContext().getResources().getColor(R.color.colorPrimary), getContext().getResources().getColor(R.color.alert_bg_color));
            } else {
                ID_Three = IDThree;
                setID_One_Background(getContext().getResources().getColor(R.color.colorWhite), getContext().getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    private void sendSlabImageDetailsToServer() {
        // Capture mode starts the file upload without a connectivity check. Any failure there
        // comes back as an empty reply through onPostExecute.
        if (view_status.equals("0")) {
            new SlabImageTask().execute();
        } else {
            if (connectionDetector.isConnectedToInternet()) {
                // The update goes to a fixed path on the same host that the capture upload uses.
                String url = "https://" + check_user + "/Fileupload/cUploadInventoryImages.aspx?action=setLot";
                // Values are concatenated as they are, except notes, which are encoded. uniq carries type_str
                // ("on" for exact, "" for common). Inv and lineid both carry
                // TransactionLineDetailID, ItemType and sbsource are fixed, and MobileUpload
                // repeats User_ID.
                String params = "&IID=" + IID + "&Inv=" + TransactionLineDetailID + "&uniq=" + type_str + "&lineid=" + TransactionLineDetailID + "&serial=" + Serial_num + "&barcode=" + BarcodeID + "&ItemType=SLAB&sbsource=Slab&Lot=" + ID_One + "&IDTwo=" + ID_Two + "&IDThree=" + ID_Three + "&notes=" + Uri.encode(notes_lbl.getText().toString()) + "&imgtype=" + size_str + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&MobileUpload=" + User_ID;

                // The request code sends the reply to the UPDATE_SLAB_IMAGE_VALIDATION case of
                // notifyUIThread.
                new SPSAsyncTask(getContext(), url, params, this, UPDATE_SLAB_IMAGE_VALIDATION).execute();
            } else {
                // No request is sent and the screen stays open, so the user can retry once
                // connected.
                Toast.makeText(getContext(), "NetWork Connection Failure. Please Check Your Internet Connection. or Exception Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Receives replies from both submit paths and from the editor action listener. The switch acts
     * only on the two slab request codes.
     */
    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {

        if (response.isEmpty() && requestCode != IME_ACTION_DONE && response.equals(null)) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
            removeText(1);
        } else {
            // Both slab cases judge the reply the same way. A non-empty reply that does not
            // contain the text "null" counts as success; for example "25" succeeds, while "null"
            // or a body holding a null value gets the failure toast. Every outcome in these cases,
            // including an exception, closes the screen.
            switch (requestCode) {
                case UPDATE_SLAB_IMAGE_VALIDATION:
                    try {
                        // Prints the raw update reply to the console before it is judged.
                        System.out.println("response..." + response);
                        if (response.length() > 0) {

                            if (!response.contains("null") && !response.equals("null") && !response.equals("")) {
                                Toast.makeText(getContext(), "Image Added / Updated Successfully.", Toast.LENGTH_SHORT).show();
                                removeText(0);
                            } else if (!response.contains("null") && !response.equals("null") && !response.equals("")) {
                                Toast.makeText(getContext(), "Image Not Added / Updated.", Toast.LENGTH_SHORT).show();
                                removeText(1);
                            } else {
                                removeText(1);
                                Toast.makeText(getContext(), "Image Not Added / Updated.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            removeText(1);
                            Toast.makeText(getContext(), "Please check and retry.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        removeText(1);
                    }
                    break;
                case UPLOAD_SLAB_IMAGE_VALIDATION:
                    try {
                        if (response.length() > 0) {

                            if (!response.contains("null") && !response.equals("null") && !response.equals("")) {
                                Toast.makeText(getContext(), "Image Added / Updated Successfully.", Toast.LENGTH_SHORT).show();
                                removeText(0);
                            } else if (!response.contains("null") && !response.equals("null") && !response.equals("")) {
                                Toast.makeText(getContext(), "Image Not Added / Updated.", Toast.LENGTH_SHORT).show();
                                removeText(1);
                            } else {
                                removeText(1);
                                Toast.makeText(getContext(), "Image Not Added / Updated.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            removeText(1);
                            Toast.makeText(getContext(), "Please check and retry.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        removeText(1);
                    }
                    break;
            }
        }
    }

    /**
     * Pops the fragment whatever value is passed. Callers use 0 after success and 1 after failure.
     */
    private void removeText(int i) {
        removeFragment();
    }

    /**
     * popBackStack queues the pop rather than running it at once, so code after a call here still
     * runs while the fragment is attached.
     */
    private void removeFragment() {
        getFragmentManager().popBackStack();
    }

    /**
     * Runs the multipart upload for capture mode off the main thread and returns the server's
     * reply text, or "" when the upload throws.
     */
    public class SlabImageTask extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                System.out.println("sai: ProfileTask doInBackground === ");

                // The notes are read when the task runs, so the text at the moment of tapping Save
                // is what gets sent.
                String notes = notes_lbl.getText().toString();

                // The file name is built from the line id; for example, TransactionLineDetailID
                // "4411" gives "Photo_4411.jpg". The fixed literals are passed by position, so
                // their meaning is set by postSlabFile. The trailing values carry the current
                // size, notes, type and ID selections, which are empty in capture mode, followed
                // by the user and group ids.
                return SPSUtilities.postSlabFile(getContext().getApplicationContext(), "https://" + check_user + "/fileupload/Handler.ashx?act=fileupload", capturedImage, "Photo_" + TransactionLineDetailID + ".jpg", TransactionLineDetailID, "", "", "image", "SIPL", "Slab", "", "","","","1",size_str,notes,type_str,ID_One,ID_Two,ID_Three,User_ID,UserGroup_ID);

            } catch (NullPointerException e) {
                e.printStackTrace();
                System.out.println("sai: NullPointerException========= " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("sai: Exception 1111========= " + e.getMessage());
            }
            // Any caught exception falls through to an empty reply, which notifyUIThread reports
            // as "Please check and retry." before closing the screen.
            return "";
        }

        @Override
        protected void onPostExecute(String path) {
            System.out.println("sai: onPostExecute path  =========" + path);
            // Dismisses the dialog, then hands the reply to notifyUIThread as code 124, which
            // shows the result toast and closes the screen. Exceptions from dismiss() are
            // swallowed so this callback never throws.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyUIThread(path, false, UPLOAD_SLAB_IMAGE_VALIDATION);

        }
    }

}
