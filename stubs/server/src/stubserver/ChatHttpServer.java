/* Stand-in for the chat server's HTTP side (the OpenFire plugin the app calls), which can't be had here. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The chat server's HTTP side (UserInfo.openfireServer, 127.0.0.1:19090), what the app calls
 * besides XMPP: file upload and download for chat pictures, voice and files, and the saved
 * group list. Plain JSON replies with status "1" on success.
 * <pre>
 * POST /fileupload            multipart part "img"  -> {"status":"1","filepath":"http://127.0.0.1:19090/filedownload/7/a.png"}
 * GET  /filedownload/{id}/{name}                    -> the uploaded bytes
 * POST /savemuc?action=1|2&amp;userID=..&amp;crowdName=..  -> {"status":"1"}  (1 save, 2 remove)
 * GET  /findmuc?userID=..                           -> {"status":"1","list":["crowdName", ...]}
 * </pre>
 */
final class ChatHttpServer implements HttpHandler {

    private final String baseUrl;
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<String, Http.Part> files = new LinkedHashMap<>();
    /** Saved groups (crowd ids) by userID (personSetupId). */
    private final Map<String, Set<String>> savedCrowds = new LinkedHashMap<>();

    ChatHttpServer(String baseUrl) {
        this.baseUrl = baseUrl;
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
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static Map<String, Object> status(String status, String errorMessage) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", status);
        if (errorMessage != null) {
            map.put("errorMessage", errorMessage);
        }
        return map;
    }

    private void route(Http req) throws IOException {
        if ("POST".equals(req.method) && "fileupload".equals(req.path)) {
            Http.Part img = req.parts().get("img");
            if (img == null || img.data.length == 0) {
                req.json(200, status("0", "没有收到文件"));
                return;
            }
            String id = String.valueOf(nextId.getAndIncrement());
            files.put(id, img);
            Map<String, Object> reply = status("1", null);
            String name = img.fileName == null ? "file" : img.fileName;
            reply.put("filepath", baseUrl + "/filedownload/" + id + "/" + Http.encode(name));
            req.json(200, reply);
        } else if ("GET".equals(req.method) && req.path.startsWith("filedownload/")) {
            String[] parts = req.path.split("/");
            Http.Part file = parts.length < 2 ? null : files.get(parts[1]);
            if (file == null) {
                req.send(404, "text/plain;charset=UTF-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = file.fileName == null ? "file" : file.fileName;
            req.file(file.data, name, file.contentType != null && !file.contentType.startsWith("application/octet")
                    ? file.contentType : Http.contentType(name));
        } else if ("POST".equals(req.method) && "savemuc".equals(req.path)) {
            String action = req.param("action");
            String user = req.param("userID");
            String crowd = req.param("crowdName");
            if (user == null || user.isEmpty() || crowd == null || crowd.isEmpty()) {
                req.json(200, status("0", "缺少userID或crowdName"));
            } else if ("1".equals(action)) {
                savedCrowds.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(crowd);
                req.json(200, status("1", null));
            } else if ("2".equals(action)) {
                Set<String> crowds = savedCrowds.get(user);
                if (crowds != null) {
                    crowds.remove(crowd);
                }
                req.json(200, status("1", null));
            } else {
                req.json(200, status("0", "action只能是1(保存)或2(移除)"));
            }
        } else if ("GET".equals(req.method) && "findmuc".equals(req.path)) {
            String user = req.param("userID");
            Set<String> crowds = user == null ? null : savedCrowds.get(user);
            Map<String, Object> reply = status("1", null);
            reply.put("list", crowds == null ? new ArrayList<String>() : new ArrayList<>(crowds));
            req.json(200, reply);
        } else {
            req.json(404, status("0", "没有这个接口: " + req.method + " /" + req.path));
        }
    }
}
