package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server, which can't be had here: a small HTTP server on this machine
 * that answers every path the app calls, each reply computed from the data loaded from
 * stubs/server/seed.json, and serves the images in stubs/server/img. The launcher and the tests
 * start it in their own JVM; {@link #data} is the live data, so a change to it changes the replies.
 */
public class StubApiServer {
    private static final Path DIR = Paths.get("stubs", "server");
    public final JSONObject data;
    /** While true the session counts as logged out: every path answers with an error reply that has no data object. */
    public boolean loggedOut;
    private final HttpServer server;

    public StubApiServer(int port) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(DIR.resolve("seed.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JSONObject reply = path.startsWith("img/") ? null
                : loggedOut ? new JSONObject().fluentPut("code", 401).fluentPut("msg", "请先登录") : reply(path, query);
        Path image = DIR.resolve(path).normalize();
        // Image paths in the data become urls on the host the request was sent to.
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        byte[] body = reply != null ? reply.toJSONString().replace("\"img/", "\"" + host + "img/").getBytes(StandardCharsets.UTF_8)
                : image.startsWith(DIR.resolve("img")) && Files.isRegularFile(image) ? Files.readAllBytes(image) : null;
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The reply to one path, or null for a path the server does not have. */
    private JSONObject reply(String path, Map<String, String> query) {
        JSONObject account = data.getJSONObject("account");
        JSONObject rule = account.getJSONObject("awardRule");
        switch (path) {
            case "goods/category/title":
                return ok(data.get("categories"));
            case "sys/message/count":
                return ok(data.getJSONArray("messages").stream().filter(m -> !((JSONObject) m).getBooleanValue("read")).count());
            case "sys/user/info":
                return ok(data.getJSONArray("users").stream()
                        .filter(u -> ((JSONObject) u).getString("userId").equals(query.get("userId"))).findFirst().orElse(null));
            case "shop/page/banner":
                return ok(data.get("banners"));
            case "order/orderinfo/state":
                int[] counts = new int[5];
                for (Object order : data.getJSONArray("orders")) {
                    counts[((JSONObject) order).getIntValue("state") - 1]++;
                }
                return ok(counts);
            case "collect/goodsPage":
                JSONArray collects = data.getJSONArray("collects");
                int size = Integer.parseInt(query.get("size"));
                int from = Math.min((Integer.parseInt(query.get("page")) - 1) * size, collects.size());
                return ok(new JSONObject().fluentPut("totalRecords", collects.size())
                        .fluentPut("list", collects.subList(from, Math.min(from + size, collects.size()))));
            case "user/coupon/count":
                return ok(data.getJSONArray("coupons").size());
            case "sys/user/historyNumber":
                return ok(data.getJSONArray("history").size());
            case "sys/user/myIncomeNew":
                return ok(new JSONObject().fluentPut("inviteeNum", data.getJSONArray("invitees").size()));
            case "sys/agreement/infoTwo":
                return ok(new JSONObject().fluentPut("servicePhone", data.getString("servicePhone")));
            case "sys/task/findTask":
                return ok(account.get("tasks"));
            case "user/balance/info":
                return ok(new JSONObject().fluentPut("redPacketBalance", account.getBigDecimal("redPacketBalance").toPlainString()));
            case "user/withdraw/myCash":
                return ok(new JSONObject().fluentPut("cashBalance", account.getBigDecimal("cashBalance")));
            case "sys/user/userCreateTime":
                return result(account.getString("createTime"), null);
            case "sys/user/awardRule":
                return ok(rule);
            case "sys/user/userTelPhone":
                return result(account.getString("inviterPhone"), null);
            case "sys/browse/isClickAdvert":
                return account.getIntValue("advertClicks") > 0 ? ok(1) : result("今天的宝箱已经开完了，明天再来吧", 0);
            case "sys/user/usualAward":
                if (account.getBooleanValue("usualAwarded")) {
                    return result("奖励已领取", 0);
                }
                account.put("usualAwarded", true);
                return ok(credit(account, account.getIntValue("usualAward")));
            case "sys/browse/advertAward":
                // A tap on an ad uses up one of the day's ad clicks. Every nums-th report earns the
                // award, until allAward has been paid out.
                if ("1".equals(query.get("click"))) {
                    account.put("advertClicks", account.getIntValue("advertClicks") - 1);
                }
                int views = account.getIntValue("advertViews") + 1;
                account.put("advertViews", views);
                int award = rule.getIntValue("award");
                boolean earned = views % rule.getIntValue("nums") == 0
                        && account.getIntValue("advertAwarded") + award <= rule.getIntValue("allAward");
                account.put("advertAwarded", account.getIntValue("advertAwarded") + (earned ? award : 0));
                return ok(credit(account, earned ? award : 0));
            default:
                return null;
        }
    }

    /** Adds the amount to the red-packet balance and gives it back. */
    private static int credit(JSONObject account, int amount) {
        account.put("redPacketBalance", account.getBigDecimal("redPacketBalance").add(BigDecimal.valueOf(amount)));
        return amount;
    }

    private static JSONObject ok(Object data) {
        return result("success", data);
    }

    private static JSONObject result(String msg, Object data) {
        return new JSONObject().fluentPut("code", 200).fluentPut("msg", msg).fluentPut("data", data);
    }
}
