// Stand-in (stubs/) for the SDK's account and pay server: the NorraViaCommon paths the SDK calls, on 127.0.0.1, with accounts, social links and orders kept in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Requests are forms (key=value&...); every answer is HTTP 200 with JSON whose "result" is 0 or a
 * NorraViaCommon error code. Unknown paths get 404. The settings and products answers are read
 * from stubs/server/settings.json and products.json (relative to the working directory).
 */
public class SdkServer {

    /**
     * links: platform ("twitter", "facebook", "google") to {social id, name}.
     */
    public static class Account {
        public String uid, token, accessToken, birth = "";
        public final Map<String, String[]> links = new ConcurrentHashMap<>();
    }

    public static class Order {
        public String orderId, uid, productId, storeId, extraData, serverTag, meta;
        public boolean confirmed;
    }

    private static final Pattern USER = Pattern.compile("/user/(twitter|facebook|google)_(createlogin|link|unlink)");
    private static final Map<String, Integer> LINKED_ELSEWHERE = Map.of("twitter", NorraViaCommon.ERROR_TWITTER_BIND,
            "facebook", NorraViaCommon.ERROR_FACEBOOK_LINK_OTHERS, "google", NorraViaCommon.ERROR_LINK);

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private int lastId = 100000;

    private SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static SdkServer start(int port) {
        try {
            return new SdkServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Accounts by uid, read-only.
     */
    public Map<String, Account> getAccounts() {
        return Collections.unmodifiableMap(accounts);
    }

    /**
     * Orders by order id, read-only.
     */
    public Map<String, Order> getOrders() {
        return Collections.unmodifiableMap(orders);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        Map<String, Object> answer = answer(exchange.getRequestURI().getPath(), form);
        byte[] body = (answer == null ? "{}" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Map<String, Object> answer(String path, Map<String, String> form) throws IOException {
        Matcher user = USER.matcher(path);
        if (user.matches()) {
            return user(user.group(1), user.group(2), form);
        }
        Order order = orders.get(String.valueOf(form.get("orderId")));
        switch (path) {
            case NorraViaCommon.NET_SERVICE_APP_GETSETTING:
                return result(0, "settings", JsonParser.parseString(read("settings.json")));
            case NorraViaCommon.NET_SERVICE_PAY_GETPRODUCT:
                return result(0, "products", products(form.get("storeId"), null));
            case NorraViaCommon.NET_SERVICE_PAY_CREATEORDER:
                Account account = byAccessToken(form.get("accessToken"));
                if (account == null) {
                    return result(NorraViaCommon.ERROR_ACCESSTOKEN);
                }
                if (products(form.get("storeId"), String.valueOf(form.get("productId"))).isEmpty()) {
                    return result(NorraViaCommon.ERROR_PAY_PRODUCT);
                }
                order = new Order();
                order.orderId = "NV" + (++lastId);
                order.uid = account.uid;
                order.productId = form.get("productId");
                order.storeId = form.get("storeId");
                order.extraData = form.get("extraData");
                order.serverTag = form.get("serverTag");
                orders.put(order.orderId, order);
                return result(0, "orderId", order.orderId, "extraData", order.extraData);
            case NorraViaCommon.NET_SERVICE_PAY_CONFIMORDER:
                if (order == null || order.confirmed) {
                    return result(NorraViaCommon.ERROR_PAY_ORDERID);
                }
                order.confirmed = true;
                return result(0, "orderId", order.orderId);
            case NorraViaCommon.NET_SERVICE_PAY_SETORDERMETA:
                if (order == null) {
                    return result(NorraViaCommon.ERROR_PAY_ORDERID);
                }
                order.meta = form.get("msg");
                return result(0);
        }
        return null;
    }

    /**
     * createlogin: an unknown social id creates an account, a known one logs into its account (a
     * new access token each time). link and unlink act on the account of the access token.
     */
    private Map<String, Object> user(String platform, String action, Map<String, String> form) {
        String id = form.get(platform + "_id");
        if (id == null || id.isEmpty()) {
            return result(NorraViaCommon.ERROR_PARAMETERS);
        }
        Account owner = null;
        for (Account a : accounts.values()) {
            if (a.links.containsKey(platform) && a.links.get(platform)[0].equals(id)) {
                owner = a;
            }
        }
        if (action.equals("createlogin")) {
            boolean isNew = owner == null;
            if (isNew) {
                owner = new Account();
                owner.uid = String.valueOf(++lastId);
                owner.token = UUID.randomUUID().toString();
                owner.links.put(platform, new String[]{id, String.valueOf(form.get(platform + "_username"))});
                accounts.put(owner.uid, owner);
            }
            owner.accessToken = UUID.randomUUID().toString();
            return view(owner, isNew ? 1 : 0);
        }
        Account account = byAccessToken(form.get("accessToken"));
        if (account == null) {
            return result(NorraViaCommon.ERROR_ACCESSTOKEN);
        }
        String[] link = account.links.get(platform);
        if (action.equals("link")) {
            if (owner != null && owner != account) {
                return result(LINKED_ELSEWHERE.get(platform));
            }
            if (link != null && !link[0].equals(id)) {
                return result(NorraViaCommon.ERROR_LINK);
            }
            account.links.put(platform, new String[]{id, String.valueOf(form.get(platform + "_username"))});
        } else {
            if (link == null || !link[0].equals(id)) {
                return result(NorraViaCommon.ERROR_NOT_BIND);
            }
            // The last link is the only way back into the account.
            if (account.links.size() == 1) {
                return result(NorraViaCommon.ERROR_CANTUNLINK);
            }
            account.links.remove(platform);
        }
        return view(account, 0);
    }

    /**
     * The account in the shape LoginResult reads, plus isNew.
     */
    private Map<String, Object> view(Account account, int isNew) {
        Map<String, Object> view = result(0, "uid", account.uid, "token", account.token,
                "accessToken", account.accessToken, "birth", account.birth, "isNew", isNew);
        for (Map.Entry<String, String[]> link : account.links.entrySet()) {
            view.put(link.getKey() + "_id", link.getValue()[0]);
            view.put(link.getKey() + "_username", link.getValue()[1]);
        }
        return view;
    }

    private Account byAccessToken(String accessToken) {
        for (Account a : accounts.values()) {
            if (a.accessToken != null && a.accessToken.equals(accessToken)) {
                return a;
            }
        }
        return null;
    }

    /**
     * The products of products.json in the store (all stores when storeId is empty), only the one
     * product when productId is given.
     */
    private List<Map<String, Object>> products(String storeId, String productId) throws IOException {
        List<Map<String, Object>> products = gson.fromJson(read("products.json"), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        products.removeIf(p -> (storeId != null && !storeId.isEmpty() && !storeId.equals(p.get("storeId")))
                || (productId != null && !productId.equals(p.get("productId"))));
        return products;
    }

    private static String read(String file) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/server", file)), StandardCharsets.UTF_8);
    }

    private static Map<String, Object> result(int code, Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("result", code);
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
