/*
 * Stand-in for the update server, which can't be had here (see README). On 127.0.0.1 it answers
 * GET_APK's path with the update JSON built from its arguments and serves the given file at the
 * answer's downloadUrl.
 *
 *   java updateserver.UpdateServer PORT VERSION DESCRIPTION FORCE_UPDATE FILE
 *
 * The app is then pointed at it with -Dgogbuy.GET_APK=http://127.0.0.1:PORT/v/200513-1-official-android
 */
package updateserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class UpdateServer {
    public static final String APK_PATH = "/v/200513-1-official-android";

    /** Starts the server on port (0: any free one) and returns it. */
    public static HttpServer start(int port, String version, String description, int forceUpdate, Path file)
            throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String downloadPath = "/download/" + file.getFileName();

        JsonObject data = new JsonObject();
        data.addProperty("version", version);
        data.addProperty("description", description);
        data.addProperty("downloadUrl", base + downloadPath);
        data.addProperty("forceUpdate", forceUpdate);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "success");
        answer.add("data", data);
        byte[] json = answer.toString().getBytes(StandardCharsets.UTF_8);

        server.createContext(APK_PATH, exchange -> send(exchange, "application/json;charset=utf-8", json));
        server.createContext(downloadPath, exchange ->
                send(exchange, "application/vnd.android.package-archive", Files.readAllBytes(file)));
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2], Integer.parseInt(args[3]), Paths.get(args[4]));
        System.out.println("GET_APK: http://127.0.0.1:" + server.getAddress().getPort() + APK_PATH);
    }
}
