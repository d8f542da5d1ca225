package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the module's API server, which can't be had here: the nine POST paths of
 * HttpService on loopback, answering {"code": 8000, "body": ...} from data.json beside it and its
 * own in-memory orders, balances and devices. Billing is not rebuilt: a WeChat order stays unpaid
 * and a balance order is refused unless a test's own call (payOrder, fund) pays or funds it;
 * setDown, a test's own call too, makes every request fail as in an outage.
 * start() sets the system property that Constants.HTTP_ROOT_URL reads.
 */
public final class ApiServer {
    public static final String URL_PROPERTY = "globalsurf.api.url";
    public static final int OK = 8000;
    public static final int BAD_REQUEST = 4001;
    public static final int NOT_FOUND = 4004;
    public static final int REFUSED = 5001;
    public static final int STATE_UNPAID = 1;
    public static final int STATE_PAID = 2;
    public static final long STATUS_NOTUNLOCK = 14;
    public static final long STATUS_INACTIVE = 15;

    private static ApiServer sInstance;

    private final JsonObject mData;
    private final Map<String, JsonObject> mOrders = new LinkedHashMap<>();
    private final Map<String, Long> mBalances = new HashMap<>();
    private final Map<String, JsonObject> mDevices = new HashMap<>();
    private final List<String> mPaths = new ArrayList<>();
    private final String mUrl;
    private volatile boolean mDown;

    private static final class Refusal extends Exception {
        final int code;

        Refusal(int code) {
            this.code = code;
        }
    }

    private interface Handler {
        JsonElement handle(JsonElement body) throws Refusal;
    }

    /** Starts the one server of this JVM on a free loopback port and points the app at it. */
    public static synchronized ApiServer start() throws IOException {
        if (sInstance == null) {
            sInstance = new ApiServer();
        }
        System.setProperty(URL_PROPERTY, sInstance.mUrl);
        return sInstance;
    }

    private ApiServer() throws IOException {
        mData = JsonParser.parseReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route(server, "/mono-biz-app-lease/front/codes", this::codes);
        route(server, "/mono-biz-app-lease/front/checkleasestate", this::leaseState);
        route(server, "/mono-biz-app/globalDataPlan/findListForAgentsDataPlan", this::plans);
        route(server, "/mono-biz-app/globalDataPlanOrder/addForDataPlan", this::order);
        route(server, "/mono-biz-app/orders/getRechargeState", this::rechargeState);
        route(server, "/mono-biz-app/globalDataPlanOrder/findPageForUser", this::history);
        route(server, "/mono-biz-app/user/getstore", this::returnPoints);
        route(server, "/mono-biz-app/customerService/findCustomerServiceInfo", this::serviceInfo);
        server.start();
        mUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The paths asked so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(mPaths);
    }

    private void route(HttpServer server, String path, Handler handler) {
        server.createContext(path, exchange -> answer(exchange, path, handler));
    }

    private void answer(HttpExchange exchange, String path, Handler handler) throws IOException {
        if (mDown) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            JsonElement request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            synchronized (this) {
                mPaths.add(path);
                reply.add("body", handler.handle(request.getAsJsonObject().get("body")));
            }
            reply.addProperty("code", OK);
        } catch (Refusal refusal) {
            reply.addProperty("code", refusal.code);
        } catch (RuntimeException e) {
            reply.addProperty("code", BAD_REQUEST);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String text(JsonElement body, String name) throws Refusal {
        JsonElement value = body == null || !body.isJsonObject() ? null : body.getAsJsonObject().get(name);
        if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
            throw new Refusal(BAD_REQUEST);
        }
        return value.getAsString();
    }

    private JsonObject device(String deviceId) throws Refusal {
        JsonObject device = mDevices.get(deviceId);
        if (device == null) {
            throw new Refusal(NOT_FOUND);
        }
        return device;
    }

    private JsonElement codes(JsonElement body) throws Refusal {
        String deviceId = text(body, "deviceid");
        if (!mDevices.containsKey(deviceId)) {
            setDeviceStatus(deviceId, STATUS_INACTIVE);
        }
        JsonObject code = new JsonObject();
        code.addProperty("deviceid", deviceId);
        code.addProperty("code", UUID.randomUUID().toString());
        JsonObject answer = new JsonObject();
        answer.add("code", code);
        return answer;
    }

    private JsonElement leaseState(JsonElement body) throws Refusal {
        String deviceId = text(body, "deviceid");
        JsonObject state = device(deviceId).deepCopy();
        state.addProperty("deviceid", deviceId);
        return state;
    }

    private JsonElement plans(JsonElement body) throws Refusal {
        text(body, "language");
        JsonObject answer = new JsonObject();
        for (String list : new String[]{"popularList", "multiPlanList", "singlePlanList"}) {
            answer.add(list, new JsonArray());
        }
        for (JsonElement plan : mData.getAsJsonArray("plans")) {
            JsonObject row = plan.deepCopy().getAsJsonObject();
            answer.getAsJsonArray(row.remove("list").getAsString()).add(row);
        }
        return answer;
    }

