/*
 * Stand-in for the web services that the app's SDKs call and that can't be had here: the weather
 * web service's places search, the consent server and the translation server. It does their work
 * from the data files beside it (stubs/server/data):
 *
 *   GET  /places?lat=..&lon=..&distance=..    places within distance metres: [{name, rank, lat, lon}]
 *   POST /consents                            records a consent record: 201, or 400 when a field is missing
 *   GET  /consents                            the records received so far
 *   GET  /translations/{locale}               global translations, 404 for an unknown locale
 *   GET  /translations/{customer}/{config}/{locale}   a customer's own translations, 404 when none
 *
 * Start: java stubs/server/webservice/WebServiceStub.java PORT [DATA_DIR]
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebServiceStub {
    private static final double EARTH_RADIUS_METERS = 6371008.8;
    private static final String[] CONSENT_FIELDS = {"consentDomain", "accountId", "configId", "deviceId", "consentSrc", "consents"};

    private final Path data;
    /** The consent records received, as their JSON text. */
    private final List<String> consents = new ArrayList<>();

    private WebServiceStub(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        final HttpServer server = start(Integer.parseInt(args[0]), Path.of(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("Web service stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on the loopback address; port 0 picks a free one. */
    public static HttpServer start(int port, Path data) throws IOException {
        final WebServiceStub stub = new WebServiceStub(data);
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/places", stub::places);
        server.createContext("/consents", stub::consents);
        server.createContext("/translations/", stub::translations);
        server.start();
        return server;
    }

    private void places(HttpExchange exchange) throws IOException {
        final Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            final String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        final double lat;
        final double lon;
        final double distance;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
            distance = Double.parseDouble(query.get("distance"));
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"error\":\"lat, lon and distance are required\"}");
            return;
        }
        final StringBuilder json = new StringBuilder("[");
        for (String line : Files.readAllLines(data.resolve("places.csv"), StandardCharsets.UTF_8)) {
            final String[] place = line.split(",");
            if (line.startsWith("#") || place.length != 4) {
                continue;
            }
            final double placeLat = Double.parseDouble(place[1]);
            final double placeLon = Double.parseDouble(place[2]);
            if (distanceBetween(lat, lon, placeLat, placeLon) <= distance) {
                json.append(json.length() > 1 ? "," : "").append(String.format(Locale.US,
                        "{\"name\":\"%s\",\"rank\":%s,\"lat\":%s,\"lon\":%s}", place[0], place[3].trim(), placeLat, placeLon));
            }
        }
        send(exchange, 200, json.append("]").toString());
    }

    private void consents(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("GET")) {
            synchronized (consents) {
                send(exchange, 200, "[" + String.join(",", consents) + "]");
            }
            return;
        }
        final String record = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : CONSENT_FIELDS) {
            final Matcher value = Pattern.compile("\"" + field + "\"\\s*:\\s*(\"[^\"]+\"|\\[\\s*\"[^]]+\\])").matcher(record);
            if (!value.find()) {
                send(exchange, 400, "{\"error\":\"" + field + " is missing\"}");
                return;
            }
        }
        synchronized (consents) {
            consents.add(record);
        }
        System.out.println("Consent recorded: " + record);
        send(exchange, 201, record);
    }

    private void translations(HttpExchange exchange) throws IOException {
        final String[] parts = exchange.getRequestURI().getPath().substring("/translations/".length()).split("/");
        final Path file = parts.length == 1 ? data.resolve("translations/global/" + parts[0] + ".json")
                : parts.length == 3 ? data.resolve("translations/custom/" + parts[0] + "/" + parts[1] + "/" + parts[2] + ".json")
                : null;
        if (file == null || !file.normalize().startsWith(data.normalize()) || !Files.isRegularFile(file)) {
            send(exchange, 404, "{\"error\":\"no translations\"}");
            return;
        }
        send(exchange, 200, Files.readString(file, StandardCharsets.UTF_8));
    }

    private static double distanceBetween(double lat1, double lon1, double lat2, double lon2) {
        final double dLat = Math.toRadians(lat2 - lat1);
        final double dLon = Math.toRadians(lon2 - lon1);
        final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
