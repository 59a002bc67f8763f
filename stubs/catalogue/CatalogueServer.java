package catalogue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the watch-face catalogue server behind the app's placeholder base URL, which can't
 * be had. It serves, on this machine's loopback, the catalogue of a folder of face files laid out as
 * {@code <Animated|Static>/<Analog watch|Digital watch>/<free|new>/<NN_NN>/<files>}:
 * GET /watchfaces?key=K answers the JSON tree (mode, type, tier, face, then one {url, file} per
 * file, each level in name order) and GET /Data/<path> answers that file. A request without a key,
 * for a file that isn't there or for any other path fails.
 * The app reaches it through the system property {@value #BASE_URL_PROPERTY}.
 */
public final class CatalogueServer implements Closeable {
    /** The setting read where the app builds its Retrofit instance. */
    public static final String BASE_URL_PROPERTY = "catalogue.base.url";

    private final File faces;
    private final ServerSocket socket;

    /** Starts serving the given face folder on a free loopback port. */
    public CatalogueServer(File faces) throws IOException {
        this.faces = faces;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "catalogue-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The base URL to give the app, e.g. "http://127.0.0.1:41234/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread handler = new Thread(() -> answer(client), "catalogue-request");
                handler.setDaemon(true);
                handler.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void answer(Socket client) {
        try (Socket s = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = in.readLine();
            for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                // headers are not used
            }
            OutputStream out = s.getOutputStream();
            if (requestLine == null || !requestLine.startsWith("GET ") || requestLine.lastIndexOf(' ') < 4) {
                send(out, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // The app's downloads send the face URLs as they are, spaces included, so the target is
            // everything between the method and the protocol.
            String target = requestLine.substring(4, requestLine.lastIndexOf(' '));
            String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : "";
            String path = URLDecoder.decode(target.replaceAll("\\?.*", "").replace("+", "%2B"), "UTF-8");
            if (path.equals("/watchfaces")) {
                if (!query.matches("(.*&)?key=[^&]+(&.*)?")) {
                    send(out, 400, "text/plain", "missing key".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(out, 200, "application/json", catalogue().toString().getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            File file = new File(faces, path.startsWith("/Data/") ? path.substring(6) : "");
            if (!path.startsWith("/Data/") || path.contains("..") || !file.isFile()) {
                send(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(out, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** The catalogue tree, built from the face folder as it is now. */
    private JsonArray catalogue() {
        JsonArray modes = new JsonArray();
        for (File mode : sorted(faces)) {
            JsonArray types = new JsonArray();
            for (File type : sorted(mode)) {
                JsonArray tiers = new JsonArray();
                for (File tier : sorted(type)) {
                    JsonArray tags = new JsonArray();
                    for (File tag : sorted(tier)) {
                        JsonArray files = new JsonArray();
                        for (File file : sorted(tag)) {
                            JsonObject data = new JsonObject();
                            data.addProperty("url", baseUrl() + "Data/" + mode.getName() + "/" + type.getName() + "/"
                                    + tier.getName() + "/" + tag.getName() + "/" + file.getName());
                            data.addProperty("file", file.getName());
                            files.add(data);
                        }
                        tags.add(node(tag.getName(), files));
                    }
                    tiers.add(node(tier.getName(), tags));
                }
                types.add(node(type.getName(), tiers));
            }
            modes.add(node(mode.getName(), types));
        }
        return modes;
    }

    private static JsonObject node(String name, JsonArray children) {
        JsonObject node = new JsonObject();
        node.addProperty("name", name);
        node.addProperty("url", "");
        node.add("dir", children);
        return node;
    }

    private static File[] sorted(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return new File[0];
        }
        Arrays.sort(children);
        return children;
    }
}
