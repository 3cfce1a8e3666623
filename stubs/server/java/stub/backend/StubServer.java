// Stand-in for the app's back end (business, vote, upload, education "outercall" and PDU APIs):
// one small HTTP/1.1 server on 127.0.0.1 that keeps its state in memory, seeded from
// stubs/server/seed.json, and computes each answer from that state and the request.
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

public final class StubServer {

    /** One request as the routes see it. */
    public static final class Request {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> headers = new HashMap<>();
        /** Query and form fields, and the text parts of a multipart body. */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** File parts of a multipart body: field name to file name. */
        public final Map<String, String> files = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** One answer: status, content type and body. */
    public static final class Response {
        final int status;
        final String type;
        final byte[] body;

        public Response(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    public interface Route {
        Response handle(Request request);
    }

    private static final Map<String, Route> routes = new HashMap<>();
    private static JSONObject state;
    private static ServerSocket socket;

    static {
        Business.register();
        Outercall.register();
        PduApi.register();
        Shop.register();
        Courses.register();
        Exercise.register();
        Learning.register();
        Wrongs.register();
        Portfolio.register();
        Exam.register();
        Account.register();
        Start.register();
        Home.register();
        Nearby.register();
        SignIn.register();
        Mine.register();
        Vote.register();
        House.register();
        MineMore.register();
        Agent.register();
    }

    private StubServer() {
    }

    /** Routes are keyed by the path with its leading slashes dropped. */
    static void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The in-memory state; routes read and change it. */
    public static synchronized JSONObject state() {
        if (state == null) {
            reset();
        }
        return state;
    }

    /** Puts the state back to the seed: seed.json, with each seed/*.json merged into it. */
    public static synchronized void reset() {
        File dir = new File(System.getProperty("stub.dir", "stubs/server"));
        state = read(new File(dir, "seed.json"));
        File[] parts = new File(dir, "seed").listFiles((d, name) -> name.endsWith(".json"));
        if (parts != null) {
            Arrays.sort(parts);
            for (File part : parts) {
                merge(state, read(part));
            }
        }
        Account.reset();
    }

    private static JSONObject read(File file) {
        try {
            return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Objects merge key by key; anything else replaces. */
    private static void merge(JSONObject into, JSONObject from) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object old = into.get(entry.getKey());
            if (old instanceof JSONObject && entry.getValue() instanceof JSONObject) {
                merge((JSONObject) old, (JSONObject) entry.getValue());
            } else {
                into.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Starts the server once, on port stub.port (80 by default). A copy of this class in another
     * test sandbox (tests with another configuration) gives the port up to this one.
     */
    public static synchronized void start() throws IOException {
        if (socket != null && !socket.isClosed()) {
            return;
        }
        state();
        int port = Integer.getInteger("stub.port", 80);
        Object other = System.getProperties().get("stub.server.socket");
        if (other instanceof ServerSocket) {
            ((ServerSocket) other).close();
        }
        // The closed socket's accept thread lets the port go a moment later.
        for (int tries = 0; socket == null || socket.isClosed(); tries++) {
            try {
                socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            } catch (BindException e) {
                if (!(other instanceof ServerSocket) || tries == 100) {
                    throw e;
                }
                LockSupport.parkNanos(20_000_000L);
            }
        }
        System.getProperties().put("stub.server.socket", socket);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-backend");
            thread.setDaemon(true);
            return thread;
        });
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    pool.execute(() -> serve(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            Request request = read(in);
            if (request == null) {
                return;
            }
            Response response = dispatch(request);
            OutputStream out = c.getOutputStream();
            String head = "HTTP/1.1 " + response.status + " " + (response.status == 200 ? "OK" : "Error") + "\r\n"
                    + "Content-Type: " + response.type + "\r\n"
                    + "Content-Length: " + response.body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(response.body);
            out.flush();
        } catch (IOException ignored) {
            // the client went away
        }
    }

    static Response dispatch(Request request) {
        String path = request.path.replaceAll("^/+", "");
        Route route = routes.get(path);
        if (route == null) {
            for (Map.Entry<String, Route> entry : routes.entrySet()) {
                if (entry.getKey().endsWith("*") && path.startsWith(entry.getKey().substring(0, entry.getKey().length() - 1))) {
                    route = entry.getValue();
                }
            }
        }
        if (route == null) {
            return new Response(404, "text/plain", "no route " + request.path);
        }
        synchronized (StubServer.class) {
            return route.handle(request);
        }
    }

    private static Request read(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null || line.isEmpty()) {
            return null;
        }
        Request request = new Request();
        String[] parts = line.split(" ");
        request.method = parts[0];
        String target = parts[1];
        int q = target.indexOf('?');
        request.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) {
            parseForm(target.substring(q + 1), request.params);
        }
        for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
            int colon = header.indexOf(':');
            request.headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
        }
        request.host = request.headers.getOrDefault("host", "").replaceAll(":\\d+$", "");
        String length = request.headers.get("content-length");
        if (length != null) {
            request.body = readBytes(in, Integer.parseInt(length));
        } else if ("chunked".equalsIgnoreCase(request.headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size = Integer.parseInt(readLine(in).trim(), 16); size > 0; size = Integer.parseInt(readLine(in).trim(), 16)) {
                body.write(readBytes(in, size));
                readLine(in);
            }
            readLine(in);
            request.body = body.toByteArray();
        }
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(request, type.substring(type.indexOf("boundary=") + 9));
        }
        return request;
    }

    static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in, int n) throws IOException {
        byte[] bytes = new byte[n];
        int off = 0;
        while (off < n) {
            int read = in.read(bytes, off, n - off);
            if (read < 0) {
                break;
            }
            off += read;
        }
        return bytes;
    }
}
