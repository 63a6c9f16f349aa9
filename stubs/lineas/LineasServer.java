/*
 * Stand-in for the lines server, which can't be had here: it serves the six endpoints of
 * Interface/LineaDeNegocioService over HTTP on this machine, answering from stubs/lineas.json by
 * the ids in the path and the body of the proposals request.
 */
package lineas;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class LineasServer {

    private static final String PREFIX = "/lineasdeapuesta/";

    private final JsonObject data;
    private final HttpServer server;

    /**
     * Starts serving on 127.0.0.1 at the given port, 0 for any free one.
     */
    public LineasServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "lineas.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(PREFIX.length()).split("/");
        String endpoint = path[0];
        String ids = String.join("/", Arrays.copyOfRange(path, 1, path.length));
        JsonElement answer;
        switch (endpoint) {
            case "getProposals":
                answer = proposals(exchange);
                break;
            case "getParlayPagoConsolacion":
                JsonObject tables = new JsonObject();
                tables.add("pagos", table("pagos", path[1]));
                tables.add("consolaciones", table("consolaciones", path[2]));
                answer = tables;
                break;
            default:
                JsonObject byIds = data.getAsJsonObject(endpoint);
                answer = byIds == null ? null : byIds.get(ids);
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The events of each proposal the body names, for its sport and league, in the order asked.
     */
    private JsonElement proposals(HttpExchange exchange) throws IOException {
        JsonObject request;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            request = new Gson().fromJson(reader, JsonObject.class);
        }
        String league = request.get("sportId").getAsInt() + "/" + request.get("leagueId").getAsInt() + "/";
        JsonArray events = new JsonArray();
        for (JsonElement proposal : request.getAsJsonArray("proposals")) {
            JsonElement found = data.getAsJsonObject("getProposals").get(league + proposal.getAsString());
            if (found != null)
                events.addAll(found.getAsJsonArray());
        }
        return events;
    }

    /**
     * A payment or consolation table by its id; an id with no table gives no rows.
     */
    private JsonArray table(String kind, String id) {
        JsonElement rows = data.getAsJsonObject(kind).get(id);
        return rows == null ? new JsonArray() : rows.getAsJsonArray();
    }
}
