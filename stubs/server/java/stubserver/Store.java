/*
 * Part of the stand-in for the app's REST server (see StubServer): the in-memory store, filled from
 * seed.json at each start, and the work of every endpoint. Every reply is built from the request and
 * the store; JSON keys are the ones the app's models read (model/*, network/model/*).
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The in-memory server state and the work behind each endpoint. Public methods take a parsed
 * request, check the token and body, change the maps below and return a JSON envelope; any refusal
 * is thrown as ApiError, and the checks run before the changes.
 */
final class Store {

    /** The location's text fields, under the JSON names ChangeLocation writes, with their PDF labels. */
    static final String[] TEXT_FIELDS = {"details", "description", "date", "access_egress", "contents_of_space",
            "equipment_in_space", "function_or_use_of_space", "adjacent_confined_spaces", "external_surroundings",
            "security", "entry_required", "comments", "completed_by"};
    /**
     * Paired with TEXT_FIELDS by index in section(), so both arrays must keep the same length and
     * order: LABELS[2], "Date", labels the value stored under TEXT_FIELDS[2], "date".
     */
    private static final String[] LABELS = {"Location details", "Description", "Date", "Access / egress",
            "Contents of space", "Equipment in space", "Function or use of space", "Adjacent confined spaces",
            "External surroundings", "Security", "Entry required", "Comments", "Completed by"};

    /** A reply that is not a success: an ErrorCode code (or a plain HTTP error for the library). */
    static final class ApiError extends Exception {
        /**
         * HTTP status for the error reply: failed() uses 200 with the failure status string, while
         * the library endpoints use 400 for a bad number and 404 for an unknown category.
         */
        final int http;
        final String status;

        ApiError(int http, String status, String message) {
            super(message);
            this.http = http;
            this.status = status;
        }
    }

    /**
     * One served file: its bytes and the Content-Type to send with them, such as "image/png" or
     * "application/pdf".
     */
    static final class Served {
        final byte[] data;
        final String type;

