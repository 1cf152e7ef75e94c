/* Starts the server stand-ins (OA server, chat server's HTTP side, Prosody as the XMPP server). */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Starts the servers the app talks to, all on 127.0.0.1: the OA server stand-in (port 18080,
 * the app's APP_URL), the chat server's HTTP side (19090, UserInfo.openfireServer) and Prosody
 * as the XMPP server (5222, domain emoa.test, a child process stopped at JVM exit).
 * <p>
 * Data: stubs/server/data.json (folder from -Dstubserver.dir, default stubs/server); Prosody's
 * files under target/prosody (-Dstubserver.work, default target). Codes the servers send to
 * "phones" are printed to the log and can be read with {@link #smsCode} and {@link #verifyCode}.
 */
public final class StubServers {

    public static final String HOST = "127.0.0.1";
    public static final int OA_PORT = 18080;
    public static final int CHAT_PORT = 19090;
    public static final int XMPP_PORT = 5222;
    public static final String XMPP_DOMAIN = "emoa.test";

    private static boolean started;

    private StubServers() {
    }

    /**
     * Starts what is not running yet; safe to call again, also from another class loader (each
     * Robolectric sandbox has its own copy of this class): a bound port counts as running.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            File dir = new File(System.getProperty("stubserver.dir", "stubs/server")).getAbsoluteFile();
            final StubData data = new StubData(dir);
            HttpServer oa = bind(OA_PORT, "OA server");
            if (oa != null) {
                serve(oa, new OaServer(data), "OA server");
            }
            HttpServer chat = bind(CHAT_PORT, "chat server HTTP side");
            if (chat != null) {
                serve(chat, new ChatHttpServer("http://" + HOST + ":" + CHAT_PORT), "chat server HTTP side");
            }
            if (listening(XMPP_PORT)) {
                System.out.println("[stubserver] XMPP: " + HOST + ":" + XMPP_PORT + " already listening");
            } else {
                startProsody(data);
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub servers failed to start", e);
        }
        started = true;
    }

    /** A server bound to the port, or null when the port is taken (then it is taken as running). */
    private static HttpServer bind(int port, String name) throws IOException {
        try {
            return HttpServer.create(new InetSocketAddress(HOST, port), 0);
        } catch (BindException e) {
            System.out.println("[stubserver] " + name + ": port " + port + " in use, taken as already running");
            return null;
        }
    }

    private static void serve(HttpServer server, HttpHandler handler, String name) throws Exception {
        final int port = server.getAddress().getPort();
        server.createContext("/", handler);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-" + port);
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        // HttpServer's dispatcher thread inherits daemon-ness from the thread that starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        System.out.println("[stubserver] " + name + " on http://" + HOST + ":" + port + "/");
    }

    static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(HOST, port), 300);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the config from stubs/prosody/prosody.cfg.lua into target/prosody, registers an
     * account per user of the data file (user name and password: the personSetupId) on a fresh
     * data folder, starts Prosody in the foreground as a child process and waits for port 5222.
     */
    private static void startProsody(StubData data) throws Exception {
        File work = new File(System.getProperty("stubserver.work", "target"), "prosody").getAbsoluteFile();
        File template = new File(data.dir.getParentFile(), "prosody/prosody.cfg.lua");
        if (!installed("prosody")) {
            System.out.println("[stubserver] XMPP: prosody is not installed (apt-get install prosody); no chat server");
            return;
        }
        deleteTree(new File(work, "data"));
        new File(work, "data").mkdirs();
        new File(work, "certs").mkdirs();
        File config = new File(work, "prosody.cfg.lua");
        String text = new String(Files.readAllBytes(template.toPath()), StandardCharsets.UTF_8);
        text = text.replace("@MODULES@", new File(template.getParentFile(), "modules").getPath());
        Files.write(config.toPath(), text.replace("@DIR@", work.getPath()).getBytes(StandardCharsets.UTF_8));
        List<Process> registrations = new ArrayList<>();
        for (JsonObject user : data.list("users")) {
            String id = StubData.str(user, "personSetupId");
            registrations.add(new ProcessBuilder("prosodyctl", "--config", config.getPath(), "register", id, XMPP_DOMAIN, id)
                    .directory(work).redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start());
        }
        for (Process p : registrations) {
            String out = new String(Http.readAll(p.getInputStream()), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("prosodyctl register failed: " + out);
            }
        }
        final Process prosody = new ProcessBuilder("prosody", "--config", config.getPath(), "-F")
                .directory(work)
                .redirectErrorStream(true)
                .redirectOutput(new File(work, "prosody.stdout"))
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            prosody.destroy();
            try {
                prosody.waitFor(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }, "stubserver-prosody-stop"));
        for (int i = 0; i < 100 && !listening(XMPP_PORT); i++) {
            if (!prosody.isAlive()) {
                throw new IOException("prosody exited with " + prosody.exitValue() + ", see " + work + "/prosody.stdout");
            }
            Thread.sleep(100);
        }
        if (!listening(XMPP_PORT)) {
            throw new IOException("prosody does not listen on " + XMPP_PORT + ", see " + work + "/prosody.log");
        }
        System.out.println("[stubserver] XMPP (Prosody) on " + HOST + ":" + XMPP_PORT
                + ", domain " + XMPP_DOMAIN + ", " + data.list("users").size() + " accounts");
    }

    private static boolean installed(String program) {
        for (String dir : System.getenv().getOrDefault("PATH", "/usr/bin").split(File.pathSeparator)) {
            if (new File(dir, program).canExecute()) {
                return true;
            }
        }
        return false;
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** The SMS login code last sent to a mobile and not used yet, or null. */
    public static String smsCode(String mobile) {
        return System.getProperty("stubserver.sms." + mobile);
    }

    /** The password reset code last sent for an account and not used yet, or null. */
    public static String verifyCode(String account) {
        return System.getProperty("stubserver.verify." + account);
    }

    /** Runs the servers until the process is stopped (Ctrl-C stops Prosody too). */
    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }
}
