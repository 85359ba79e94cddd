package com.bramero.spsdistributor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that turn server JSON into maps and lists and back. The parsers pass on the
 * JSONException thrown for malformed text, a missing key or an element of the wrong type.
 */
public class JsonUtil implements Constants {

    /**
     * Convert Json to List<HashMap.
     *
     * @param jsonStr the json str
     * @return the array list
     */
    public static ArrayList<HashMap<String, String>> jsonToListOfMap(
            String jsonStr) throws Exception {
        // Each element must be an object, or getJSONObject throws. Values are read with getString,
        // so numbers, booleans and nested objects end up as their text form, and every map value
        // is a String. An empty array gives an empty list.
        JSONArray jsonArray = new JSONArray(jsonStr);
        ArrayList<HashMap<String, String>> ary = new ArrayList<HashMap<String, String>>();
        int len = jsonArray.length();
        String key;
        for (int i = 0; i < len; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            JSONObject jsonObj = (JSONObject) jsonArray.getJSONObject(i);
            Iterator<?> iterate = jsonObj.keys();
            while (iterate.hasNext()) {
                key = iterate.next().toString();
                String value = jsonObj.getString(key);
                map.put(key, value);
            }

            ary.add(map);

        }
        return ary;
    }

    /**
     * Convert Json to Map.
     *
     * @param jsonStr the json str
     * @return the hash map
     */
    public static HashMap<String, Object> convertJsonToMap(String jsonStr)
            throws Exception {
        // Handles flat objects only: a nested array or object becomes its JSON text, not a map.
        // Map values are declared Object but are always String here.
        JSONObject jsonObj = new JSONObject(jsonStr);
        Iterator<?> keys = jsonObj.keys();
        String key;
        HashMap<String, Object> map = new HashMap<String, Object>();
        while (keys.hasNext()) {
            key = keys.next().toString();
            String value = jsonObj.getString(key);
            map.put(key, value);
        }
        return map;
    }

    /**
     * Convert Json to an int (the value of the last key).
     *
     * @param jsonStr the json str
     * @return the integer
     */
    public static int convertJsonMapToInt(String jsonStr) throws Exception {
        JSONObject jsonObj = new JSONObject(jsonStr);
        Iterator<?> keys = jsonObj.keys();
        String key;
        // An empty object returns DEFAULT_VALUE (0). Every value must parse as an int, or
        // NumberFormatException is thrown. Only the value of the key visited last is kept: with
        // {"a":"3","b":"7"} the result is whichever of 3 or 7 the iterator yields last.
        int value = DEFAULT_VALUE;
        while (keys.hasNext()) {
            key = keys.next().toString();
            value = Integer.parseInt(jsonObj.getString(key));
        }
        return value;
    }