        Served(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    private static final class User {
        /**
         * guest and tutorialShowed are 0 or 1, as they appear in the JSON. industryTypeId is
         * always set from the chosen business type, never on its own.
         */
        int id, guest, tutorialShowed, industryTypeId, businessTypeId;
        String email, password, createdAt, updatedAt;
    }

    private static final class BusinessType {
        /**
         * custom is 1 for a type a user named, with creatorId set to that user. Seeded types keep
         * 0 for both.
         */
        int id, industryTypeId, custom, creatorId;
        String name, createdAt, updatedAt;
    }

    private static final class IndustryType {
        /**
         * defaultBusinessTypeId is what an industry_type_id given alone resolves to, and what a
         * custom business type of this industry also draws library resources from.
         */
        int id, defaultBusinessTypeId;
        String name;
        /**
         * Only the seeded business types, in seed order. Custom ones are found by scanning
         * businessTypes.
         */
        final List<Integer> businessTypeIds = new ArrayList<>();
    }

    /** Possible hazards and hazardous works: id to name, with the next free id. */
    private static final class Table {
        /**
         * Insertion order keeps seeded names first and names added later by resolveNamed after
         * them.
         */
        final Map<Integer, String> names = new LinkedHashMap<>();
        /**
         * One above the highest id seen. A name that matches no entry takes this id, and next then
         * moves up by one.
         */
        int next = 1;
        final String what;

        Table(String what) {
            this.what = what;
        }
    }

    private static final class LocationType {
        int id, creatorId;
        String name;
        boolean custom;
        /**
         * Ids into the hazards and works tables. These are the suggestions the type offers; a
         * location keeps its own lists.
         */
        List<Integer> hazards = new ArrayList<>(), works = new ArrayList<>();
    }

    private static final class Location {
        int id, userId, typeId;
        double latitude, longitude;
        /**
         * Keyed by TEXT_FIELDS. A null value is a field that is not filled in, and it is still
         * written into the JSON.
         */
        final Map<String, String> texts = new LinkedHashMap<>();
        List<Integer> hazards = new ArrayList<>(), works = new ArrayList<>();
        /**
         * Image ids in the order they were added. When defaultImage is not null it is one of these
         * ids.
         */
        final List<Integer> images = new ArrayList<>();
        Integer defaultImage;
    }

    private static final class Image {
        int id, width, height;
        /**
         * Paths relative to base, also used as keys in files. file ends in .png or .jpg as
         * uploaded; thumb is always a PNG.
         */
        String file, thumb;
    }

    private static final class Resource {
        int id, categoryId;
        String name, type;
        final List<String> content = new ArrayList<>();
        /**
         * An empty list makes the resource match every business type in resources().
         */
        final List<Integer> businessTypeIds = new ArrayList<>();
    }

    /** A business type asked for in a registration or profile update: an existing id or a new custom name. */
    private static final class BusinessTypeChoice {
        /**
         * id is set for a known business type or an industry default. When id is null, customName
         * holds a name for applyBusinessType to find or create.
         */
        Integer id;
        String customName;
        int industryTypeId;
    }

    /** A location body, checked against the store before anything in it is applied. */
    private static final class LocationInput {
        /**
         * A null field means the key was absent or not usable, and applyLocation then leaves the
         * stored value as it is.
         */
        Double latitude, longitude;
        final Map<String, String> texts = new LinkedHashMap<>();
        Integer typeId;
        String customTypeName;
        /**
         * Mixed lists: an Integer is a known id and a String is a name still to be resolved. Null
         * means the key was absent; an empty list clears the location's list.
         */
        List<Object> hazards, works;
        /**
         * Pictures are already decoded here, so an unreadable one fails the request before
         * anything is stored.
         */
        final List<Media.Picture> pictures = new ArrayList<>();
        Integer defaultImage;
    }

    private static final JsonNodeFactory NODES = JsonNodeFactory.instance;
    /**
     * Used only for the letters and digits of reset passwords.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Prefix put before every served path to make the absolute URLs the app receives.
     */
    private final String base;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    /**
     * Token to user id. A user can hold several tokens at once: issueToken adds a new one and no
     * method here removes any.
     */
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, BusinessType> businessTypes = new LinkedHashMap<>();
    private final Map<Integer, IndustryType> industryTypes = new LinkedHashMap<>();
    private final Table hazards = new Table("possible hazard");
    private final Table works = new Table("hazardous work");
    private final Map<Integer, LocationType> locationTypes = new LinkedHashMap<>();
    private final Map<Integer, Location> locations = new LinkedHashMap<>();
    /**
     * Keyed by image id across all locations. A location holds only the ids.
     */
    private final Map<Integer, Image> images = new HashMap<>();
    private final Map<Integer, String> categories = new LinkedHashMap<>();
    private final Map<Integer, Resource> resources = new LinkedHashMap<>();
    /**
     * Every served file keyed by path: seed media under /media/, pictures and thumbnails under
     * /files/images/ and /files/thumbs/, and PDFs under /files/shares/.
     */
    private final Map<String, Served> files = new HashMap<>();
    /**
     * nextLocation, nextImage and nextShare start at 1 and grow during seeding. The other three
     * counters are set at the end of the constructor.
     */
    private int nextUser, nextBusinessType, nextLocationType, nextLocation = 1, nextImage = 1, nextShare = 1;

    /**
     * The seed is read in dependency order. Business types come before users, because a user's
     * industry is looked up from its business type. Media comes before the library, because
     * resources are checked against the served files.
     */
    Store(JsonNode seed, String base) {
        this.base = base;
        String now = now();
        for (JsonNode it : seed.path("industry_types")) {
            IndustryType t = new IndustryType();
            t.id = it.path("id").asInt();
            t.name = it.path("name").asText();
            for (JsonNode b : it.path("business_types")) {
                BusinessType bt = new BusinessType();
                bt.id = b.path("id").asInt();
                bt.name = b.path("name").asText();
                bt.industryTypeId = t.id;
                bt.createdAt = bt.updatedAt = now;
                businessTypes.put(bt.id, bt);
                t.businessTypeIds.add(bt.id);
            }
            // With no explicit default, the industry's first seeded business type is used. The
            // get(0) runs even when the key is present, so every seeded industry needs at least
            // one business type.
            t.defaultBusinessTypeId = it.path("default_business_type_id").asInt(t.businessTypeIds.get(0));
            industryTypes.put(t.id, t);
        }
        loadTable(seed.path("possible_hazards"), hazards);
        loadTable(seed.path("hazardous_works"), works);
        for (JsonNode lt : seed.path("location_types")) {
            LocationType t = new LocationType();
            t.id = lt.path("id").asInt();
            t.name = lt.path("name").asText();
            t.custom = lt.path("custom").asBoolean(false);
            t.creatorId = lt.path("creator_id").asInt(0);
            t.hazards = ids(lt.path("possible_hazards"));
            t.works = ids(lt.path("hazardous_works"));
            locationTypes.put(t.id, t);
        }
        for (JsonNode m : seed.path("media")) {
            String name = m.path("name").asText();
            // A seed media entry named "manual.pdf" is served at "/media/manual.pdf", and library
            // content names it by that bare name.
            files.put("/media/" + name, makeMedia(m));
        }
        for (JsonNode u : seed.path("users")) {
            User user = new User();
            user.id = u.path("id").asInt();
            // Guest users in the seed have no email or password. A non-text value is stored as
            // null rather than as "null".
            user.email = u.path("email").isTextual() ? u.path("email").asText() : null;
            user.password = u.path("password").isTextual() ? u.path("password").asText() : null;
            user.guest = u.path("guest").asInt(0);
            user.tutorialShowed = u.path("tutorial_showed").asInt(0);
            user.businessTypeId = u.path("business_type_id").asInt();
            // The user's industry is taken from the business type, so the seed must give each user
            // a known business_type_id.
            user.industryTypeId = businessTypes.get(user.businessTypeId).industryTypeId;
            user.createdAt = user.updatedAt = now;
            users.put(user.id, user);
            for (JsonNode token : u.path("tokens")) tokens.put(token.asText(), user.id);
        }
        for (JsonNode l : seed.path("locations")) {
            Location loc = new Location();
            loc.id = l.path("id").asInt();
            loc.userId = l.path("user_id").asInt();
            loc.typeId = l.path("location_type_id").asInt();
            loc.latitude = l.path("latitude").asDouble();
            loc.longitude = l.path("longitude").asDouble();
            // Every text field is put in the map, absent ones as null, so the JSON always carries
            // all keys in TEXT_FIELDS order.
            for (String f : TEXT_FIELDS) loc.texts.put(f, l.path(f).isTextual() ? l.path(f).asText() : null);
            loc.hazards = ids(l.path("possible_hazards"));
            loc.works = ids(l.path("hazardous_works"));
            locations.put(loc.id, loc);
            nextLocation = Math.max(nextLocation, loc.id + 1);
            for (JsonNode img : l.path("images")) {
                try {
                    // Seed pictures are generated 800×600 placeholders in the seed's colour,
                    // stored through the same path as uploads. addPicture makes the first one the
                    // default, and a later image flagged "default" overrides it.
                    int id = addPicture(loc, Media.picture(Media.placeholderPng(800, 600, Color.decode(img.path("color").asText()))));
                    if (img.path("default").asBoolean(false)) loc.defaultImage = id;
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (JsonNode c : seed.path("library")) {
            int categoryId = c.path("id").asInt();
            categories.put(categoryId, c.path("name").asText());
            for (JsonNode r : c.path("resources")) {
                Resource res = new Resource();
                res.id = r.path("id").asInt();
                res.categoryId = categoryId;
                res.name = r.path("name").asText();
                res.type = r.path("resource_type").asText();
                for (JsonNode item : r.path("content")) {
                    String s = item.asText();
                    // Content is either an absolute http(s) URL or the name of a seeded media
                    // file. Any other string stops the start with an error.
                    if (!s.startsWith("http://") && !s.startsWith("https://") && !files.containsKey("/media/" + s)) {
                        throw new IllegalStateException("seed: resource " + res.id + " names unknown media " + s);
                    }
                    res.content.add(s);
                }
                res.businessTypeIds.addAll(ids(r.path("business_type_ids")));
                resources.put(res.id, res);
            }
        }
        // max() of an empty set is 0, so with no seeded users the first registered id is 1. Ids
        // seen during loading are not reused.
        nextUser = max(users.keySet()) + 1;
        nextBusinessType = max(businessTypes.keySet()) + 1;
        nextLocationType = max(locationTypes.keySet()) + 1;
    }

    /**
     * Fills an id-to-name table and raises table.next past each id. For example, ids 3 and 7 leave
     * next at 8.
     */
    private static void loadTable(JsonNode list, Table table) {
        for (JsonNode n : list) {
            table.names.put(n.path("id").asInt(), n.path("name").asText());
            table.next = Math.max(table.next, n.path("id").asInt() + 1);
        }
    }

    /**
     * Reads a JSON array of ids. A missing node iterates as empty and gives an empty list.
     */
    private static List<Integer> ids(JsonNode list) {
        List<Integer> out = new ArrayList<>();
        for (JsonNode n : list) out.add(n.asInt());
        return out;
    }

    private static int max(Set<Integer> ids) {
        int max = 0;
        for (int id : ids) max = Math.max(max, id);
        return max;
    }

    /**
     * Builds one seed media file by its "kind". The title falls back to the name, and each kind
     * has defaults: 800×600 "#607D8B" images, and a 2-second 440 Hz audio tone.
     */
    private static Served makeMedia(JsonNode m) {
        String kind = m.path("kind").asText();
        String title = m.path("title").asText(m.path("name").asText());
        List<String> text = new ArrayList<>();
        for (JsonNode p : m.path("text")) text.add(p.asText());
        switch (kind) {
            case "image":
                return new Served(Media.placeholderPng(m.path("width").asInt(800), m.path("height").asInt(600),
                        Color.decode(m.path("color").asText("#607D8B"))), "image/png");
            case "pdf":
                Media.Section s = new Media.Section();
                s.title = m.path("subtitle").asText("");
                s.paragraphs.addAll(text);
                // The whole PDF is one untitled-by-default section holding the text paragraphs
                // under the title heading.
                return new Served(Media.pdf(title, List.of(s)), "application/pdf");
            case "text":
                return new Served(Media.html(title, text), "text/html; charset=utf-8");
            case "audio":
                return new Served(Media.wav(m.path("seconds").asDouble(2), m.path("hz").asDouble(440)), "audio/wav");
            case "video":
                return new Served(Media.mp4Placeholder(), "video/mp4");
            default:
                throw new IllegalStateException("seed: unknown media kind " + kind);
        }
    }

    /**
     * Null when nothing is served at that path. Paths are exact keys.
     */
    Served file(String path) {
        return files.get(path);
    }

    // ------------------------------------------------------------------ envelopes and helpers

    static ObjectNode envelope(String status, String message, JsonNode data) {
        // "data" is always an array, with one element or none. For example, ok("Profile updated",
        // user) gives {"status":..., "message":"Profile updated", "data":[user]}.
        ObjectNode o = NODES.objectNode();
        o.put("status", status);
        o.put("message", message);
        ArrayNode array = o.putArray("data");
        if (data != null) array.add(data);
        return o;
    }

    private static ObjectNode ok(String message, JsonNode data) {
        return envelope(StubServer.STATUS_SUCCESS, message, data);
    }

    /**
     * Failures go out with HTTP 200 and the failed status, so the app reads the refusal from the
     * envelope's message.
     */
    private static ApiError failed(String message) {
        return new ApiError(200, StubServer.STATUS_FAILED, message);
    }

    /**
     * Null for a missing key or JSON null. Any other value is turned into text, so a number 5
     * becomes "5".
     */
    private static String text(JsonNode node, String key) {
        JsonNode v = node.path(key);
        return v.isMissingNode() || v.isNull() ? null : v.asText();
    }

    /**
     * Whitespace-only text counts as empty, as does null.
     */
    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        // Local server time to the second, used for created_at and updated_at.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String url(String path) {
        return base + path;
    }

    /**
     * The query token is used unless it is blank; only then does the body's "token" count.
     */
    private static String tokenOf(StubServer.Request r) {
        String token = r.query.get("token");
        return empty(token) ? text(r.body, "token") : token;
    }

    /** The user of the request's token (query "token", else the body's "token"). */
    private User auth(StubServer.Request r) throws ApiError {
        // A missing token and an unknown token both give TOKEN_INCORRECT, with different messages.
        // A token whose user is gone is refused as well.
        String token = tokenOf(r);
        if (empty(token)) throw new ApiError(200, StubServer.TOKEN_INCORRECT, "No token was sent; please sign in");
        Integer id = tokens.get(token);
        if (id == null || !users.containsKey(id)) {
            throw new ApiError(200, StubServer.TOKEN_INCORRECT, "Token is not valid; please sign in again");
        }
        return users.get(id);
    }

    /** Like auth, for endpoints that also answer without a token. */
    private User optionalAuth(StubServer.Request r) throws ApiError {
        // A sent but unknown token is still refused rather than treated as no token, so a stale
        // sign-in shows up as an error.
        return empty(tokenOf(r)) ? null : auth(r);
    }

    private User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    private String issueToken(User u) {
        // A random UUID without dashes, 32 hex characters. Older tokens of the user stay valid.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    // ------------------------------------------------------------------ JSON views

    private ObjectNode businessTypeJson(BusinessType bt) {
        ObjectNode o = NODES.objectNode();
        o.put("id", bt.id);
        o.put("name", bt.name);
        o.put("industry_type_id", bt.industryTypeId);
        o.put("custom", bt.custom);
        // deleted is always 0, since no business type is ever removed here.
        o.put("deleted", 0);
        o.put("creator_id", bt.creatorId);
        o.put("created_at", bt.createdAt);
        o.put("updated_at", bt.updatedAt);
        return o;
    }

    private ObjectNode wsUser(User u, String token) {
        ObjectNode profile = NODES.objectNode();
        profile.put("id", u.id);
        profile.put("email", u.email);
        profile.put("industry_type_id", u.industryTypeId);
        // business_type_id is written as a string, unlike the numeric industry_type_id beside it.
        profile.put("business_type_id", String.valueOf(u.businessTypeId));
        profile.set("business_type", businessTypeJson(businessTypes.get(u.businessTypeId)));
        profile.put("guest", u.guest);
        profile.put("tutorial_showed", u.tutorialShowed);
        profile.put("updated_at", u.updatedAt);
        profile.put("created_at", u.createdAt);
        // The token is nested as {"token": {"token": ...}} inside the user object.
        profile.putObject("token").put("token", token);
        ObjectNode o = NODES.objectNode();
        o.set("user", profile);
        return o;
    }

    /**
     * Expands ids to {id, name} objects in list order. An id missing from the table gets a null
     * name.
     */
    private static ArrayNode named(List<Integer> ids, Table table) {
        ArrayNode a = NODES.arrayNode();
        for (int id : ids) {
            ObjectNode o = a.addObject();
            o.put("id", id);
            o.put("name", table.names.get(id));
        }
        return a;
    }

    private ObjectNode locationTypeJson(LocationType t) {
        ObjectNode o = NODES.objectNode();
        o.put("id", t.id);
        o.put("name", t.name);
        o.put("custom", t.custom);
        o.set("possible_hazards", named(t.hazards, hazards));
        o.set("hazardous_works", named(t.works, works));
        return o;
    }

    private ObjectNode imageJson(Image img, boolean isDefault) {
        ObjectNode o = NODES.objectNode();
        o.put("id", img.id);
        o.put("filepath", url(img.file));
        o.put("thumbpath", url(img.thumb));
        o.put("width", img.width);
        o.put("height", img.height);
        o.put("default", isDefault);
        return o;
    }

    /** "default_image" holds the default picture, "images" the others. */
    private ObjectNode locationJson(Location l) {
        ObjectNode o = NODES.objectNode();
        o.put("id", l.id);
        o.put("latitude", l.latitude);
        o.put("longitude", l.longitude);
        for (String f : TEXT_FIELDS) o.put(f, l.texts.get(f));
        o.put("location_type_id", l.typeId);
        o.set("location_type", locationTypeJson(locationTypes.get(l.typeId)));
        o.set("possible_hazards", named(l.hazards, hazards));
        o.set("hazardous_works", named(l.works, works));
        ArrayNode others = o.putArray("images");
        // Both keys are arrays: "default_image" holds at most one picture and "images" the rest,
        // in upload order.
        ArrayNode defaults = o.putArray("default_image");
        for (int id : l.images) {
            boolean isDefault = l.defaultImage != null && l.defaultImage == id;
            (isDefault ? defaults : others).add(imageJson(images.get(id), isDefault));
        }
        return o;
    }

    private ObjectNode locationById(Location l) {
        ObjectNode o = NODES.objectNode();
        o.set("location", locationJson(l));
        return o;
    }

    // ------------------------------------------------------------------ users

    /** Credentials (email and password) sign in with a new token; a token body signs in with that token. */
    ObjectNode authorize(StubServer.Request r) throws ApiError {
        JsonNode b = r.body;
        // Either key being present selects the credentials path, even if the other is missing;
        // that case fails with the prompt rather than falling back to the token.
        if (b.has("email") || b.has("password")) {
            String email = text(b, "email");
            String password = text(b, "password");
            if (empty(email) || empty(password)) throw failed("Please enter your email and password");
            User u = byEmail(email);
            // Email matches ignoring case and surrounding spaces, while the password must match
            // exactly. An unknown email and a wrong password give the same message.
            if (u == null || !password.equals(u.password)) throw failed("Wrong email or password");
            return ok("Signed in as " + u.email, wsUser(u, issueToken(u)));
        }
        User u = auth(r);
        // Signing in with a token returns that same token, not a new one.
        return ok("Signed in" + (u.email != null ? " as " + u.email : " as guest"), wsUser(u, tokenOf(r)));
    }

    /** Without email and password the new user is a guest. */
    ObjectNode register(StubServer.Request r) throws ApiError {
        JsonNode b = r.body;
        String email = text(b, "email");
        String password = text(b, "password");
        String confirmation = text(b, "password_confirmation");
        // Only a body with both email and password blank makes a guest. For example, an email with
        // no password fails with "Please enter a password".
        boolean guest = empty(email) && empty(password);
        if (!guest) {
            if (empty(email) || !email.contains("@")) throw failed("Please enter a valid email");
            if (empty(password)) throw failed("Please enter a password");
            // The confirmation is only compared when it is sent.
            if (confirmation != null && !confirmation.equals(password)) throw failed("The passwords do not match");
            if (byEmail(email) != null) throw failed("The email " + email.trim() + " is already registered");
        }
        // Checked before the user exists, so user is null and custom business types of any user
        // are refused. A new custom name is created in applyBusinessType.
        BusinessTypeChoice choice = chooseBusinessType(b, null);
        if (choice == null) throw failed("Please select an industry type and a business type");
        User u = new User();
        // The id is taken only after every check has passed, so a refused registration uses up no
        // id.
        u.id = nextUser++;
        u.guest = guest ? 1 : 0;
        u.email = guest ? null : email.trim();
        u.password = guest ? null : password;
        u.createdAt = u.updatedAt = now();
        applyBusinessType(u, choice);
        users.put(u.id, u);
        return ok(guest ? "Registered as guest" : "Registered " + u.email, wsUser(u, issueToken(u)));
    }

    ObjectNode updateUser(StubServer.Request r) throws ApiError {
        User u = auth(r);
        JsonNode b = r.body;
        String email = text(b, "email");
        // Sending one's own email again, in any case, skips the format and duplicate checks.
        if (!empty(email) && !email.trim().equalsIgnoreCase(u.email)) {
            if (!email.contains("@")) throw failed("Please enter a valid email");
            if (byEmail(email) != null) throw failed("The email " + email.trim() + " is already registered");
        }
        String password = text(b, "password");
        String confirmation = text(b, "password_confirmation");
        if (!empty(password) && confirmation != null && !confirmation.equals(password)) {
            throw failed("The passwords do not match");
        }
        // Run before any field is assigned, so a refused business type leaves the whole profile
        // unchanged.
        BusinessTypeChoice choice = chooseBusinessType(b, u);
        if (!empty(email)) u.email = email.trim();
        if (!empty(password)) u.password = password;
        // asInt(u.guest) keeps the old value when the sent value cannot be read as a number.
        if (b.has("guest")) u.guest = b.path("guest").asInt(u.guest);
        if (b.has("tutorial_showed")) u.tutorialShowed = b.path("tutorial_showed").asInt(u.tutorialShowed);
        if (choice != null) applyBusinessType(u, choice);
        u.updatedAt = now();
        return ok("Profile updated", wsUser(u, tokenOf(r)));
    }

    /**
     * business_type_id (above 0) picks a known business type; a business_type object without id names a
     * custom one; industry_type_id alone picks that industry's default. Null when none is given.
     */
    private BusinessTypeChoice chooseBusinessType(JsonNode b, User user) throws ApiError {
        BusinessTypeChoice c = new BusinessTypeChoice();
        int id = b.path("business_type_id").asInt(0);
        JsonNode object = b.path("business_type");
        // A business_type object with an id acts like business_type_id, which wins when both are
        // above 0.
        if (id <= 0 && object.isObject()) id = object.path("id").asInt(0);
        if (id > 0) {
            BusinessType bt = businessTypes.get(id);
            // Another user's custom business type is reported as unknown, the same as a missing
            // id.
            if (bt == null || (bt.custom == 1 && (user == null || bt.creatorId != user.id))) {
                throw failed("Unknown business type " + id);
            }
            c.id = id;
            c.industryTypeId = bt.industryTypeId;
            return c;
        }
        int industry = b.path("industry_type_id").asInt(0);
        if (object.isObject()) {
            String name = text(object, "name");
            if (empty(name)) throw failed("Please enter a name for the business type");
            // The object's own industry_type_id wins over the top-level one. For example,
            // {"industry_type_id":2, "business_type":{"name":"Bakery","industry_type_id":3}} names
            // "Bakery" in industry 3.
            industry = object.path("industry_type_id").asInt(industry);
            if (!industryTypes.containsKey(industry)) throw failed("Unknown industry type " + industry);
            c.customName = name.trim();
            c.industryTypeId = industry;
            return c;
        }
        if (industry > 0) {
            IndustryType it = industryTypes.get(industry);
            if (it == null) throw failed("Unknown industry type " + industry);
            c.id = it.defaultBusinessTypeId;
            c.industryTypeId = industry;
            return c;
        }
        return null;
    }

    /** A custom name reuses the user's own custom business type of that name, or makes one. */
    private void applyBusinessType(User u, BusinessTypeChoice c) {
        Integer id = c.id;
        if (id == null) {
            // A match needs the same creator, the same industry and the same name ignoring case.
            // Sending "bakery" after "Bakery" reuses the first type instead of making a second.
            for (BusinessType bt : businessTypes.values()) {
                if (bt.custom == 1 && bt.creatorId == u.id && bt.industryTypeId == c.industryTypeId
                        && bt.name.equalsIgnoreCase(c.customName)) id = bt.id;
            }
        }
        if (id == null) {
            BusinessType bt = new BusinessType();
            bt.id = nextBusinessType++;
            bt.name = c.customName;
            bt.industryTypeId = c.industryTypeId;
            bt.custom = 1;
            bt.creatorId = u.id;
            bt.createdAt = bt.updatedAt = now();
            businessTypes.put(bt.id, bt);
            id = bt.id;
        }
        u.businessTypeId = id;
        // The industry is taken from the choice, so it always agrees with the business type just
        // set.
        u.industryTypeId = c.industryTypeId;
    }

    /** The new password goes to the server's log (System.out) in place of a mail. */
    ObjectNode restorePassword(StubServer.Request r) throws ApiError {
        // The email comes from the query string, not the body.
        String email = r.query.get("email");
        if (empty(email)) throw failed("Please enter your email");
        User u = byEmail(email);
        if (u == null) throw failed("There is no account with the email " + email.trim());
        StringBuilder password = new StringBuilder();
        // Eight characters, four lowercase letters then four digits, such as "kqzb4071". They
        // replace the old password at once.
        for (int i = 0; i < 4; i++) password.append((char) ('a' + RANDOM.nextInt(26)));
        for (int i = 0; i < 4; i++) password.append((char) ('0' + RANDOM.nextInt(10)));
        u.password = password.toString();
        u.updatedAt = now();
        System.out.println("[stub server] password reset: new password for " + u.email + " is " + u.password);
        String message = "A new password has been sent to " + u.email;
        // The message is returned both as the envelope message and as the single data element.
        return ok(message, NODES.textNode(message));
    }

    // ------------------------------------------------------------------ industry and location types

    ObjectNode industryTypes(StubServer.Request r) throws ApiError {
        User viewer = optionalAuth(r);
        ArrayNode list = NODES.arrayNode();
        for (IndustryType it : industryTypes.values()) {
            ObjectNode o = list.addObject();
            o.put("id", it.id);
            o.put("name", it.name);
            // "default" is the position of the default within the seeded business types, or -1 if
            // it is not among them. The user's custom types are appended after the seeded ones, so
            // the index stays valid.
            o.put("default", it.businessTypeIds.indexOf(it.defaultBusinessTypeId));
            ArrayNode bts = o.putArray("business_types");
            for (int id : it.businessTypeIds) bts.add(businessTypeJson(businessTypes.get(id)));
            if (viewer != null) {
                for (BusinessType bt : businessTypes.values()) {
                    if (bt.custom == 1 && bt.creatorId == viewer.id && bt.industryTypeId == it.id) bts.add(businessTypeJson(bt));
                }
            }
        }
        ObjectNode data = NODES.objectNode();
        data.set("industry_types", list);
        return ok(list.size() + " industry types", data);
    }

    /** The common types, then the signed-in user's custom ones. */
    ObjectNode locationTypes(StubServer.Request r) throws ApiError {
        User viewer = optionalAuth(r);
        ArrayNode list = NODES.arrayNode();
        for (LocationType t : locationTypes.values()) {
            // Types with custom false are listed for everyone. Custom ones are listed only to
            // their creator, and only with a token.
            if (!t.custom || (viewer != null && t.creatorId == viewer.id)) list.add(locationTypeJson(t));
        }
        ObjectNode data = NODES.objectNode();
        data.set("location_types", list);
        return ok(list.size() + " location types", data);
    }

    private LocationType visibleType(int id, User u) throws ApiError {
        LocationType t = locationTypes.get(id);
        // Another user's custom type is refused with the same message as a missing id.
        if (t == null || (t.custom && t.creatorId != u.id)) throw failed("Unknown location type " + id);
        return t;
    }

    // ------------------------------------------------------------------ locations

    private Location own(User u, int id) throws ApiError {
        Location l = locations.get(id);
        // Another user's location is reported as not existing, so ids of other users cannot be
        // told apart from free ones.
        if (l == null || l.userId != u.id) throw failed("There is no location " + id);
        return l;
    }

    ObjectNode locations(StubServer.Request r) throws ApiError {
        User u = auth(r);
        ArrayNode list = NODES.arrayNode();
        // Only the caller's locations, in creation order.
        for (Location l : locations.values()) if (l.userId == u.id) list.add(locationJson(l));
        ObjectNode data = NODES.objectNode();
        data.set("locations", list);
        return ok(list.size() + " locations", data);
    }

    ObjectNode location(StubServer.Request r, int id) throws ApiError {
        return ok("Location " + id, locationById(own(auth(r), id)));
    }

    ObjectNode createLocation(StubServer.Request r) throws ApiError {
        User u = auth(r);
        LocationInput in = readLocation(r.body, u);
        // Creation needs a type: a visible location_type_id, or a location_type object with an id
        // or a name. Position fields are optional and default to 0.0.
        if (in.typeId == null && in.customTypeName == null) throw failed("Please select the type of the confined space");
        Location l = new Location();
        l.id = nextLocation++;
        l.userId = u.id;
        // Pre-fills every text key with null so the JSON keeps all keys in TEXT_FIELDS order.
        // putAll in applyLocation then overwrites values without changing that order.
        for (String f : TEXT_FIELDS) l.texts.put(f, null);
        applyLocation(l, in, u);
        locations.put(l.id, l);
        return ok("Location " + l.id + " created", locationById(l));
    }

    /** Keys left out of the body keep their values; default_image names the new default picture. */
    ObjectNode updateLocation(StubServer.Request r, int id) throws ApiError {
        User u = auth(r);
        Location l = own(u, id);
        LocationInput in = readLocation(r.body, u);
        // The default is checked against the pictures stored before this request, so it cannot
        // name a picture sent in the same body; those get their ids only in applyLocation.
        if (in.defaultImage != null && !l.images.contains(in.defaultImage)) {
            throw failed("Location " + id + " has no image " + in.defaultImage);
        }
        applyLocation(l, in, u);
        if (in.defaultImage != null) l.defaultImage = in.defaultImage;
        return ok("Location " + id + " updated", locationById(l));
    }

    ObjectNode deleteLocation(StubServer.Request r, int id) throws ApiError {
        Location l = own(auth(r), id);
        // The location's pictures and thumbnails stop being served. Custom types and hazard names
        // it created stay in the store.
        for (int imageId : l.images) removeFiles(images.remove(imageId));
        locations.remove(id);
        return ok("Location " + id + " deleted", NODES.booleanNode(true));
    }

    ObjectNode addImage(StubServer.Request r, int id) throws ApiError {
        Location l = own(auth(r), id);
        String data = text(r.body, "base64_data");
        if (empty(data)) throw failed("No image was sent");
        // The picture is appended, and it becomes the default only when the location had none.
        addPicture(l, decode(data, "The image"));
        return ok("Image added to location " + id, locationById(l));
    }

    /** Deleting the default picture makes the first remaining one the default. */
    ObjectNode deleteImage(StubServer.Request r, int id, int imageId) throws ApiError {
        Location l = own(auth(r), id);
        // Integer.valueOf makes List.remove take the object. With a plain int it would remove by
        // position, so imageId 2 would drop the third entry.
        if (!l.images.remove(Integer.valueOf(imageId))) throw failed("Location " + id + " has no image " + imageId);
        removeFiles(images.remove(imageId));
        // With images [4, 7, 9] and default 4, deleting 4 makes 7 the default. Deleting the last
        // picture leaves no default.
        if (l.defaultImage != null && l.defaultImage == imageId) l.defaultImage = l.images.isEmpty() ? null : l.images.get(0);
        return ok("Image " + imageId + " deleted", locationById(l));
    }

    private static Media.Picture decode(String base64, String what) throws ApiError {
        try {
            return Media.fromBase64(base64);
        } catch (IOException e) {
            // what is the start of the message, for example "Image 2" for the second picture of a
            // location body.
            throw failed(what + " is not a picture the server can read");
        }
    }

    /** Stores the picture and its thumbnail as served files; the first picture becomes the default. */
    private int addPicture(Location l, Media.Picture p) {
        Image img = new Image();
        img.id = nextImage++;
        img.width = p.width;
        img.height = p.height;
        // Ids are shared by all locations, so paths never clash. For example, the fifth picture
        // ever stored as a JPEG is served at /files/images/5.jpg with /files/thumbs/5.png.
        img.file = "/files/images/" + img.id + "." + p.ext;
        img.thumb = "/files/thumbs/" + img.id + ".png";
        files.put(img.file, new Served(p.data, p.ext.equals("png") ? "image/png" : "image/jpeg"));
        files.put(img.thumb, new Served(p.thumb, "image/png"));
        images.put(img.id, img);
        l.images.add(img.id);
        if (l.defaultImage == null) l.defaultImage = img.id;
        return img.id;
    }

    private void removeFiles(Image img) {
        files.remove(img.file);
        files.remove(img.thumb);
    }

    /** Checks a location body; nothing in the store changes here. */
    private LocationInput readLocation(JsonNode b, User u) throws ApiError {
        LocationInput in = new LocationInput();
        // Only JSON numbers count: a string "51.5" is ignored and the old position stays.
        if (b.path("latitude").isNumber()) in.latitude = b.path("latitude").asDouble();
        if (b.path("longitude").isNumber()) in.longitude = b.path("longitude").asDouble();
        // A key that is present with null or blank text still goes into the map, so sending
        // "comments": null clears the field.
        for (String f : TEXT_FIELDS) if (b.has(f)) in.texts.put(f, text(b, f));
        JsonNode typeId = b.path("location_type_id");
        JsonNode type = b.path("location_type");
        // A textual id such as "5" is read as 5. Text that is not a number reads as 0, which
        // visibleType refuses unless a type 0 exists.
        if (typeId.isNumber() || typeId.isTextual()) {
            in.typeId = visibleType(typeId.asInt(), u).id;
        } else if (type.isObject()) {
            if (type.path("id").asInt(0) > 0) {
                in.typeId = visibleType(type.path("id").asInt(), u).id;
            } else {
                String name = text(type, "name");
                if (empty(name)) throw failed("Please enter a name for the custom type");
                in.customTypeName = name.trim();
            }
        }
        in.hazards = readNamed(b.path("possible_hazards"), hazards);
        in.works = readNamed(b.path("hazardous_works"), works);
        JsonNode pictures = b.path("images");
        // Blank entries are skipped. Each other entry is decoded here, so one unreadable picture
        // refuses the whole body before any picture is stored.
        for (int i = 0; i < pictures.size(); i++) {
            if (!empty(pictures.get(i).asText())) in.pictures.add(decode(pictures.get(i).asText(), "Image " + (i + 1)));
        }
        JsonNode defaultImage = b.path("default_image");
        // Read as a number or numeric text, and checked against the location only in
        // updateLocation.
        if (defaultImage.isNumber() || defaultImage.isTextual()) in.defaultImage = defaultImage.asInt();
        return in;
    }

    /** Known entries by id; entries without id (typed as "Other") by name. Null when the key is absent. */
    private static List<Object> readNamed(JsonNode list, Table table) throws ApiError {
        // An absent or non-array key gives null, so applyLocation keeps the old list. An empty
        // array gives an empty list, which clears it.
        if (!list.isArray()) return null;
        List<Object> out = new ArrayList<>();
        for (JsonNode n : list) {
            int id = n.path("id").asInt(0);
            if (id > 0) {
                // An unknown id refuses the body. An entry with neither an id above 0 nor a name
                // is dropped silently.
                if (!table.names.containsKey(id)) throw failed("Unknown " + table.what + " " + id);
                out.add(id);
            } else if (!empty(text(n, "name"))) {
                out.add(text(n, "name").trim());
            }
        }
        return out;
    }

    private static List<Integer> resolveNamed(List<Object> items, Table table) {
        // The LinkedHashSet drops repeats and keeps first-seen order. For example, with "Gas"
        // unknown and next at 12, ["Gas", 3, "gas"] gives [12, 3], because the second "gas"
        // matches the 12 just added.
        Set<Integer> ids = new LinkedHashSet<>();
        for (Object item : items) {
            if (item instanceof Integer) {
                ids.add((Integer) item);
                continue;
            }
            Integer found = null;
            for (Map.Entry<Integer, String> e : table.names.entrySet()) {
                // Matching ignores case. If several entries share a name, the last one in table
                // order is taken.
                if (e.getValue().equalsIgnoreCase((String) item)) found = e.getKey();
            }
            if (found == null) {
                // A new name is added to the shared table, so later locations and PDFs can find it
                // by id.
                found = table.next++;
                table.names.put(found, (String) item);
            }
            ids.add(found);
        }
        return new ArrayList<>(ids);
    }

    /** A custom type name reuses the user's own custom type of that name, or makes one. */
    private void applyLocation(Location l, LocationInput in, User u) {
        if (in.latitude != null) l.latitude = in.latitude;
        if (in.longitude != null) l.longitude = in.longitude;
        l.texts.putAll(in.texts);
        // A type id takes precedence. Otherwise a custom name is reused or created, with the same
        // matching rules as applyBusinessType.
        if (in.typeId != null) {
            l.typeId = in.typeId;
        } else if (in.customTypeName != null) {
            LocationType custom = null;
            for (LocationType t : locationTypes.values()) {
                if (t.custom && t.creatorId == u.id && t.name.equalsIgnoreCase(in.customTypeName)) custom = t;
            }
            if (custom == null) {
                custom = new LocationType();
                custom.id = nextLocationType++;
                custom.name = in.customTypeName;
                custom.custom = true;
                custom.creatorId = u.id;
                locationTypes.put(custom.id, custom);
            }
            l.typeId = custom.id;
        }
        // Null lists leave the location's hazards or works untouched; see readNamed.
        if (in.hazards != null) l.hazards = resolveNamed(in.hazards, hazards);
        if (in.works != null) l.works = resolveNamed(in.works, works);
        // New pictures are appended. The first becomes the default only if the location had none.
        for (Media.Picture p : in.pictures) addPicture(l, p);
    }

    // ------------------------------------------------------------------ shares

    /** A PDF of the location's data and pictures, served under a new URL. */
    ObjectNode share(StubServer.Request r, int id) throws ApiError {
        Location l = own(auth(r), id);
        String type = r.query.get("share_type");
        // share_type must be "pdf" in any case. A missing parameter fails with "Share type null".
        if (!"pdf".equalsIgnoreCase(type)) throw failed("Share type " + type + " is not supported; use pdf");
        // The location's details text names the PDF, or "location-7" for id 7 when details is
        // blank.
        String name = empty(l.texts.get("details")) ? "location-" + l.id : l.texts.get("details");
        // Each call makes a new PDF at a new path. Earlier share URLs stay served, because files
        // is never cleared of shares.
        String path = servePdf(name, Media.pdf("Confined space: " + name, List.of(section(l))));
        return ok("PDF of location " + id, shareUrl(path));
    }

    /** A PDF of all the user's locations. */
    ObjectNode locationsPdf(StubServer.Request r) throws ApiError {
        User u = auth(r);
        List<Media.Section> sections = new ArrayList<>();
        for (Location l : locations.values()) if (l.userId == u.id) sections.add(section(l));
        int count = sections.size();
        // With no locations, the PDF still has one section saying so. The reply reports the true
        // count, 0.
        if (count == 0) {
            Media.Section none = new Media.Section();
            none.title = "No confined spaces recorded yet.";
            sections.add(none);
        }
        String who = u.email != null ? u.email : "guest " + u.id;
        String path = servePdf("confined-spaces", Media.pdf("Confined spaces inventory of " + who, sections));
        return ok("PDF of " + count + " locations", shareUrl(path));
    }

    private ObjectNode shareUrl(String path) {
        ObjectNode o = NODES.objectNode();
        o.put("share_url", url(path));
        return o;
    }

    private String servePdf(String name, byte[] pdf) {
        // Runs of other characters become one dash, and dashes at the ends are cut. For example,
        // "Tank #3 (north)" becomes "Tank-3-north", giving "/files/shares/1/Tank-3-north.pdf" for
        // the first share.
        String slug = name.replaceAll("[^A-Za-z0-9_-]+", "-").replaceAll("^-+|-+$", "");
        // The counter in the path keeps equal names apart. A name with no usable characters is
        // served as share.pdf.
        String path = "/files/shares/" + nextShare++ + "/" + (slug.isEmpty() ? "share" : slug) + ".pdf";
        files.put(path, new Served(pdf, "application/pdf"));
        return path;
    }

    private Media.Section section(Location l) {
        Media.Section s = new Media.Section();
        LocationType t = locationTypes.get(l.typeId);
        s.title = t.name + (empty(l.texts.get("details")) ? "" : ": " + l.texts.get("details"));
        // Rows go in the order type, position, the TEXT_FIELDS values, then hazards and works.
        // Unfilled text values are null here and appear empty in the PDF.
        s.rows.add(new String[]{"Type of confined space", t.name + (t.custom ? " (custom)" : "")});
        s.rows.add(new String[]{"Position", l.latitude + ", " + l.longitude});
        for (int i = 0; i < TEXT_FIELDS.length; i++) s.rows.add(new String[]{LABELS[i], l.texts.get(TEXT_FIELDS[i])});
        s.rows.add(new String[]{"Possible hazards", joined(l.hazards, hazards)});
        s.rows.add(new String[]{"Hazardous works", joined(l.works, works)});
        // The default picture is moved to the front. remove(Object) is used here because
        // defaultImage is an Integer.
        List<Integer> ordered = new ArrayList<>(l.images);
        if (l.defaultImage != null) {
            ordered.remove(l.defaultImage);
            ordered.add(0, l.defaultImage);
        }
        // The stored bytes of each picture, not its thumbnail, go into the PDF.
        for (int id : ordered) s.images.add(files.get(images.get(id).file).data);
        return s;
    }

    private static String joined(List<Integer> ids, Table table) {
        List<String> names = new ArrayList<>();
        // Names in the location's list order, joined with ", ".
        for (int id : ids) names.add(table.names.get(id));
        return String.join(", ", names);
    }

    // ------------------------------------------------------------------ library (plain JSON arrays)

    ArrayNode libraryList() {
        // Categories in seed order as id and name pairs. This list needs no token.
        ArrayNode list = NODES.arrayNode();
        for (Map.Entry<Integer, String> c : categories.entrySet()) {
            ObjectNode o = list.addObject();
            o.put("id", c.getKey());
            o.put("name", c.getValue());
        }
        return list;
    }

    /**
     * The category's resources for everyone plus those for the business type; a custom business type
     * also gets those of its industry's default business type.
     */
    ArrayNode resources(StubServer.Request r) throws ApiError {
        // A missing or non-numeric parameter makes parseInt throw, which becomes a 400 error. An
        // unknown category gives 404.
        int category = intParam(r, "category");
        int businessTypeId = intParam(r, "business_type_id");
        if (!categories.containsKey(category)) throw new ApiError(404, StubServer.STATUS_FAILED, "There is no library category " + category);
        List<Integer> wanted = new ArrayList<>(Arrays.asList(businessTypeId));
        BusinessType bt = businessTypes.get(businessTypeId);
        // For a custom business type 40 whose industry's default is 7, wanted becomes [40, 7].
        // That industry lookup expects the business type's industry to exist.
        if (bt != null && bt.custom == 1) wanted.add(industryTypes.get(bt.industryTypeId).defaultBusinessTypeId);
        ArrayNode list = NODES.arrayNode();
        for (Resource res : resources.values()) {
            if (res.categoryId != category) continue;
            boolean match = res.businessTypeIds.isEmpty();
            // A resource matches when it lists no business types or lists any id in wanted.
            for (int id : wanted) match |= res.businessTypeIds.contains(id);
            if (!match) continue;
            ObjectNode o = list.addObject();
            o.put("id", res.id);
            o.put("name", res.name);
            o.put("resource_type", res.type);
            ArrayNode content = o.putArray("content");
            // Bare media names become absolute URLs under /media/. Absolute http(s) URLs are
            // passed through unchanged.
            for (String c : res.content) content.add(c.startsWith("http://") || c.startsWith("https://") ? c : url("/media/" + c));
        }
        return list;
    }

    private static int intParam(StubServer.Request r, String name) throws ApiError {
        try {
            // Integer.parseInt(null) also throws NumberFormatException, so an absent parameter
            // lands in the same 400 reply as a malformed one.
            return Integer.parseInt(r.query.get(name));
        } catch (NumberFormatException e) {
            throw new ApiError(400, StubServer.STATUS_FAILED, "The query parameter " + name + " must be a number");
        }
    }
}
