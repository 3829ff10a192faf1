// Stand-in for the app's API (questionAPI.php), whose server can't be had here: it keeps and prints
// every request and serves stubs/questions.tsv and the posted comments.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuestionApi {

    // The decoded parameters of every request, in the order they came
    public static final List<Map<String, String>> store = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", QuestionApi::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        System.out.println("QuestionApi: " + params);

        String answer = "ok";
        List<Map<String, String>> list = new ArrayList<>();
        if ("loadQuestions".equals(params.get("action"))) {
            for (String line : Files.readAllLines(Paths.get("stubs/questions.tsv"))) {
                String[] cols = line.split("\t");
                if (cols[0].equals(params.get("lang")) && list.size() < Integer.parseInt(params.get("num"))) {
                    list.add(Map.of("opcio1", cols[1], "opcio2", cols[2]));
                }
            }
            answer = new Gson().toJson(list);
        } else if ("loadComments".equals(params.get("action"))) {
            for (Map<String, String> request : store) {
                if ("addComment".equals(request.get("action")) && request.get("pregunta").equals(params.get("pregunta"))) {
                    list.add(request);
                }
            }
            answer = new Gson().toJson(list);
        }
        store.add(params);

        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
