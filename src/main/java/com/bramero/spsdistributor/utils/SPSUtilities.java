package com.bramero.spsdistributor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Helpers shared by the screens: request settings, the keyboard's Done action and file uploads.
 */
public class SPSUtilities implements Constants {

    public static String readRequestMethod(Context context) {
        return HTTP_METHOD;
    }

    /**
     * The business server's address that the login stored, e.g. "https://acme.distributor-check.example".
     */
    public static String readServerUrl(Context context) {
        return "https://" + SPSPreference.getInstance(context).getStringValue("CHECK_USER_URL", "");
    }

    /**
     * The keyboard's Done on the field is handed to the activity's onClick as a view whose id is
     * IME_ACTION_DONE.
     */
    public static void actionDone(final Activity activity, EditText editText) {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE && activity instanceof View.OnClickListener) {
                    View done = new View(activity);
                    done.setId(IME_ACTION_DONE);
                    ((View.OnClickListener) activity).onClick(done);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The bitmap as JPEG bytes at full quality; the uploads send them as a .jpg file.
     */
    public static byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Uploads an item picture to cPicture.aspx (the url carries ID, PartyID, ItemID, FileType, Source
     * and act=uploadimage). The picture goes as the part "file" named Photo_itemId.jpg; the other
     * arguments go as the fields ID, PartyID, ItemID, FileType, Source, UserID and UserGroupID.
     * Returns the reply text.
     */
    public static String postFile(Context context, String url, byte[] data, int id, int partyId, String itemId,
                                  String fileType, String source, String userId, String userGroupId) throws IOException {
        return postMultipart(url, "Photo_" + itemId + ".jpg", data, new String[]{
                "ID", String.valueOf(id), "PartyID", String.valueOf(partyId), "ItemID", itemId,
                "FileType", fileType, "Source", source, "UserID", userId, "UserGroupID", userGroupId});
    }

    /**
     * Uploads a slab picture to /fileupload/Handler.ashx?act=fileupload. The picture goes as the
     * part "file" named fileName; each other argument goes as the field of the same name as in
     * setLot where it has one: Inv (the slab's line ID), IID, serial, FileType, OptionValue,
     * sbsource, barcode, ItemID, PartyID, Source, MobileUpload, imgtype (size), notes,
     * uniq ("on" = exact), Lot, IDTwo, IDThree, UserID, UserGroupID. Returns the reply text.
     */
    public static String postSlabFile(Context context, String url, byte[] data, String fileName, String inv,
                                      String iid, String serial, String fileType, String optionValue,
                                      String sbsource, String barcode, String itemId, String partyId,
                                      String source, String mobileUpload, String imgtype, String notes,
                                      String uniq, String lot, String idTwo, String idThree, String userId,
                                      String userGroupId) throws IOException {
        return postMultipart(url, fileName, data, new String[]{
                "Inv", inv, "IID", iid, "serial", serial, "FileType", fileType, "OptionValue", optionValue,
                "sbsource", sbsource, "barcode", barcode, "ItemID", itemId, "PartyID", partyId,
                "Source", source, "MobileUpload", mobileUpload, "imgtype", imgtype, "notes", notes,
                "uniq", uniq, "Lot", lot, "IDTwo", idTwo, "IDThree", idThree, "UserID", userId,
                "UserGroupID", userGroupId});
    }

    /**
     * multipart/form-data POST of the fields (name, value pairs) and the JPEG bytes as the part
     * "file"; returns the reply text.
     */
    private static String postMultipart(String url, String fileName, byte[] data, String[] fields) throws IOException {
        String boundary = "SPSBoundary" + System.currentTimeMillis();
        HttpURLConnection client = (HttpURLConnection) new URL(url).openConnection();
        try {
            client.setDoOutput(true);
            client.setConnectTimeout(SOCKET_CON_TIMEOUT);
            client.setReadTimeout(SOCKET_READ_TIMEOUT);
            client.setRequestMethod("POST");
            client.setRequestProperty(CONTENT_TYPE, "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            for (int i = 0; i < fields.length; i += 2) {
                out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n");
                out.write(fields[i + 1].getBytes("UTF-8"));
                out.writeBytes("\r\n");
            }
            out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: image/jpeg\r\n\r\n");
            out.write(data);
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "utf-8"));
            StringBuilder reply = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                reply.append(line).append("\n");
            }
            reader.close();
            return reply.toString();
        } finally {
            client.disconnect();
        }
    }
}
