/*
 * Replacement for the servers that can't be had here: the in-house banner feed (/feed) and the
 * video API (YouTube Data API v3: /youtube/v3/search and /youtube/v3/videos). Answers are computed
 * from the files beside it: banners.tsv (image path, link), videos.tsv (id, title, channelId,
 * channelTitle, publishedAt, viewCount, description) and image.png, every banner and thumbnail.
 * Start: java stubs/ApiServer.java <port>
 */
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath(), base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        // Every parameter except q, pageToken, maxResults and id is ignored, so no API key is
        // checked, unlike the YouTube Data API, which refuses requests without a valid key.
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        List<String> items = new ArrayList<>();
        byte[] body;
        if (path.equals("/image.png")) {
            body = Files.readAllBytes(Path.of("stubs/image.png"));
        } else if (path.equals("/feed")) {
            for (String[] b : rows("banners.tsv")) {
                items.add("{\"banner\":" + json(base + b[0]) + ",\"link\":" + json(b[1]) + "}");
            }
            body = ("[" + String.join(",", items) + "]").getBytes(UTF_8);
        } else if (path.equals("/youtube/v3/search")) {
            // The videos whose title, channel and description hold every word of q, a page of them.
            List<String> words = Arrays.asList(query.getOrDefault("q", "").toLowerCase().split("\\W+"));
            List<String[]> matches = new ArrayList<>();
            for (String[] v : rows("videos.tsv")) {
                if (Arrays.asList((v[1] + " " + v[3] + " " + v[6]).toLowerCase().split("\\W+")).containsAll(words)) {
                    matches.add(v);
                }
            }
            // pageToken is read as a plain count of matches to skip, and nextPageToken is that
            // count as text, unlike the YouTube Data API, whose page tokens are opaque strings.
            int to = matches.size(), from = Math.min(to, Integer.parseInt(query.getOrDefault("pageToken", "0")));
            to = Math.min(to, from + Integer.parseInt(query.getOrDefault("maxResults", "5")));
            for (String[] v : matches.subList(from, to)) {
                items.add("{\"id\":{\"videoId\":" + json(v[0]) + "},\"snippet\":{\"publishedAt\":" + json(v[4])
                        + ",\"channelId\":" + json(v[2]) + ",\"title\":" + json(v[1]) + ",\"description\":" + json(v[6])
                        + ",\"thumbnails\":{\"high\":{\"url\":" + json(base + "/image.png") + "}},\"channelTitle\":" + json(v[3]) + "}}");
            }
            String next = to < matches.size() ? "\"nextPageToken\":" + json("" + to) + "," : "";
            body = ("{" + next + "\"items\":[" + String.join(",", items) + "]}").getBytes(UTF_8);
        } else if (path.equals("/youtube/v3/videos")) {
            List<String> ids = Arrays.asList(query.getOrDefault("id", "").split(","));
            for (String[] v : rows("videos.tsv")) {
                if (ids.contains(v[0])) {
                    items.add("{\"id\":" + json(v[0]) + ",\"statistics\":{\"viewCount\":" + json(v[5]) + "}}");
                }
            }
            body = ("{\"items\":[" + String.join(",", items) + "]}").getBytes(UTF_8);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs", file))) {
            rows.add(line.split("\t"));
        }
        return rows;
    }

    static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
