/*
 * Stand-in for the translate proxy server that ApiClient calls (no such server can be had): an
 * HTTP server on this machine's loopback address only, answering proxy?url=…/languages/?target=xx
 * with the glossary's languages.
 */
package translate.api.client;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class ProxyServer {
    /** Starts the proxy on the given port (0 picks a free one); the caller stops it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/proxy", ProxyServer::answer);
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String url = query != null && query.startsWith("url=")
                ? URLDecoder.decode(query.substring(4), StandardCharsets.UTF_8.name()) : "";
        int status = 404;
        StringBuilder body = new StringBuilder();
        if (url.contains("/languages")) {
            status = 200;
            body.append("{\"data\":{\"languages\":[");
            for (Map.Entry<String, String> language : Glossary.NAMES.entrySet()) {
                if (body.charAt(body.length() - 1) == '}') {
                    body.append(',');
                }
                body.append("{\"language\":\"").append(language.getKey())
                        .append("\",\"name\":\"").append(language.getValue()).append("\"}");
            }
            body.append("]}}");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("translate proxy on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private ProxyServer() {
    }
}
