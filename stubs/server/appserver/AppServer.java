// A small in-process replacement of the app's web server, for tests and the start.
// It reads stubs/server/data.json (relative to the working directory), answers the app's
// GET requests under /author/xmlservicedev/ with JSON, and keeps writes (devices, ratings,
// favourite categories, category orders) in memory only.
package appserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Predicate;

public final class AppServer {
    private static final String BASE = "/author/xmlservicedev";
    private static final int PAGE = 10;
    private static final double NEAR_KM = 50;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JsonObject db;
    private final Map<String, Set<String>> ratings = new HashMap<>();    // establishment id -> device ids
    private final Map<String, String> devices = new HashMap<>();         // device token -> device id
    private final Map<String, Set<String>> favourites = new HashMap<>(); // device id -> category ids
    private final Map<String, List<String>> orders = new HashMap<>();    // device id -> main category ids

    private AppServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream("stubs/server/data.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext(BASE + "/", this::handle);
        http.setExecutor(pool);
    }

    public static AppServer start(int port) throws IOException {
        AppServer s = new AppServer(port);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + BASE; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject out;
        try {
            out = answer(ex.getRequestURI().getPath().substring(BASE.length() + 1), query(ex.getRequestURI().getRawQuery()));
            if (out == null) { status = 404; out = fail("Unknown path"); }
        } catch (RuntimeException e) {
            status = 500;
            out = fail("Server error: " + e);
        }
        byte[] body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Form-urlencoded query; a name without "=" (a null value) counts as empty. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            if (!part.isEmpty()) q.put(dec(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : dec(part.substring(i + 1)));
        }
        return q;
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private synchronized JsonObject answer(String path, Map<String, String> q) {
        double[] at = position(q);
        String dev = arg(q, "deviceid"), town = arg(q, "town_id"), est = arg(q, "establishment_id");
        switch (path) {
            case "getAllCountries.php": {
                JsonArray data = new JsonArray();
                for (JsonObject c : all("countries")) {
                    JsonArray towns = new JsonArray();
                    for (JsonObject t : where("towns", "country", s(c, "id"))) towns.add(town(t, at));
                    data.add(put(country(c, at), "towns", towns));
                }
                return ok(data);
            }
            case "getTownDetails.php": return townDetails(town, at);
            case "getWeather.php": {
                String name = arg(q, "town_name").trim();
                for (JsonObject t : all("towns")) if (!name.isEmpty() && s(t, "name").equalsIgnoreCase(name)) {
                    JsonObject w = copy(t, "city", "name", "temprature", "temp", "tem_low", "low", "tem_high", "high");
                    return put(new JsonObject(), "success", "true", "data",
                            put(w, "country", s(find("countries", s(t, "country")), "name"), "image", ""));
                }
                return put(new JsonObject(), "success", "false");
            }
            case "getAllCategories.php": return categories(arg(q, "device_id"), town, false);
            case "getSpecialCategories.php": return categories(arg(q, "device_id"), town, true);
            case "getTownCatEstablishments.php": {
                String cat = arg(q, "category_id");
                return page(ests(p -> s(p, "town").equals(town) && s(p, "cat").equals(cat), at, dev), q);
            }
            case "getNearByEstablishments.php": {
                String cat = arg(q, "main_category_id");
                boolean sosOnly = arg(q, "is_emergency").equalsIgnoreCase("yes");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject p : all("places"))
                    if ((cat.isEmpty() || s(p, "cat").equals(cat)) && (!sosOnly || sos(p)) && (at == null || km(at, p) <= NEAR_KM)) found.add(p);
                if (at != null) found.sort(Comparator.comparingDouble(p -> km(at, p)));
                JsonArray data = new JsonArray();
                for (JsonObject p : found) data.add(est(p, at, dev));
                return data.size() == 0 ? fail("No establishments found nearby") : ok(data);
            }
            case "getFavoriteEstablishments.php":
                return page(ests(p -> s(p, "town").equals(town) && rated(s(p, "id"), dev), at, dev), q);
            case "getEstablishmentEvents.php":
            case "getEstablishmentSpecials.php": {
                boolean events = path.contains("Events");
                JsonArray data = new JsonArray();
                for (JsonObject x : where(events ? "events" : "specials", "est", est)) data.add(events ? event(x, at, dev) : special(x, at, dev));
                return page(data, q);
            }
            case "getEvents.php": {
                JsonArray data = new JsonArray();
                for (JsonObject e : all("events")) if (s(find("places", s(e, "est")), "town").equals(town)) data.add(event(e, at, dev));
                return data.size() == 0 ? fail("No events found") : ok(data);
            }
            case "getEmergencyServices.php": {
                JsonArray data = ests(p -> s(p, "town").equals(town) && sos(p), at, dev);
                String msg = data.size() == 0 ? "No emergency services found" : data.size() + " emergency services";
                return put(data.size() == 0 ? fail(msg) : ok(data), "message", msg);
            }
            case "register_device.php": {
                String token = arg(q, "devicetoken");
                if (token.isEmpty()) return fail("Device token missing");
                String id = devices.computeIfAbsent(token, k -> String.valueOf(devices.size() + 1));
                return ok(one(put(new JsonObject(), "deviceid", id)));
            }
            case "add_rating.php": {
                String action = arg(q, "action");
                if (find("places", est) == null) return status(false, "Establishment not found");
                if (dev.isEmpty()) return status(false, "Device id missing");
                if (!action.equals("1") && !action.equals("0")) return status(false, "Unknown action");
                Set<String> by = ratings.computeIfAbsent(est, k -> new HashSet<>());
                if (action.equals("1")) by.add(dev); else by.remove(dev);
                return status(true, action.equals("1") ? "Rating added" : "Rating removed");
            }
            case "add_to_favorite.php": {
                String cat = arg(q, "category_id"), device = arg(q, "device_id");
                if (device.isEmpty()) return status(false, "Device id missing");
                boolean known = find("categories", cat) != null;
                for (JsonObject c : all("categories")) known |= find(c.getAsJsonArray("subs"), cat) != null;
                if (!known) return status(false, "Category not found");
                favourites.computeIfAbsent(device, k -> new LinkedHashSet<>()).add(cat);
                return status(true, "Category added to favourites");
            }
            case "add_main_categories_order.php": {
                List<String> order = new ArrayList<>();
                String msg = dev.isEmpty() ? "Device id missing" : null;
                for (String id : arg(q, "order_details").split(",")) {
                    order.add(id.trim());
                    if (msg == null && find("categories", id.trim()) == null) msg = "Unknown main category: " + id.trim();
                }
                if (msg != null) return put(fail(msg), "message", msg);
                orders.put(dev, order);
                return put(ok(new JsonArray()), "message", "Category order saved");
            }
            default: return null;
        }
    }