    /**
     * Convert Json Array to Map.
     *
     * @param jsonStr the json str
     * @return the map
     */
    public static HashMap<String, String> convertJsonArrayToMap(String jsonStr)
            throws Exception {
        JSONArray jsonAry = new JSONArray(jsonStr);
        JSONObject jsonObj = null;
        String key;
        // All objects of the array are merged into one map. When two objects share a key, the
        // later object's value replaces the earlier one: [{"a":"1"},{"a":"2","b":"3"}] gives {a=2,
        // b=3}.
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < jsonAry.length(); i++) {
            jsonObj = jsonAry.getJSONObject(i);
            Iterator<?> keys = jsonObj.keys();
            while (keys.hasNext()) {
                key = keys.next().toString();
                String value = jsonObj.getString(key);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Convert Json to Map.
     *
     * @param jsonStr the json str
     * @return the map
     */
    public static Map<String, Object> convertJsonToMapObj(String jsonStr)
            throws Exception {
        JSONObject jsonObj = new JSONObject(jsonStr);
        Iterator<?> keys = jsonObj.keys();
        String key;
        Map<String, Object> map = new HashMap<String, Object>();
        while (keys.hasNext()) {
            key = keys.next().toString();
            String value = jsonObj.getString(key);
            map.put(key, value);
        }
        return map;
    }

    /**
     * Convert Json to Map of JsonArray
     *
     * @param jsonStr the json str
     * @return the map
     */
    public static Map<String, JSONArray> convertJsonToMapOfJsonArray(String jsonStr)
            throws Exception {
        JSONObject jsonObj = new JSONObject(jsonStr);
        Iterator<?> keys = jsonObj.keys();
        String key;
        Map<String, JSONArray> map = new HashMap<String, JSONArray>();
        while (keys.hasNext()) {
            key = keys.next().toString();
            // Every value must be an array. A string or object value makes getJSONArray throw, and
            // nothing is returned.
            JSONArray value = jsonObj.getJSONArray(key);
            map.put(key, value);
        }
        return map;
    }

    /**
     * Convert Json to List of HashMap.
     *
     * @param jsonStr the json str
     * @return the list of map
     */
    public static ArrayList<HashMap<String, Object>> convertJsonToListMap(String jsonStr)
            throws Exception {
        JSONArray jsonAry = new JSONArray(jsonStr);
        JSONObject jsonObj = null;
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        String key;
        for (int i = 0; i < jsonAry.length(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            jsonObj = jsonAry.getJSONObject(i);
            Iterator<?> keys = jsonObj.keys();
            while (keys.hasNext()) {
                key = keys.next().toString();
                String value = jsonObj.getString(key);
                map.put(key, value);
            }
            list.add(map);
        }
        return list;
    }


    /**
     * Convert Json String to List of List of HashMap.
     *
     * @param jsonStr the json str
     * @return the list of lists of maps
     */
    public static ArrayList<ArrayList<HashMap<String, Object>>> convertJsonStrToListMap(String jsonStr)
            throws Exception {
        JSONArray jsonAry = new JSONArray(jsonStr);
        ArrayList<ArrayList<HashMap<String, Object>>> list = new ArrayList<ArrayList<HashMap<String, Object>>>();
        for (int i = 0; i < jsonAry.length(); i++) {
            // Each element is turned back into text and parsed again, so it must itself be an
            // array of objects. [[{"a":1}],[]] gives two lists, the second one empty.
            ArrayList<HashMap<String, Object>> subList = convertJsonToListMap(jsonAry.get(i).toString());
            list.add(subList);
        }

        return list;
    }

    /**
     * Convert Json to List<Map>.
     *
     * @param jsonStr the json str
     * @return the array list
     */
    public static ArrayList<Map<String, Object>> convertJsonToListOfMap(
            String jsonStr) throws Exception {
        JSONArray jsonArray = new JSONArray(jsonStr);
        ArrayList<Map<String, Object>> ary = new ArrayList<Map<String, Object>>();
        String key;
        for (int i = 0; i < jsonArray.length(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            JSONObject jsonObj = (JSONObject) jsonArray.getJSONObject(i);
            Iterator<?> iterate = jsonObj.keys();
            while (iterate.hasNext()) {
                key = iterate.next().toString();
                String value = jsonObj.getString(key);
                map.put(key, value);
            }
            ary.add(map);
        }
        return ary;
    }

    /**
     * Convert Json to List<Map>, leaving out the last element of the array.
     *
     * @param jsonStr the json str
     * @return List of Map<String, Object>.
     */
    public static List<Map<String, Object>> convertJsonToListOfCategoriesMap(
            String jsonStr) throws Exception {
        JSONArray jsonArray = new JSONArray(jsonStr);
        List<Map<String, Object>> ary = new ArrayList<Map<String, Object>>();
        String key;
        // The bound stops one short, so the last element is never read. Three elements give two
        // maps, and an empty or one-element array gives an empty list.
        for (int i = 0; i < jsonArray.length() - 1; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            Iterator<?> iterate = jsonObj.keys();
            while (iterate.hasNext()) {
                key = iterate.next().toString();
                String value = jsonObj.getString(key);
                map.put(key, value);
            }
            ary.add(map);
        }
        return ary;
    }

    /**
     * Convert Json to User id.
     *
     * @param jsonStr the json str
     * @return the user id
     */
    public static int convertJsonToUserId(String jsonStr) throws Exception {

        JSONArray jsonArray = new JSONArray(jsonStr);
        // The id is read from the last element. An empty array makes the index -1, and
        // getJSONObject throws. The cast needs the stored value to be an Integer; any other type
        // throws ClassCastException.
        JSONObject jsonObj = jsonArray.getJSONObject(jsonArray.length() - 1);// LastObject
        // of
        // the
        // Json
        // Array
        return (Integer) jsonObj.get(USER_ID);
    }

    /**
     * Returns JSON from given getJsonParams.
     *
     * @param getJsonParams the get json params
     * @return the string
     */
    public static String mapToJson(Map<String, Object> getJsonParams) {
        Gson gson = new Gson();
        return gson.toJson(getJsonParams);
    }

    /**
     * Hash Map to Json.
     *
     * @param map the map
     * @return the string
     */
    public static String hashMapToJson(HashMap<String, Object> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Array List to Json.
     *
     * @param ary the ary
     * @return the string
     */
    public static String listToJson(List ary) {
        Gson gson = new Gson();
        return gson.toJson(ary);
    }

    /**
     * Array List of HashMap to Json.
     *
     * @param ary the ary
     * @return the string
     */
    public static String ArrayListToJson(ArrayList<HashMap<String, Object>> ary) {
        Gson gson = new Gson();
        return gson.toJson(ary);
    }

    /**
     * Returns Map from given JSON.
     *
     * @param jsonStr the json str
     * @return the map
     */
    public static Map<String, Object> jsonToMap(String jsonStr) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type that erasure would drop. With
        // Object values, Gson reads every JSON number as a Double, so {"id":5} gives 5.0.
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Collect the values stored under the given key in a Json array of objects.
     *
     * @param jsonStr the json str
     * @param key the key to look for
     * @return the array list
     */
    public static ArrayList<String> convertJsonToListOfProductsMap(
            String jsonStr, String key) throws Exception {
        JSONArray jsonArray = new JSONArray(jsonStr);
        ArrayList<String> ary = new ArrayList<String>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObj = (JSONObject) jsonArray.getJSONObject(i);
            Iterator<?> iterate = jsonObj.keys();
            while (iterate.hasNext()) {
                String keyStr = iterate.next().toString();
                // getString runs for every key, not only the wanted one. Objects without the key
                // add nothing, so the list can be shorter than the array, and its positions need
                // not match the array's.
                String v = jsonObj.getString(keyStr);
                if (keyStr.equals(key)) {
                    ary.add(v);
                }
            }
        }
        return ary;
    }

    /**
     * Convert List<Map> to an array of the values under the given key.
     *
     * @param jsonStr the list of maps
     * @return the string array
     */
    public static String[] convertListMapToListString(List<Map<String, Object>> jsonStr, String key) {
        String[] ary = new String[jsonStr.size()];
        for (int i = 0; i < jsonStr.size(); i++) {
            Map<String, Object> jsonObj = (Map<String, Object>) jsonStr.get(i);
            // Each map must hold the key; a missing key or a null value makes toString throw
            // NullPointerException. The array keeps the list's order and size.
            Object v = jsonObj.get(key);
            ary[i] = v.toString();
        }
        return ary;
    }

    /**
     * Convert Array List of HashMap to an array of the values under the given key.
     *
     * @param jsonStr the list of maps
     * @return the string array
     */
    public static String[] convertArrListMapToListString(ArrayList<HashMap<String, Object>> jsonStr, String key) {
        String[] ary = new String[jsonStr.size()];
        for (int i = 0; i < jsonStr.size(); i++) {
            HashMap<String, Object> jsonObj = (HashMap<String, Object>) jsonStr.get(i);
            Object v = jsonObj.get(key);
            ary[i] = v.toString();
        }
        return ary;
    }

    /**
     * Load Image From Given url.
     *
     * @return the bitmap, or null on failure
     */
    public static Bitmap getBitmapFromURL(String src, Context con) {

        try {
            // This is a blocking network call. On Android it must run off the main thread, or the
            // platform throws NetworkOnMainThreadException, which is not caught here. Returns null
            // when the stream cannot be decoded as an image, and on any IOException, including a
            // malformed URL.
            Log.e("src", src);

            SPSUtilities.readServerUrl(con);
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    Bitmap myBitmap = BitmapFactory.decodeStream(input);
                    Log.e("Bitmap", "returned");
                    return myBitmap;
                } finally {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
            return null;
        }
    }

    /**
     * Load Image From Given url.
     */
    public static void loadImage(String url, int defaultImageId, ImageView img, ImageLoader imageLoader) {
        // RGB_565 stores 2 bytes per pixel with no alpha instead of 4, so a 1000x1000 image takes
        // about 2 MB instead of 4 MB, and transparent areas lose their transparency. Images are
        // cached on disk only, so each display decodes again from disk. A null or empty url shows
        // defaultImageId, and EXIF orientation is applied.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(defaultImageId)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Uses the shared ImageLoader instance, which must be initialised before this call.
        ImageLoader.getInstance().displayImage(url, img, options);
    }


    /**
     * Convert UTF-8 Encoded String to Normal String.
     *
     * @return the string
     */
    public static String convertUTF8EncodedStringToNormalString(String inputStr) {
        // A null input, or a conversion that throws, returns an empty string. The bytes are
        // decoded with the platform default charset; on Android that is UTF-8, so the text comes
        // back with the same characters.
        if (inputStr != null) {
            try {
                byte[] utf8Bytes = inputStr.getBytes("UTF-8");
                String convertedStr = new String(utf8Bytes);
                return convertedStr;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

}
