/*
 * Stand-in for the V5 SDK server (the one-key SDK's back end, not rebuilt here): a small HTTP
 * server on 127.0.0.1 that keeps its users in memory. It prints each request it answers.
 *
 * POST /sdk_service/process checks the digest, MD5 of partnerId#password#transTime#body; then
 * CREATE_USER assigns a userId to the channel user and its token, and CREATE_ORDER makes a
 * v5OrderId for a userId it assigned. POST /game_service/check_login answers 0000 only for a
 * userId and token that it issued. Every refusal is another code with a message.
 */
package v5server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class V5Server {
    private final String partnerId;
    private final String password;
    private final Map<String, String> tokens = new HashMap<String, String>();
    private HttpServer server;
    private int users;
    private int orders;

    public V5Server(String partnerId, String password) {
        this.partnerId = partnerId;
        this.password = password;
    }

    /** Starts on a free port of 127.0.0.1 and gives the server's address, such as http://127.0.0.1:40123. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sdk_service/process", new Handler() {
            JSONObject reply(JSONObject request) throws Exception {
                return process(request);
            }
        });
        server.createContext("/game_service/check_login", new Handler() {
            JSONObject reply(JSONObject request) {
                boolean issued = request.optString("token").equals(tokens.get(request.optString("userId")));
                return issued ? answer("0000", "success") : answer("1005", "login check failed");
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject process(JSONObject request) throws Exception {
        String transType = request.optString("transType");
        String body = request.optString("body");
        String text = request.optString("partnerId") + "#" + password + "#" + request.optString("transTime") + "#" + body;
        String digest = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        if (!partnerId.equals(request.optString("partnerId")) || !digest.equals(request.optString("digest"))) {
            return answer("1001", "digest error").put("transType", transType);
        }
        JSONObject fields = new JSONObject(body);
        if (transType.equals("CREATE_USER")) {
            String token = fields.optString("token");
            if (token.isEmpty()) {
                return answer("1002", "token is empty").put("transType", transType);
            }
            String userId = String.valueOf(100000 + ++users);
            tokens.put(userId, token);
            return answer("0000", "success").put("transType", transType).put("userId", userId)
                    .put("channelUserId", fields.optString("channelUserId"))
                    .put("channelUserName", fields.optString("channelUserName"))
                    .put("token", token).put("extraParam", fields.optString("extraParam"));
        }
        if (transType.equals("CREATE_ORDER")) {
            if (!tokens.containsKey(fields.optString("userId"))) {
                return answer("1003", "unknown userId").put("transType", transType);
            }
            return answer("0000", "success").put("transType", transType)
                    .put("v5OrderId", "V5" + System.currentTimeMillis() + ++orders)
                    .put("gameOrderId", fields.optString("gameOrderId"));
        }
        return answer("1004", "unknown transType").put("transType", transType);
    }

    private static JSONObject answer(String code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private abstract static class Handler implements HttpHandler {
        abstract JSONObject reply(JSONObject request) throws Exception;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject reply;
            try {
                reply = reply(new JSONObject(request));
            } catch (Exception e) {
                reply = answer("1000", "bad request: " + e.getMessage());
            }
            System.out.println("[V5] " + exchange.getRequestURI() + " " + request + " -> " + reply);
            byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
