/* Stand-in for the OA server the app talks to, which can't be had here. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The OA server stand-in (APP_URL, 127.0.0.1:18080): login with an RSA key pair made at start and
 * a signed JWT whose payload is the user's UserInfo, SMS and verify codes, password change, the
 * org/contact/app/version/image queries, to-dos and meetings, uploads and downloads, and the
 * XML servlet. Requests after login carry the token in the cookie ECWEB-JWTSSO-TOKEN; file
 * downloads, the login endpoints and the servlet need none.
 */
final class OaServer implements HttpHandler {

    static final String TOKEN_COOKIE = "ECWEB-JWTSSO-TOKEN";
    static final String SMS_COOKIE = "DYNAMIC_PASSWORD_SESSION_KEK";
    /** How long an SMS or verify code stays valid. */
    private static final long CODE_LIFE_MS = 5 * 60 * 1000L;
    private static final long TOKEN_LIFE_S = 2 * 24 * 3600L;
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern URL_SEARCH = Pattern.compile("^(\\w+)(>=|>|=):(.*)$");

    private final StubData data;
    /** Made in the background at start; requests that need it wait for it. */
    private final Future<KeyPair> rsa;
    private final byte[] jwtSecret = new byte[32];
    private final SecureRandom random = new SecureRandom();
    /** SMS login sessions by key: {mobile, code, expiry}. */
    private final Map<String, String[]> smsSessions = new HashMap<>();
    /** Password reset codes by account: {code, expiry}. */
    private final Map<String, String[]> verifyCodes = new HashMap<>();
    /** The uuids of the QR codes scanned. */
    private final Set<String> scans = new HashSet<>();

