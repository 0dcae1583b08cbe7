package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the ad server, which can't be had here. It serves, on the loopback address under
 * /gamehall/api/app, the calls that AdApiClient makes and the files that the ads point at:
 * <ul>
 * <li>GET /{channelId}/{appId}/status: {"result": 1} while open, {"result": 0} when closed;</li>
 * <li>POST /data/device: {"mobileId": "..."}, a new id for each device that asks;</li>
 * <li>GET /data/active/{mobileId}: {}, remembering the id;</li>
 * <li>GET /{channelId}/{appId}: the ad list JSON file it is given, ${root} replaced by its own
 * root URL;</li>
 * <li>any other path: the bytes of that file from the list file's folder, a Range header
 * answered with 206 and that part.</li>
 * </ul>
 * Start it by hand with: mvn -q exec:java -Dexec.mainClass=adserver.AdServerStub
 * -Dexec.args="PORT ads.json"
 */
public class AdServerStub {

    public static final String ROOT_PATH = "/gamehall/api/app";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer server;
    private final File listFile;
    private volatile boolean open = true;
    private final Set<String> activeIds = new HashSet<String>();
    private int deviceRequests;

    public AdServerStub(int port, File listFile) throws IOException {
        this.listFile = listFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROOT_PATH, this::handle);
        server.start();
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT_PATH;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public synchronized Set<String> getActiveIds() {
        return new HashSet<String>(activeIds);
    }

    public synchronized int getDeviceRequests() {
        return deviceRequests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(ROOT_PATH.length());
            String[] parts = path.replaceAll("^/+", "").split("/");
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/data/device")) {
                InputStream body = exchange.getRequestBody();
                while (body.read() != -1) {
                    // the device details are not kept
                }
                synchronized (this) {
                    deviceRequests++;
                }
                sendJson(exchange, "{\"mobileId\": \"" + UUID.randomUUID() + "\"}");
            } else if (parts.length == 3 && parts[0].equals("data") && parts[1].equals("active")) {
                synchronized (this) {
                    activeIds.add(parts[2]);
                }
                sendJson(exchange, "{}");
            } else if (parts.length == 3 && parts[2].equals("status")) {
                sendJson(exchange, "{\"result\": " + (open ? 1 : 0) + "}");
            } else if (parts.length == 2 && parts[0].matches("\\d+") && parts[1].matches("\\d+")) {
                String list = new String(Files.readAllBytes(listFile.toPath()), StandardCharsets.UTF_8);
                sendJson(exchange, list.replace("${root}", getRootUrl()));
            } else {
                sendFile(exchange, new File(listFile.getAbsoluteFile().getParentFile(), path));
            }
        } finally {
            exchange.close();
        }
    }

    private void sendJson(HttpExchange exchange, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, File file) throws IOException {
        File folder = listFile.getAbsoluteFile().getParentFile().getCanonicalFile();
        if (!file.getCanonicalPath().startsWith(folder.getPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m != null && m.matches()) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(m.group(2)), bytes.length - 1);
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                send(exchange, 416, new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            byte[] part = new byte[to - from + 1];
            System.arraycopy(bytes, from, part, 0, part.length);
            send(exchange, 206, part);
        } else {
            send(exchange, 200, bytes);
        }
    }

    private void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: AdServerStub PORT ads.json [closed]");
            System.exit(2);
        }
        AdServerStub stub = new AdServerStub(Integer.parseInt(args[0]), new File(args[1]));
        stub.setOpen(args.length < 3 || !"closed".equals(args[2]));
        System.out.println("ad server stand-in at " + stub.getRootUrl());
    }
}
