// Stand-in for the latest-jokes server that the app was written against, which can't be had here.
// It answers GET /latest with the lines of a jokes file, read anew on every request, as the JSON
// array that FreshListActivity reads: [{"jokes": "<line>"}, ...].
// Run: java stubs/LatestJokesServer.java 8765 <jokes file>

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Builds the JSON by hand on each request from the file's non-blank lines, with commas between
 * elements; quotes, backslashes and control characters are escaped, so the line say "hi" is sent
 * as {"jokes":"say \"hi\""}.
 */
public class LatestJokesServer {

    public static void main(String[] args) throws Exception {
        Path file = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/latest", exchange -> {
            StringBuilder json = new StringBuilder("[");
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (!line.isBlank()) {
                    json.append(json.length() > 1 ? "," : "").append("{\"jokes\":\"").append(escape(line)).append("\"}");
                }
            }
            byte[] body = json.append("]").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Latest jokes on http://127.0.0.1:" + args[0] + "/latest from " + file);
    }

    static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
