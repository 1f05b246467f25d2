// Stand-in for the wallpaper API server that RetrofitClient calls, which can't be had here.
// It answers GET wallpaper/api/get_wallpapers.php from a folder: each sub-folder is one result,
// titled by its name, whose images are the URLs of its files on this server, served under files/.
// Loopback only. Start: java stubs/api/wallpaperapi/WallpaperApiServer.java <folder> <port>
package wallpaperapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class WallpaperApiServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Path.of(args[0]), Integer.parseInt(args[1]));
        System.out.println("Wallpaper API at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(Path folder, int port) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
        server.createContext("/wallpaper/api/get_wallpapers.php",
                exchange -> send(exchange, 200, "application/json", listing(root, base).getBytes(UTF_8)));
        server.createContext("/files/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                send(exchange, 200, Files.probeContentType(file), Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static String listing(Path root, String base) throws IOException {
        List<String> results = new ArrayList<>();
        for (Path folder : sorted(root)) {
            if (!Files.isDirectory(folder)) continue;
            List<String> images = new ArrayList<>();
            for (Path image : sorted(folder)) {
                if (Files.isRegularFile(image)) {
                    images.add(quote(base + encode(folder) + "/" + encode(image)));
                }
            }
            results.add("{\"title\":" + quote(folder.getFileName().toString())
                    + ",\"images\":[" + String.join(",", images) + "]}");
        }
        return "{\"results\":[" + String.join(",", results) + "],\"message\":"
                + quote(results.size() + " results") + "}";
    }

    private static List<Path> sorted(Path folder) throws IOException {
        try (Stream<Path> paths = Files.list(folder)) {
            return paths.sorted().toList();
        }
    }

    private static String encode(Path name) {
        return URLEncoder.encode(name.getFileName().toString(), UTF_8).replace("+", "%20");
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