    private JsonObject plan(long tid) throws Refusal {
        for (JsonElement plan : mData.getAsJsonArray("plans")) {
            if (plan.getAsJsonObject().get("tid").getAsLong() == tid) {
                return plan.getAsJsonObject();
            }
        }
        throw new Refusal(NOT_FOUND);
    }

    private JsonElement order(JsonElement body) throws Refusal {
        JsonObject param = body.getAsJsonArray().get(0).getAsJsonObject();
        String sn = text(param, "sn");
        JsonObject plan = plan(param.get("planId").getAsLong());
        int quantity = param.get("quantity").getAsInt();
        int payType = param.get("payType").getAsInt();
        if (quantity < 1 || (payType != 0 && payType != 1)) {
            throw new Refusal(BAD_REQUEST);
        }
        long amount = plan.get("amount").getAsLong() * quantity;
        if (payType == 0) {
            long balance = mBalances.getOrDefault(sn, 0L);
            if (balance < amount) {
                throw new Refusal(REFUSED);
            }
            mBalances.put(sn, balance - amount);
        }
        String orderNo = String.format("GS%d%04d", System.currentTimeMillis(), mOrders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("sn", sn);
        order.addProperty("planName", plan.get("planName").getAsString());
        order.addProperty("amount", amount);
        order.addProperty("quantity", quantity);
        order.addProperty("startTime", param.get("startTime").getAsLong());
        order.addProperty("state", payType == 0 ? STATE_PAID : STATE_UNPAID);
        mOrders.put(orderNo, order);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderNo", orderNo);
        answer.addProperty("qrCode", "weixin://wxpay/bizpayurl?pr=" + orderNo);
        answer.addProperty("payType", payType);
        return answer;
    }

    private JsonElement rechargeState(JsonElement body) throws Refusal {
        JsonObject order = mOrders.get(text(body, "orderNo"));
        if (order == null) {
            throw new Refusal(NOT_FOUND);
        }
        JsonObject answer = new JsonObject();
        answer.add("state", order.get("state"));
        return answer;
    }

    private JsonElement history(JsonElement body) throws Refusal {
        String sn = text(body, "sn");
        JsonObject param = body.getAsJsonObject();
        int curPage = param.get("curPage").getAsInt();
        int pageSize = param.get("pageSize").getAsInt();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : mOrders.values()) {
            if (sn.equals(order.get("sn").getAsString())) {
                mine.add(0, order);
            }
        }
        int from = (curPage - 1) * pageSize;
        if (curPage < 1 || pageSize < 1 || from >= mine.size()) {
            return null;
        }
        JsonArray page = new JsonArray();
        for (JsonObject order : mine.subList(from, Math.min(from + pageSize, mine.size()))) {
            page.add(order);
        }
        return page;
    }

    private JsonElement returnPoints(JsonElement body) throws Refusal {
        text(body, "deviceid");
        JsonObject points = new JsonObject();
        points.add("location", mData.getAsJsonArray("points"));
        JsonArray answer = new JsonArray();
        answer.add(points);
        return answer;
    }

    private JsonElement serviceInfo(JsonElement body) throws Refusal {
        JsonObject service = mData.getAsJsonObject("service");
        String language = text(body, "language");
        JsonObject answer = new JsonObject();
        answer.add("details", service.has(language) ? service.get(language) : service.get("en"));
        return answer;
    }

    // ---- a test's own calls: the billing and the renter that are not rebuilt ----

    /** Marks a WeChat order as paid. */
    public synchronized void payOrder(String orderNo) {
        mOrders.get(orderNo).addProperty("state", STATE_PAID);
    }

    /** Adds to a device's balance, in cents. */
    public synchronized void fund(String sn, long cents) {
        mBalances.merge(sn, cents, Long::sum);
    }

    /** Sets a device's lease status; 14 (scanned by the renter) comes with a channel lease id. */
    public synchronized void setDeviceStatus(String deviceId, long status) {
        JsonObject device = new JsonObject();
        device.addProperty("deviceStatus", status);
        if (status == STATUS_NOTUNLOCK) {
            device.addProperty("channelLeaseid", UUID.randomUUID().toString());
        }
        mDevices.put(deviceId, device);
    }

    /** An outage: while down, every request fails with HTTP 500. */
    public void setDown(boolean down) {
        mDown = down;
    }

    /** Forgets every order, balance and device, so that each test starts from the data file. */
    public synchronized void reset() {
        mDown = false;
        mOrders.clear();
        mBalances.clear();
        mDevices.clear();
        mPaths.clear();
    }

    /** The latest order's number. */
    public synchronized String lastOrderNo() {
        String last = null;
        for (String orderNo : mOrders.keySet()) {
            last = orderNo;
        }
        return last;
    }
}
