// Stand-in for the vendor's licence server and the chain's JSON-RPC endpoint, which can't be had
// here. It refuses every activation code and answers every licence query with "no licence".
// Run: java stubs/servers/LicenseServer.java PORT
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenseServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("licence stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Port 0 picks a free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", LicenseServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply;
        if (request.contains("\"jsonrpc\"")) {
            // eth_call of licenseExpiry(address): expiry 0, no licence for any wallet.
            String id = request.replaceAll("(?s).*\"id\"\\s*:\\s*(\\d+).*", "$1");
            reply = "{\"jsonrpc\":\"2.0\",\"id\":" + (id.matches("\\d+") ? id : "1") + ",\"result\":\"0x" + "0".repeat(64) + "\"}";
        } else {
            reply = "{\"ok\":false,\"error\":\"invalid activation code\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
