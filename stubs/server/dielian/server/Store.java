/*
 * Stand-in for the app's backend (not rebuilt): the in-memory store of the server replacement,
 * seeded from seed.json beside this file.
 */
package dielian.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Tables of rows (field name to value), kept in memory for as long as the server runs. */
public final class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();

    Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> table : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                List<Map<String, Object>> rows = table(table.getKey());
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    rows.add(toRow(row.getAsJsonObject()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    private static Map<String, Object> toRow(JsonObject object) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> field : object.entrySet()) {
            row.put(field.getKey(), toValue(field.getValue()));
        }
        return row;
    }

    private static Object toValue(JsonElement e) {
        if (e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            return toRow(e.getAsJsonObject());
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) e) {
                list.add(toValue(item));
            }
            return list;
        }
        if (e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            return d == Math.rint(d) ? (Object) (long) d : (Object) d;
        }
        if (e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean();
        }
        return e.getAsString();
    }

    /** The named table, made empty when it does not exist yet. */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose field has this value (compared as text), or null. */
    public synchronized Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(field), value)) {
                return row;
            }
        }
        return null;
    }

    /** Every row whose field has this value (compared as text), in table order. */
    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(field), value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Adds the row, giving it the next free id when it has none; returns it. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        if (row.get("id") == null) {
            long max = 0;
            for (Map<String, Object> r : table(table)) {
                try {
                    max = Math.max(max, Long.parseLong(String.valueOf(r.get("id"))));
                } catch (NumberFormatException ignored) {
                    // rows with other ids don't count
                }
            }
            row.put("id", max + 1);
        }
        table(table).add(row);
        return row;
    }

    public static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }
}
