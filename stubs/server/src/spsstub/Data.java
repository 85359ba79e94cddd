// Stand-in of the business server: its records, read lazily from the plain data files
// stubs/data/<table>.json into in-memory tables that write acts change for the rest of the run.
package spsstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Year;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Data {

    static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
            .serializeNulls()
            .disableHtmlEscaping()
            .create();
    static final Map<String, List<Map<String, Object>>> TABLES = new HashMap<>();
    static final Pattern YEAR = Pattern.compile("\\{year(?:-(\\d+))?\\}");

    /**
     * The rows of stubs/data/<name>.json; numbers keep the text they have in the file. "{year}" and "{year-N}" in
     * the file stand for this year and N years before, so that dated records stay as recent as the data meant.
     */
    public static synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = TABLES.get(name);
        if (rows == null) {
            try {
                String text = new String(Files.readAllBytes(
                        Paths.get(System.getProperty("sps.stub.data", "stubs/data"), name + ".json")), StandardCharsets.UTF_8);
                Matcher m = YEAR.matcher(text);
                StringBuffer sb = new StringBuffer();
                while (m.find()) {
                    int back = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
                    m.appendReplacement(sb, String.valueOf(Year.now().getValue() - back));
                }
                m.appendTail(sb);
                rows = GSON.fromJson(sb.toString(), new TypeToken<List<Map<String, Object>>>() { }.getType());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            TABLES.put(name, rows);
        }
        return rows;
    }

    /** Rows whose fields equal the given values as text: select("users", "UName", "alice", ...). */
    public static List<Map<String, Object>> select(String name, String... fieldsAndValues) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : table(name)) {
            boolean match = true;
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                if (!String.valueOf(row.get(fieldsAndValues[i])).equals(fieldsAndValues[i + 1])) {
                    match = false;
                }
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row that select finds, or null. */
    public static Map<String, Object> first(String name, String... fieldsAndValues) {
        List<Map<String, Object>> found = select(name, fieldsAndValues);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A copy of the row holding only the given keys, in that order. */
    public static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> picked = new LinkedHashMap<>();
        for (String key : keys) {
            picked.put(key, row.get(key));
        }
        return picked;
    }

    /** Rows, a row or any value as JSON text, numbers as written in the data file. */
    public static String json(Object value) {
        return GSON.toJson(value);
    }
}
