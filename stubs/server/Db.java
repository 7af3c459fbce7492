/*
 * Part of the backend stand-in: its in-memory state. Tables of rows (JSON objects, keyed as the
 * app's beans name their fields), seeded from seed.json; the login tokens; the SMS gateway
 * stand-in, which keeps the last code issued for each mobile and prints it.
 */
package server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

public class Db {
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Object> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private final List<String> seeds = new ArrayList<>();

    static Db seed() {
        Db db = new Db();
        db.seedFrom("/server/seed.json");
        return db;
    }

    /** Adds the rows of another seed file (an area's own data) from the class path. */
    public synchronized void seedFrom(String resource) {
        try {
            for (Map.Entry<String, List<Map<String, Object>>> t : BackendServer.readSeed(resource).entrySet()) {
                table(t.getKey()).addAll(t.getValue());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (!seeds.contains(resource)) {
            seeds.add(resource);
        }
    }

    /** Back to the seed data: everything posted, every login and every code is forgotten. */
    public synchronized void reset() {
        tables.clear();
        tokens.clear();
        smsCodes.clear();
        for (String resource : new ArrayList<>(seeds)) {
            seedFrom(resource);
        }
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose key equals value (compared as text), or null. */
    public synchronized Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (Objects.equals(text(row.get(key)), text(value))) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (Objects.equals(text(row.get(key)), text(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Adds the row with the next free numeric id and returns it. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        long id = 0;
        for (Map<String, Object> r : table(table)) {
            id = Math.max(id, (long) num(r.get("id")));
        }
        row.put("id", id + 1);
        table(table).add(row);
        return row;
    }

    /** Numbers without a fractional part print as integers ("3", not "3.0"). */
    public static String text(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? null : String.valueOf(v);
    }

    public static double num(Object v) {
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The time now in unix seconds, as the beans carry times. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** An amount as the screens show it: two decimals. */
    public static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    /** A copy of a row without the keys given (passwords). */
    public static Map<String, Object> without(Map<String, Object> row, String... keys) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        for (String k : keys) {
            copy.remove(k);
        }
        return copy;
    }

    public synchronized String login(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id"));
        return token;
    }

    public synchronized void logout(String token) {
        tokens.remove(token);
    }

    public synchronized Map<String, Object> userByToken(String token) {
        if (token == null || !tokens.containsKey(token)) {
            return null;
        }
        return find("users", "id", tokens.get(token));
    }

    /** The SMS gateway stand-in: a new 6-digit code for the mobile, printed to the log. */
    public synchronized String issueCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[sms] code for " + mobile + ": " + code);
        return code;
    }

    public synchronized String lastCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True when code is the last one issued to mobile. */
    public synchronized boolean checkCode(String mobile, String code) {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(mobile));
    }
}
