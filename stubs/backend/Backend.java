package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend, on 127.0.0.1: it serves the system info of the given JSON file
 * and keeps and prints each ad-info upload, which it acknowledges with a ResultBean.
 */
public class Backend {

    public final List<String> adInfos = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public Backend(int port, String systemInfoFile) throws IOException {
        byte[] systemInfo = Files.readAllBytes(Paths.get(systemInfoFile));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/systemInfo", exchange -> answer(exchange, systemInfo));
        server.createContext("/adInfo", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            adInfos.add(form);
            System.out.println("adInfo: " + form);
            answer(exchange, "{\"data\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