    private JsonObject townDetails(String id, double[] at) {
        JsonObject t = find("towns", id);
        if (id.isEmpty() && at != null) {
            List<JsonObject> towns = all("towns");
            towns.sort(Comparator.comparingDouble(x -> km(at, x)));
            t = towns.get(0);
        }
        if (t == null) return fail(id.isEmpty() ? "No town or position given" : "Town not found");
        JsonArray ads = new JsonArray();
        for (JsonElement link : t.getAsJsonArray("ads")) ads.add(put(new JsonObject(), "image", "", "website_link", link.getAsString()));
        return ok(one(put(new JsonObject(), "country_details", country(find("countries", s(t, "country")), at),
                "town_details", put(town(t, at), "advertisements", ads))));
    }

    private JsonObject categories(String dev, String town, boolean specials) {
        Set<String> used = new HashSet<>();
        for (JsonObject p : where("places", "town", town))
            if (!specials || !where("specials", "est", s(p, "id")).isEmpty()) used.add(s(p, "cat"));
        List<JsonObject> cats = new ArrayList<>();
        for (String id : orders.getOrDefault(dev, List.of())) if (used.remove(id)) cats.add(find("categories", id));
        for (JsonObject c : all("categories")) if (used.remove(s(c, "id"))) cats.add(c);
        if (cats.isEmpty()) return fail(find("towns", town) == null ? "Town not found" : "No categories found");
        JsonArray data = new JsonArray();
        for (JsonObject c : cats) {
            JsonArray subs = new JsonArray();
            for (JsonObject sc : objects(c.getAsJsonArray("subs"))) subs.add(copy(sc, "sub_category_id", "id", "sub_category_name", "name"));
            data.add(put(copy(c, "main_category_id", "id", "main_category_name", "name"), "position", String.valueOf(data.size() + 1),
                    "category_mappoint_image", "", "category_background_image", "", "subcategories", subs));
        }
        return ok(data);
    }

    // ---- answer objects

    private JsonObject country(JsonObject c, double[] at) {
        JsonObject o = copy(c, "country_id", "id", "country_name", "name", "latitude", "lat", "longitude", "lng", "short_description", "desc");
        return put(o, "country_image", "", "distance", distance(at, c));
    }

    private JsonObject town(JsonObject t, double[] at) {
        JsonObject o = copy(t, "town_id", "id", "town_name", "name", "town_lat", "lat", "town_long", "lng", "short_description", "desc");
        return put(o, "town_image", "", "distance", distance(at, t));
    }

    private JsonObject est(JsonObject p, double[] at, String dev) {
        String id = s(p, "id");
        JsonObject o = copy(p, "establishment_id", "id", "establishment_name", "name");
        put(o, "main_category_details", copy(p, "main_category_id", "cat"));
        copyInto(o, p, "address", "addr", "short_description", "desc", "long_description", "desc", "phone_number", "phone",
                "email", "email", "website", "web", "town_id", "town", "est_lat", "lat", "est_long", "lng");
        return put(o, "distance", distance(at, p), "total_ratings", String.valueOf(ratings.getOrDefault(id, Set.of()).size()),
                "already_rated", rated(id, dev) ? "1" : "0",
                "events_count", where("events", "est", id).size(), "specials_count", where("specials", "est", id).size());
    }