    OaServer(StubData data) {
        this.data = data;
        FutureTask<KeyPair> task = new FutureTask<>(() -> {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048, random);
            return generator.generateKeyPair();
        });
        Thread thread = new Thread(task, "stubserver-rsa");
        thread.setDaemon(true);
        thread.start();
        this.rsa = task;
        random.nextBytes(jwtSecret);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Http req = new Http(exchange);
            synchronized (this) {
                route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] msg = ("server error: " + e).getBytes(StandardCharsets.UTF_8);
            try {
                exchange.sendResponseHeaders(500, msg.length);
                exchange.getResponseBody().write(msg);
            } catch (IOException ignored) {
                // headers already sent
            }
        } finally {
            exchange.close();
        }
    }

    private void route(Http req) throws Exception {
        String p = req.path;
        switch (req.method + " " + p) {
            case "GET login/getRsaPublicKey":
                rsaPublicKey(req);
                return;
            case "POST formLogin":
                formLogin(req);
                return;
            case "GET login/getKaptchaImage":
                req.send(200, "image/png", kaptcha());
                return;
            case "GET login/sendSmsDynamicPassword":
                sendSms(req);
                return;
            case "POST userpwd/sendVerifyCode":
                sendVerifyCode(req);
                return;
            case "POST userpwd/modifyPassword":
                modifyPassword(req);
                return;
            case "POST servlet/OaService.servlet":
                servlet(req);
                return;
            case "GET base/personSetup/download":
            case "GET mpp/h5app/download":
            case "GET mpp/image/download":
            case "GET mpp/version/download":
                download(req, p.substring(0, p.length() - "/download".length()));
                return;
            default:
                break;
        }
        if ("GET".equals(req.method) && p.startsWith("h5/")) {
            staticPage(req);
            return;
        }
        // everything below answers a logged-in user only
        JsonObject user = tokenUser(req);
        boolean known = true;
        switch (req.method + " " + p) {
            case "GET base/organMgr/findAllOrganByOrgCode":
            case "GET ecoa/linkmanVo/findLinkManByOrgId":
            case "GET base/organMgr/findLinkManByOrgIdAndPersonSetupIds":
            case "POST hygl/myMeeting/listdata":
            case "POST workflow/wfTaskItem/listdata":
            case "POST mpp/h5app/querydata":
            case "POST mpp/version/querydata":
            case "POST mpp/image/querydata":
            case "POST ecoa/HomePage/getMytodoNumByModule":
            case "PUT base/personSetup/upload":
            case "GET login/scanLogin":
                break;
            default:
                known = false;
        }
        if (!known) {
            req.json(404, Http.result(404, "没有这个接口: " + req.method + " /" + p, null));
            return;
        }
        if (user == null) {
            req.json(401, Http.result(401, "未登录或登录已过期", null));
            return;
        }
        switch (p) {
            case "base/organMgr/findAllOrganByOrgCode":
                orgs(req);
                break;
            case "ecoa/linkmanVo/findLinkManByOrgId":
                linkMen(req, user);
                break;
            case "base/organMgr/findLinkManByOrgIdAndPersonSetupIds":
                linkMenByIds(req);
                break;
            case "hygl/myMeeting/listdata":
                meetings(req);
                break;
            case "workflow/wfTaskItem/listdata":
                todos(req, user);
                break;
            case "mpp/h5app/querydata":
                querydata(req, "apps");
                break;
            case "mpp/version/querydata":
                querydata(req, "versions");
                break;
            case "mpp/image/querydata":
                querydata(req, "images");
                break;
            case "ecoa/HomePage/getMytodoNumByModule":
                todoNumbers(req, user);
                break;
            case "base/personSetup/upload":
                uploadPortrait(req, user);
                break;
            default:
                scanLogin(req, user);
        }
    }

    // ---- login ----

    private void rsaPublicKey(Http req) throws Exception {
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("rsaPublicKey", Base64.getEncoder().encodeToString(rsa.get().getPublic().getEncoded()));
        req.json(200, Http.result(0, "成功", key));
    }

    private String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa.get().getPrivate());
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /**
     * username (query) and password (form body) come RSA-encrypted (encrypt=true). With an SMS
     * key cookie and a mobile as username it is an SMS login: the code sent to that mobile must
     * come as the password (the app's code field in SMS mode). The image kaptcha is not checked (the splash's
     * auto-login sends none).
     */
    private void formLogin(Http req) throws Exception {
        String username;
        String password;
        try {
            username = decrypt(req.param("username"));
            password = decrypt(req.field("password"));
        } catch (Exception e) {
            req.json(200, Http.result(1, "登录信息解密失败，请重新获取公钥", null));
            return;
        }
        JsonObject user;
        String smsKey = req.cookie(SMS_COOKIE);
        if (smsKey != null && MOBILE.matcher(username).matches()) {
            String[] session = smsSessions.get(smsKey);
            boolean valid = session != null && session[0].equals(username)
                    && Long.parseLong(session[2]) > System.currentTimeMillis()
                    && session[1].equals(password);
            if (!valid) {
                req.json(200, Http.result(1, "验证码错误或已过期", null));
                return;
            }
            smsSessions.remove(smsKey);
            System.clearProperty("stubserver.sms." + username);
            user = data.userByMobile(username);
        } else {
            user = data.userByAccount(username);
            if (user == null || !password.equals(StubData.str(user, "password"))) {
                req.json(200, Http.result(1, "用户名或密码错误", null));
                return;
            }
        }
        req.json(200, Http.result(0, "登录成功", token(user)));
    }

    /** A JWT (HS256) whose payload is the user's UserInfo plus iat/exp. */
    String token(JsonObject user) throws Exception {
        JsonObject payload = data.userInfo(user);
        long now = System.currentTimeMillis() / 1000;
        payload.addProperty("iat", now);
        payload.addProperty("exp", now + TOKEN_LIFE_S);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64.encodeToString(sign(head + "." + body));
    }

    private byte[] sign(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(jwtSecret, "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The user of a valid, unexpired token cookie, or null. */
    private JsonObject tokenUser(Http req) throws Exception {
        String jwt = req.cookie(TOKEN_COOKIE);
        String[] parts = jwt == null ? new String[0] : jwt.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        byte[] expected = sign(parts[0] + "." + parts[1]);
        byte[] actual;
        try {
            actual = Base64.getUrlDecoder().decode(parts[2]);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (!MessageDigest.isEqual(expected, actual)) {
            return null;
        }
        JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (payload.get("exp").getAsLong() < System.currentTimeMillis() / 1000) {
            return null;
        }
        return data.userByPersonSetupId(StubData.str(payload, "personSetupId"));
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private void sendSms(Http req) throws IOException {
        String mobile = req.param("mobile");
        JsonObject user = mobile == null ? null : data.userByMobile(mobile);
        if (user == null) {
            req.json(200, Http.result(1, "该手机号码未绑定用户", null));
            return;
        }
        String code = newCode();
        String key = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        smsSessions.put(key, new String[]{mobile, code, String.valueOf(System.currentTimeMillis() + CODE_LIFE_MS)});
        System.setProperty("stubserver.sms." + mobile, code);
        System.out.println("[stubserver] SMS code for " + mobile + ": " + code);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(SMS_COOKIE, key);
        req.json(200, Http.result(0, "验证码已发送", result));
    }

    private Map<String, Object> verifyInfo(JsonObject user) {
        String mobile = StubData.str(user, "mobilephone");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("mobile", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        info.put("pwdHint", StubData.str(data.server(), "pwdHint"));
        info.put("pwdLength", data.server().get("pwdLength").getAsInt());
        return info;
    }

    private void sendVerifyCode(Http req) throws IOException {
        String account = req.param("account");
        JsonObject user = data.userByAccount(account);
        if (user == null) {
            req.json(200, Http.result(1, "账号不存在", null));
            return;
        }
        if (!"sms".equals(req.param("receiveType"))) {
            req.json(200, Http.result(1, "不支持的接收方式: " + req.param("receiveType"), null));
            return;
        }
        String code = newCode();
        verifyCodes.put(account, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE_MS)});
        System.setProperty("stubserver.verify." + account, code);
        System.out.println("[stubserver] verify code for " + account + " (" + StubData.str(user, "mobilephone") + "): " + code);
        req.json(200, Http.result(0, "验证码已发送", verifyInfo(user)));
    }

    /** account in the query; newPw and verifyCode in the form body. */
    private void modifyPassword(Http req) throws IOException {
        String account = req.param("account");
        String newPw = req.field("newPw");
        JsonObject user = data.userByAccount(account);
        String[] code = account == null ? null : verifyCodes.get(account);
        if (user == null) {
            req.json(200, Http.result(1, "账号不存在", null));
        } else if (code == null || Long.parseLong(code[1]) < System.currentTimeMillis()
                || !code[0].equals(req.field("verifyCode"))) {
            req.json(200, Http.result(1, "验证码错误或已过期", null));
        } else if (newPw == null || newPw.length() < data.server().get("pwdLength").getAsInt()) {
            req.json(200, Http.result(1, StubData.str(data.server(), "pwdHint"), null));
        } else {
            user.addProperty("password", newPw);
            verifyCodes.remove(account);
            System.clearProperty("stubserver.verify." + account);
            System.out.println("[stubserver] password of " + account + " changed");
            req.json(200, Http.result(0, "密码修改成功", verifyInfo(user)));
        }
    }

    /** A QR code of a PC login page is a URL of this endpoint with its uuid; scanning confirms it. */
    private void scanLogin(Http req, JsonObject user) throws IOException {
        String uuid = req.param("uuid");
        if (uuid == null || uuid.isEmpty()) {
            req.json(200, Http.result(1, "无效的二维码", null));
        } else if (!scans.add(uuid)) {
            req.json(200, Http.result(1, "二维码已使用", null));
        } else {
            System.out.println("[stubserver] QR login " + uuid + " confirmed by " + StubData.str(user, "account"));
            req.json(200, Http.result(0, "扫码登录成功", null));
        }
    }

    /** A 4-digit image code drawn as seven-segment digits (needs no font). */
    private byte[] kaptcha() throws IOException {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF3FA));
        g.fillRect(0, 0, 120, 44);
        g.setStroke(new BasicStroke(1));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)).brighter());
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.setColor(new Color(0x1F4E9A));
        for (int d = 0; d < 4; d++) {
            int s = segments[random.nextInt(10)];
            int x = 12 + d * 26;
            int y = 8 + random.nextInt(4);
            int[][] lines = {{x, y, x + 14, y}, {x + 14, y, x + 14, y + 13}, {x + 14, y + 13, x + 14, y + 26},
                    {x, y + 26, x + 14, y + 26}, {x, y + 13, x, y + 26}, {x, y, x, y + 13}, {x, y + 13, x + 14, y + 13}};
            for (int i = 0; i < 7; i++) {
                if ((s & (1 << i)) != 0) {
                    g.drawLine(lines[i][0], lines[i][1], lines[i][2], lines[i][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- contacts ----

    private static Map<String, Object> listdata(Object list) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("listdata", list);
        return map;
    }

    private void orgs(Http req) throws IOException {
        String orgCode = req.param("orgCode");
        List<JsonObject> orgs = new ArrayList<>();
        for (JsonObject org : data.list("orgs")) {
            JsonObject root = data.orgPath(StubData.str(org, "id")).get(0);
            if (orgCode != null && orgCode.equalsIgnoreCase(StubData.str(root, "orgCode"))) {
                orgs.add(data.orgVo(org));
            }
        }
        StubData.sort(orgs, "orgLevel asc, orderNo asc");
        req.json(200, Http.result(0, "成功", listdata(orgs)));
    }

    /**
     * The users of org orgId (descend=true: of its sub-orgs too; no orgId: the caller's unit),
     * whose name, account, mobile or short number contains keyword.
     */
    private void linkMen(Http req, JsonObject caller) throws IOException {
        String orgId = req.param("orgId");
        if (orgId == null || orgId.isEmpty()) {
            JsonObject root = data.rootOrg(data.orgCodeOf(caller));
            orgId = StubData.str(root, "id");
        }
        boolean descend = "true".equals(req.param("descend"));
        String keyword = req.param("keyword");
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject u : data.list("users")) {
            String parent = StubData.str(u, "parentid");
            boolean inOrg = descend ? data.orgWithin(parent, orgId) : orgId.equals(parent);
            if (inOrg && (keyword == null || keyword.isEmpty() || containsKeyword(u, keyword))) {
                users.add(data.contact(u));
            }
        }
        StubData.sort(users, "orderno asc");
        req.json(200, Http.result(0, "成功", listdata(users)));
    }

    private static boolean containsKeyword(JsonObject user, String keyword) {
        for (String field : new String[]{"name", "account", "mobilephone", "shortTel"}) {
            String value = StubData.str(user, field);
            if (value != null && value.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private void linkMenByIds(Http req) throws IOException {
        List<String> ids = req.params("personSetupIds");
        String orgId = req.param("orgId");
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject u : data.list("users")) {
            if (ids.contains(StubData.str(u, "personSetupId"))
                    && (orgId == null || orgId.isEmpty() || data.orgWithin(StubData.str(u, "parentid"), orgId))) {
                users.add(data.contact(u));
            }
        }
        req.json(200, Http.result(0, "成功", listdata(users)));
    }

    // ---- to-dos and meetings ----

    /** A page of records as DocumentResponse: {pageInfo:{list:[{id,title}],total}}. */
    private static Map<String, Object> page(List<JsonObject> records, String pageNum, String pageSize) {
        int num = pageNum == null ? 1 : Math.max(1, Integer.parseInt(pageNum));
        int size = pageSize == null ? 10 : Math.max(1, Integer.parseInt(pageSize));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (num - 1) * size; i < records.size() && i < num * size; i++) {
            Map<String, Object> doc = new LinkedHashMap<>();
            doc.put("id", StubData.str(records.get(i), "id"));
            doc.put("title", StubData.str(records.get(i), "title"));
            list.add(doc);
        }
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("list", list);
        pageInfo.put("total", records.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("pageInfo", pageInfo);
        return result;
    }

    /**
     * Meetings of searchMap[ownerAccount] whose receipt state is searchMap[returnReceipt] ("0" not
     * yet returned), filtered by urlsearch ("startTime>:2026-12-14 10:00:00") and sorted by
     * orderBy.
     */
    private void meetings(Http req) throws IOException {
        String account = req.param("searchMap[ownerAccount]");
        String receipt = req.param("searchMap[returnReceipt]");
        String urlsearch = req.param("urlsearch");
        Matcher search = urlsearch == null || urlsearch.isEmpty() ? null : URL_SEARCH.matcher(urlsearch);
        if (search != null && !search.matches()) {
            req.json(200, Http.result(1, "无法识别的查询条件: " + urlsearch, null));
            return;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : data.list("meetings")) {
            JsonObject receipts = m.getAsJsonObject("receipts");
            String state = account == null || !receipts.has(account) ? null : receipts.get(account).getAsString();
            if (state == null || (receipt != null && !receipt.equals(state))) {
                continue;
            }
            if (search != null && !StubData.compare(StubData.str(m, search.group(1)), search.group(2), search.group(3))) {
                continue;
            }
            found.add(m);
        }
        StubData.sort(found, req.param("orderBy"));
        req.json(200, Http.result(0, "成功", page(found, req.param("pageNum"), req.param("pageSize"))));
    }

    /** The caller's to-dos of a list, listpageViewUrl "workflow.wfTaskItem.myTodo" -> module myTodo. */
    private void todos(Http req, JsonObject user) throws IOException {
        String view = req.param("listpageViewUrl");
        String module = view == null ? "myTodo" : view.substring(view.lastIndexOf('.') + 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : data.list("todos")) {
            if (StubData.str(user, "personSetupId").equals(StubData.str(t, "personSetupId"))
                    && module.equals(StubData.str(t, "module"))) {
                found.add(t);
            }
        }
        StubData.sort(found, "createTime " + ("desc".equalsIgnoreCase(req.param("order")) ? "desc" : "asc"));
        req.json(200, Http.result(0, "成功", page(found, req.param("pageNum"), req.param("pageSize"))));
    }

    /** Badge counts: for each code of queryCode ("myTodo,myToread,..."), the caller's to-dos of it. */
    private void todoNumbers(Http req, JsonObject user) throws IOException {
        List<Map<String, Object>> counts = new ArrayList<>();
        String queryCode = req.param("queryCode");
        for (String code : queryCode == null ? new String[0] : queryCode.split(",")) {
            if (code.trim().isEmpty()) {
                continue;
            }
            int num = 0;
            for (JsonObject t : data.list("todos")) {
                if (StubData.str(user, "personSetupId").equals(StubData.str(t, "personSetupId"))
                        && code.trim().equals(StubData.str(t, "module"))) {
                    num++;
                }
            }
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("code", code.trim());
            count.put("num", num);
            counts.add(count);
        }
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("list", counts);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", inner);
        req.json(200, Http.result(0, "成功", result));
    }

    // ---- apps, versions, images ----

    /** Records of a list filtered by the JSON body (a list of SearchField) and sorted by orderBy. */
    private void querydata(Http req, String listName) throws IOException {
        JsonArray conditions;
        try {
            String body = new String(req.body, StandardCharsets.UTF_8).trim();
            conditions = body.isEmpty() ? new JsonArray() : JsonParser.parseString(body).getAsJsonArray();
        } catch (RuntimeException e) {
            req.json(200, Http.result(1, "查询条件不是SearchField列表", null));
            return;
        }
        List<JsonObject> found = new ArrayList<>();
        try {
            for (JsonObject record : data.list(listName)) {
                if (StubData.matches(record, conditions)) {
                    JsonObject copy = record.deepCopy();
                    copy.remove("files");
                    found.add(copy);
                }
            }
        } catch (IllegalArgumentException e) {
            req.json(200, Http.result(1, e.getMessage(), null));
            return;
        }
        StubData.sort(found, req.param("orderBy"));
        req.json(200, Http.result(0, "成功", listdata(found)));
    }

    // ---- files ----

    /**
     * GET store/download?id=..&dataField=..&nameField=..: the file held in field dataField of
     * record id (an upload, or the data file's "files" entry), named by its field nameField.
     */
    private void download(Http req, String store) throws IOException {
        String id = req.param("id");
        String dataField = req.param("dataField");
        String nameField = req.param("nameField");
        JsonObject record;
        switch (store) {
            case "base/personSetup":
                record = data.userByPersonSetupId(id);
                break;
            case "mpp/h5app":
                record = data.find("apps", "id", id);
                break;
            case "mpp/image":
                record = data.find("images", "id", id);
                break;
            default:
                record = data.find("versions", "id", id);
        }
        byte[] bytes = record == null || dataField == null ? null : data.uploads.get(store + "/" + id + "/" + dataField);
        if (bytes == null && record != null && record.has("files") && record.getAsJsonObject("files").has(dataField)) {
            bytes = data.readFile(record.getAsJsonObject("files").get(dataField).getAsString());
        }
        String name = record == null || nameField == null ? null : StubData.str(record, nameField);
        if (bytes == null || name == null) {
            req.send(404, "text/plain;charset=UTF-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (record.has("chunked")) {
            // "chunked": this record's files go without Content-Length
            req.chunked(bytes, name, Http.contentType(name));
            return;
        }
        req.file(bytes, name, Http.contentType(name));
    }

    /** PUT multipart dataField, id, nameField, file: the caller's own portrait. */
    private void uploadPortrait(Http req, JsonObject user) throws IOException {
        Map<String, Http.Part> parts = req.parts();
        Http.Part file = parts.get("file");
        String id = parts.containsKey("id") ? parts.get("id").text() : null;
        String dataField = parts.containsKey("dataField") ? parts.get("dataField").text() : null;
        String nameField = parts.containsKey("nameField") ? parts.get("nameField").text() : null;
        if (file == null || file.data.length == 0 || dataField == null || nameField == null) {
            req.json(200, Http.result(1, "没有上传文件", null));
        } else if (!StubData.str(user, "personSetupId").equals(id)) {
            req.json(200, Http.result(1, "只能修改自己的头像", null));
        } else {
            data.uploads.put("base/personSetup/" + id + "/" + dataField, file.data);
            user.addProperty(nameField, file.fileName == null ? "photo" : file.fileName);
            user.addProperty("photoUpdateTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            req.json(200, Http.result(0, "上传成功", null));
        }
    }

    /** The portal's H5 pages: files under the data folder's files/h5. */
    private void staticPage(Http req) throws IOException {
        String rel = req.path.substring(3);
        byte[] bytes = rel.contains("..") ? null : data.readFile("files/h5/" + (rel.isEmpty() ? "index.html" : rel));
        if (bytes == null) {
            req.send(404, "text/plain;charset=UTF-8", "页面不存在".getBytes(StandardCharsets.UTF_8));
        } else {
            req.send(200, Http.contentType(rel.isEmpty() ? "index.html" : rel), bytes);
        }
    }

    // ---- servlet/OaService.servlet ----

    /**
     * The body is CreateXml's request, either raw XML (the download client) or that XML as a JSON
     * string (the main client's Gson converter). getImgInfo and getAttachment answer file bytes;
     * getSysList and getImgState a map, as JSON HttpResult or as XML after the body's form.
     */
    private void servlet(Http req) throws Exception {
        String text = new String(req.body, StandardCharsets.UTF_8).trim();
        boolean json = text.startsWith("\"");
        if (json) {
            text = JsonParser.parseString(text).getAsString();
        }
        Map<String, String> params = new HashMap<>();
        try {
            Element body = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)))
                    .getDocumentElement().getElementsByTagName("body").item(0);
            NodeList nodes = body.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    params.put(nodes.item(i).getNodeName(), nodes.item(i).getTextContent().trim());
                }
            }
        } catch (Exception e) {
            servletReply(req, json, 1, "请求不是有效的XML", null);
            return;
        }
        String cmdcode = params.get("cmdcode");
        Map<String, Object> result = new LinkedHashMap<>();
        if ("getSysList".equals(cmdcode)) {
            List<Map<String, String>> systems = new ArrayList<>();
            for (JsonObject s : data.list("systems")) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("sysid", StubData.str(s, "sysid"));
                row.put("sysname", StubData.str(s, "sysname"));
                systems.add(row);
            }
            result.put("succeed", systems);
            servletReply(req, json, 0, "成功", result);
        } else if ("getImgState".equals(cmdcode)) {
            for (Map.Entry<String, JsonElement> e : data.root.getAsJsonObject("loginImages").entrySet()) {
                result.put(e.getKey(), StubData.str(e.getValue().getAsJsonObject(), "version"));
            }
            servletReply(req, json, 0, "成功", result);
        } else if ("getImgInfo".equals(cmdcode)) {
            JsonObject image = data.root.getAsJsonObject("loginImages").getAsJsonObject(params.get("imgtype"));
            byte[] bytes = image == null ? null : data.readFile(StubData.str(image, "file"));
            if (bytes == null) {
                servletReply(req, json, 1, "没有这种图片: " + params.get("imgtype"), null);
            } else {
                req.file(bytes, StubData.str(image, "fileName"), "image/png");
            }
        } else if ("getAttachment".equals(cmdcode)) {
            JsonObject attachment = data.find("attachments", "attachmentid", params.get("attachmentid"));
            byte[] bytes = attachment == null || !StubData.str(attachment, "docid").equals(params.get("docid"))
                    ? null : data.readFile(StubData.str(attachment, "file"));
            if (bytes == null) {
                servletReply(req, json, 1, "附件不存在", null);
            } else {
                // "cutAfter": the whole-file transfer of this attachment drops after that many bytes
                req.file(bytes, StubData.str(attachment, "name"), Http.contentType(StubData.str(attachment, "name")),
                        attachment.has("cutAfter") ? attachment.get("cutAfter").getAsInt() : -1);
            }
        } else {
            servletReply(req, json, 1, "不支持的cmdcode: " + cmdcode, null);
        }
    }

    /** A servlet reply as JSON HttpResult, or as the XML that utils/XmlParseUtils reads. */
    private static void servletReply(Http req, boolean json, int code, String msg, Map<String, Object> result) throws IOException {
        if (json) {
            req.json(200, Http.result(code, msg, result));
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
        xml.append("<code>").append(code).append("</code><msg>").append(escape(msg)).append("</msg><result>");
        if (result != null) {
            for (Map.Entry<String, Object> e : result.entrySet()) {
                xml.append("<entry key=\"").append(escape(e.getKey())).append("\">");
                if (e.getValue() instanceof List) {
                    for (Object row : (List<?>) e.getValue()) {
                        xml.append("<row>");
                        for (Map.Entry<?, ?> field : ((Map<?, ?>) row).entrySet()) {
                            xml.append('<').append(field.getKey()).append('>').append(escape(String.valueOf(field.getValue())))
                                    .append("</").append(field.getKey()).append('>');
                        }
                        xml.append("</row>");
                    }
                } else {
                    xml.append(escape(String.valueOf(e.getValue())));
                }
                xml.append("</entry>");
            }
        }
        xml.append("</result></response>");
        req.send(200, "text/xml;charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
