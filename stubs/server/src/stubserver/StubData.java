/* Part of the server stand-ins (stubs/server): their data. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The servers' data: stubs/server/data.json read at start (users, orgs, apps, versions, images,
 * to-dos, meetings, attachments, systems), the files it names (paths relative to the data file's
 * folder), and what changes while running (passwords, uploaded files), kept in memory only.
 */
final class StubData {

    final File dir;
    final JsonObject root;
    /** Uploaded bytes by "store/id/field", e.g. "base/personSetup/ps1001/photoData". */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    StubData(File dir) throws IOException {
        this.dir = dir;
        String text = new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8);
        this.root = JsonParser.parseString(text).getAsJsonObject();
    }

    JsonObject server() {
        return root.getAsJsonObject("server");
    }

    List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = root.getAsJsonArray(name);
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The record of a list whose field equals value, or null. */
    JsonObject find(String listName, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : list(listName)) {
            if (value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    byte[] readFile(String relativePath) throws IOException {
        File file = new File(dir, relativePath);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    // ---- orgs ----

    JsonObject org(String id) {
        return find("orgs", "id", id);
    }

    /** The orgs from the level-1 org down to org id (empty for an unknown id). */
    List<JsonObject> orgPath(String id) {
        List<JsonObject> path = new ArrayList<>();
        JsonObject org = org(id);
        while (org != null && path.size() < 20) {
            path.add(0, org);
            org = org(str(org, "parentId"));
        }
        return path;
    }

    String orgFullId(String id) {
        return join(orgPath(id), "id");
    }

    String orgFullName(String id) {
        return join(orgPath(id), "name");
    }

    private static String join(List<JsonObject> orgs, String field) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject o : orgs) {
            sb.append(sb.length() == 0 ? "" : "-").append(str(o, field));
        }
        return sb.toString();
    }

    /** True when org id is ancestor or the org itself. */
    boolean orgWithin(String id, String ancestor) {
        for (JsonObject o : orgPath(id)) {
            if (str(o, "id").equals(ancestor)) {
                return true;
            }
        }
        return false;
    }

    /** The level-1 org of a unit (orgCode). */
    JsonObject rootOrg(String orgCode) {
        for (JsonObject o : list("orgs")) {
            if ("-1".equals(str(o, "parentId")) && orgCode != null && orgCode.equals(str(o, "orgCode"))) {
                return o;
            }
        }
        return null;
    }

    /** An org as ContactOrgVo: its full name and level worked out from the tree. */
    JsonObject orgVo(JsonObject org) {
        JsonObject vo = new JsonObject();
        String id = str(org, "id");
        vo.addProperty("id", id);
        vo.addProperty("name", str(org, "name"));
        vo.addProperty("orgFullName", orgFullName(id));
        vo.addProperty("orderNo", str(org, "orderNo"));
        vo.addProperty("parentId", str(org, "parentId"));
        vo.addProperty("personSetupId", str(org, "personSetupId"));
        vo.addProperty("orgLevel", orgPath(id).size());
        vo.addProperty("status", org.get("status").getAsInt());
        return vo;
    }

    // ---- users ----

    JsonObject userByAccount(String account) {
        return find("users", "account", account);
    }

    JsonObject userByMobile(String mobile) {
        return find("users", "mobilephone", mobile);
    }

    JsonObject userByPersonSetupId(String personSetupId) {
        return find("users", "personSetupId", personSetupId);
    }

    /** The unit (orgCode) of a user: that of the level-1 org above the user's org. */
    String orgCodeOf(JsonObject user) {
        List<JsonObject> path = orgPath(str(user, "parentid"));
        return path.isEmpty() ? null : str(path.get(0), "orgCode");
    }

    /**
     * A user as the app's contact (data.entity.User): JSON names are that entity's property
     * names; the password, the post list and the chunked flag stay on the server.
     */
    JsonObject contact(JsonObject user) {
        JsonObject c = user.deepCopy();
        c.remove("password");
        c.remove("posts");
        c.remove("nickName");
        c.remove("chunked");
        c.addProperty("orgfullname", orgFullName(str(user, "parentid")));
        return c;
    }

    /** A user as the app's UserInfo, the payload of the login token. */
    JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("personSetupId", str(user, "personSetupId"));
        info.addProperty("personName", str(user, "name"));
        info.addProperty("personAccount", str(user, "account"));
        info.addProperty("personMobile", str(user, "mobilephone"));
        info.addProperty("personMail", str(user, "email"));
        info.addProperty("username", str(user, "account"));
        info.addProperty("nickName", str(user, "nickName") != null ? str(user, "nickName") : str(user, "name"));
        info.addProperty("photoName", str(user, "photoName"));
        info.addProperty("photoUpdateTime", str(user, "photoUpdateTime"));
        info.addProperty("orgCode", orgCodeOf(user));
        info.addProperty("openfireServer", str(server(), "openfireServer"));
        info.addProperty("openfireXmppDomain", str(server(), "openfireXmppDomain"));
        info.addProperty("h5indexUrl", str(server(), "h5indexUrl"));
        JsonArray staffList = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject();
            JsonObject staff = new JsonObject();
            staff.addProperty("orgFullId", orgFullId(str(post, "orgId")));
            staff.addProperty("orgFullName", orgFullName(str(post, "orgId")));
            staff.addProperty("positionName", str(post, "positionName"));
            staff.addProperty("positionType", post.get("positionType").getAsInt());
            staffList.add(staff);
        }
        info.add("staffList", staffList);
        return info;
    }

    // ---- querydata: the app's SearchField lists and orderBy ----

    /**
     * True when record passes every condition {compare, field, value} (the app's SearchFields,
     * all merged with AND). Numbers compare as numbers, anything else as text ("2099-12-31" >=
     * "2026-12-14").
     */
    static boolean matches(JsonObject record, JsonArray conditions) {
        for (JsonElement e : conditions) {
            JsonObject c = e.getAsJsonObject();
            if (!compare(str(record, str(c, "field")), str(c, "compare"), str(c, "value"))) {
                return false;
            }
        }
        return true;
    }

    /** actual op expected, op one of =, >, >= (those the app sends). */
    static boolean compare(String actual, String op, String expected) {
        if (actual == null || expected == null) {
            return false;
        }
        int cmp;
        try {
            cmp = Double.compare(Double.parseDouble(actual), Double.parseDouble(expected));
        } catch (NumberFormatException e) {
            cmp = actual.compareTo(expected);
        }
        switch (op) {
            case "=":
                return cmp == 0;
            case ">":
                return cmp > 0;
            case ">=":
                return cmp >= 0;
            default:
                throw new IllegalArgumentException("unknown compare: " + op);
        }
    }

    /** Sorts by an orderBy like "appCode asc" or "createTime desc, id asc" (blank: unsorted). */
    static void sort(List<JsonObject> records, String orderBy) {
        if (orderBy == null || orderBy.trim().isEmpty()) {
            return;
        }
        Comparator<JsonObject> comparator = null;
        for (String key : orderBy.split(",")) {
            String[] words = key.trim().split("\\s+");
            final String field = words[0];
            Comparator<JsonObject> one = new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    String x = str(a, field);
                    String y = str(b, field);
                    if (x == null || y == null) {
                        return x == null ? (y == null ? 0 : -1) : 1;
                    }
                    try {
                        return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
                    } catch (NumberFormatException e) {
                        return x.compareTo(y);
                    }
                }
            };
            if (words.length > 1 && "desc".equalsIgnoreCase(words[1])) {
                one = one.reversed();
            }
            comparator = comparator == null ? one : comparator.thenComparing(one);
        }
        Collections.sort(records, comparator);
    }
}