    /** Adds the fields of an event or a special that come from its establishment. */
    private JsonObject linked(JsonObject x, JsonObject o, double[] at, String dev) {
        JsonObject p = find("places", s(x, "est"));
        return put(o, "town_id", s(p, "town"), "town_name", s(find("towns", s(p, "town")), "name"),
                "already_rated", rated(s(p, "id"), dev) ? "1" : "0", "establishments_details", est(p, at, dev));
    }

    private JsonObject event(JsonObject e, double[] at, String dev) {
        JsonObject o = copy(e, "event_id", "id", "event_name", "name");
        copyInto(o, find("places", s(e, "est")), "latitude", "lat", "longitude", "lng", "address", "addr", "phone_number", "phone",
                "email", "email", "website", "web");
        put(o, "event_datetime", s(e, "at"), "only_date", s(e, "at").substring(0, 10), "long_description", s(e, "desc"));
        return linked(e, o, at, dev);
    }

    private JsonObject special(JsonObject x, double[] at, String dev) {
        JsonObject o = copy(x, "short_description", "desc", "long_description", "info", "establishment_id", "est", "reference_code", "ref");
        return linked(x, put(o, "banner_image", ""), at, dev);
    }

    // ---- helpers

    private JsonArray ests(Predicate<JsonObject> keep, double[] at, String dev) {
        JsonArray a = new JsonArray();
        for (JsonObject p : all("places")) if (keep.test(p)) a.add(est(p, at, dev));
        return a;
    }

    /** Page number "index" (from 0, empty = 0) of PAGE items; an empty page is a failure. */
    private static JsonObject page(JsonArray all, Map<String, String> q) {
        int i;
        try {
            String index = arg(q, "index").trim();
            i = index.isEmpty() ? 0 : Integer.parseInt(index);
        } catch (NumberFormatException e) {
            return fail("Invalid index");
        }
        if (all.size() == 0) return fail("Nothing found");
        if (i < 0 || i * PAGE >= all.size()) return fail("No more results");
        JsonArray data = new JsonArray();
        for (int k = i * PAGE; k < Math.min(all.size(), (i + 1) * PAGE); k++) data.add(all.get(k));
        return ok(data);
    }

    private static JsonObject ok(JsonArray data) { return put(new JsonObject(), "success", "true", "data", data); }

    private static JsonObject fail(String error) {
        return put(new JsonObject(), "success", "false", "data", one(put(new JsonObject(), "error", error)));
    }

    private static JsonObject status(boolean success, String message) {
        return put(new JsonObject(), "success", String.valueOf(success), "message", message);
    }

    /** Adds name/value pairs; values are JSON elements, numbers or strings. */
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** Copies data fields into answer fields, given as pairs (answer name, data key). */
    private static JsonObject copyInto(JsonObject o, JsonObject from, String... names) {
        for (int i = 0; i < names.length; i += 2) o.addProperty(names[i], s(from, names[i + 1]));
        return o;
    }

    private static JsonObject copy(JsonObject from, String... names) { return copyInto(new JsonObject(), from, names); }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static String arg(Map<String, String> q, String name) { return q.getOrDefault(name, ""); }

    private static String s(JsonObject o, String key) { return o == null || !o.has(key) ? "" : o.get(key).getAsString(); }

    private static boolean sos(JsonObject p) { return p.has("sos") && p.get("sos").getAsBoolean(); }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsJsonObject());
        return list;
    }

    private List<JsonObject> all(String table) { return objects(db.getAsJsonArray(table)); }

    private List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> list = all(table);
        list.removeIf(o -> !s(o, key).equals(value));
        return list;
    }

    private static JsonObject find(JsonArray table, String id) {
        for (JsonObject o : objects(table)) if (s(o, "id").equals(id)) return o;
        return null;
    }

    private JsonObject find(String table, String id) { return find(db.getAsJsonArray(table), id); }

    private boolean rated(String est, String dev) { return ratings.getOrDefault(est, Set.of()).contains(dev); }

    private static double[] position(Map<String, String> q) {
        try {
            double lat = Double.parseDouble(arg(q, "current_lat").trim()), lng = Double.parseDouble(arg(q, "current_long").trim());
            return Double.isFinite(lat) && Double.isFinite(lng) ? new double[] {lat, lng} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Haversine distance in km from a position to an item with "lat"/"lng". */
    private static double km(double[] at, JsonObject o) {
        double la1 = Math.toRadians(at[0]), la2 = Math.toRadians(o.get("lat").getAsDouble());
        double dLa = la2 - la1, dLo = Math.toRadians(o.get("lng").getAsDouble() - at[1]);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String distance(double[] at, JsonObject o) {
        return at == null ? "0" : String.format(Locale.ROOT, "%.2f", km(at, o));
    }
}
