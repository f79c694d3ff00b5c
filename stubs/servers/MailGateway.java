// Stand-in for the HTTP mail gateway that EmailAlerter.sendViaGateway posts alert mails to (the
// real service can't be had here). It takes POST {"to","subject","body"} with header X-API-Key and,
// instead of mailing, writes each accepted mail as a file in the outbox folder.
// Run: java stubs/servers/MailGateway.java PORT API_KEY OUTBOX_DIR   (listens on 127.0.0.1)
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MailGateway {
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1], Path.of(args[2]));
        System.out.println("mail gateway on http://127.0.0.1:" + args[0] + "/api/mail/send, outbox " + args[2]);
    }

    /** Port 0 picks a free port. */
    public static HttpServer start(int port, String key, Path outboxDir) throws IOException {
        Path outbox = Files.createDirectories(outboxDir);
        AtomicInteger count = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            if (!key.equals(ex.getRequestHeaders().getFirst("X-API-Key"))) {
                reply(ex, 401, "{\"ok\":false,\"error\":\"invalid api key\"}");
            } else {
                Map<String, String> mail;
                try {
                    mail = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    reply(ex, 400, "{\"ok\":false,\"error\":\"bad json\"}");
                    return;
                }
                for (String field : new String[]{"to", "subject", "body"}) {
                    if (mail.get(field) == null || mail.get(field).isEmpty()) {
                        reply(ex, 400, "{\"ok\":false,\"error\":\"missing field: " + field + "\"}");
                        return;
                    }
                }
                String name = "mail-" + System.currentTimeMillis() + "-" + count.incrementAndGet() + ".txt";
                Files.writeString(outbox.resolve(name), "To: " + mail.get("to") + "\nSubject: " + mail.get("subject")
                        + "\n\n" + mail.get("body") + "\n", StandardCharsets.UTF_8);
                reply(ex, 200, "{\"ok\":true,\"message\":\"queued " + name + "\"}");
            }
        });
        server.start();
        return server;
    }

    static void reply(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The members of one flat JSON object whose values are all strings; anything else throws. */
    static Map<String, String> parse(String s) {
        Map<String, String> map = new HashMap<>();
        int[] p = {0};
        if (next(s, p) != '{') throw new IllegalArgumentException("object expected");
        char c = next(s, p);
        if (c != '}') {
            p[0]--;
            do {
                String name = string(s, p);
                if (next(s, p) != ':') throw new IllegalArgumentException(": expected");
                map.put(name, string(s, p));
            } while ((c = next(s, p)) == ',');
        }
        if (c != '}' || !s.substring(p[0]).isBlank()) throw new IllegalArgumentException("} expected");
        return map;
    }

    static char next(String s, int[] p) {
        while (Character.isWhitespace(s.charAt(p[0]))) p[0]++;
        return s.charAt(p[0]++);
    }

    static String string(String s, int[] p) {
        if (next(s, p) != '"') throw new IllegalArgumentException("string expected");
        StringBuilder b = new StringBuilder();
        for (char c; (c = s.charAt(p[0]++)) != '"'; ) {
            if (c != '\\') {
                b.append(c);
                continue;
            }
            c = s.charAt(p[0]++);
            int k = "\"\\/bfnrt".indexOf(c);
            if (k >= 0) {
                b.append("\"\\/\b\f\n\r\t".charAt(k));
            } else {
                String hex = c == 'u' ? s.substring(p[0], p[0] += 4) : "";
                if (!hex.matches("[0-9a-fA-F]{4}")) throw new IllegalArgumentException("bad escape");
                b.append((char) Integer.parseInt(hex, 16));
            }
        }
        return b.toString();
    }
}
