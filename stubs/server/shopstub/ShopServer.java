/*
 * Stand-in for the shop's server (shared/API.md), which can't be had here. It answers every call
 * the app makes from the catalogue in shop-data.json and from what the calls store in memory
 * (customers, addresses, OTPs, orders), over http on port 80 and https on port 443 of 127.0.0.1.
 * The app's host names reach it through the hosts file stubs/hosts. It has no SMS gateway: an OTP
 * is printed to its log instead.
 */
package shopstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Routes every request to answer() by the last segment of its path, except paths under /Uploads/
 * or /appbanner/, which get a generated PNG square. Parameters from the form body and the query
 * string are decoded into one map, where a query key overrides the same key in the body. answer()
 * is synchronized, so the in-memory maps and id counters change one call at a time across both
 * listeners. Every JSON reply holds a Response object with Code and Message, built by fail() and
 * extended by ok(); the HTTP status stays 200 even when Code reports an error, and only a
 * RuntimeException gives 500. Signup fills the maps keyed by mobile number and by id and opens
 * empty address and order lists, which later calls look up by CustomerAccountId. startProcess()
 * launches main() in a child JVM, tries port 443 up to 200 times at 50 ms intervals, and sets a
 * system property so that later calls in the same JVM return at once.
 */
public class ShopServer implements HttpHandler {
    private static final String RUNNING = "shop.stub.running";
    private static final Pattern ORDER_FIELD = Pattern.compile("OrderDetail\\[(\\d+)\\]\\[(\\w+)\\](?:\\[(\\d+)\\]\\[(\\w+)\\])?");

    private final JsonObject data;
    private final Map<String, JsonObject> customersByMobile = new HashMap<>();
    private final Map<String, JsonObject> customersById = new HashMap<>();
    private final Map<String, JsonArray> addresses = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, JsonArray> orders = new HashMap<>();
    private final Random random = new Random();
    private int nextCustomerId = 1, nextAddressId = 1, nextOrderId = 1001;

    ShopServer(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        start();
        log("listening on 127.0.0.1:80 and :443");
    }

    /**
     * Runs the stand-in in a JVM of its own (so that it keeps the JDK's TLS whatever the caller's
     * sandbox installs), once per calling JVM, and stops it when that JVM ends.
     */
    public static synchronized void startProcess() throws Exception {
        if (System.getProperty(RUNNING) != null) {
            return;
        }
        final Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), ShopServer.class.getName()).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Its log goes on in this JVM's console.
        Thread echo = new Thread(() -> new java.io.BufferedReader(new java.io.InputStreamReader(
                process.getInputStream(), StandardCharsets.UTF_8)).lines().forEach(System.out::println));
        echo.setDaemon(true);
        echo.start();
        for (int i = 0; i < 200; i++) {
            try (Socket socket = new java.net.Socket("127.0.0.1", 443)) {
                System.setProperty(RUNNING, "true");
                return;
            } catch (IOException e) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("the shop stand-in did not start");
    }

    public static void start() throws Exception {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get(System.getProperty("shop.stub.data", "stubs/server/shop-data.json"))),
                StandardCharsets.UTF_8)).getAsJsonObject();
        ShopServer handler = new ShopServer(data);

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", handler);
        http.start();

        char[] pass = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("shop.stub.keystore", "target/shop-stub.jks"))) {
            keyStore.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, pass);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", handler);
        https.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        log(exchange.getRequestMethod() + " " + path);
        try {
            if (path.contains("/Uploads/") || path.contains("/appbanner/")) {
                send(exchange, 200, "image/png", placeholder(path));
                return;
            }
            Map<String, String> form = parseForm(exchange);
            Object answer = answer(path.substring(path.lastIndexOf('/') + 1), form);
            send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", new Gson().toJson(fail("500", "Server error")).getBytes(StandardCharsets.UTF_8));
        }
    }

    synchronized Object answer(String call, Map<String, String> f) {
        switch (call) {
            case "GetItemCategory":
                return itemCategory(f.get("type"), f.containsKey("Id") ? f.get("Id") : f.get("id"));
            case "get_banners":
                return data.getAsJsonArray("banners");
            case "GetAllCities":
                return ok("Data", data.getAsJsonArray("cities"));
            case "GetAreas": {
                JsonArray areas = select(data.getAsJsonArray("areas"), "CityId", f.get("CityId"));
                return areas.size() == 0 ? fail("404", "No areas found") : ok("Data", areas);
            }
            case "GetDeliveryFeesandAreas": {
                JsonObject area = find(data.getAsJsonArray("areas"), "AreaId", f.get("AreaId"));
                if (area == null) {
                    return fail("404", "We do not deliver to this area");
                }
                JsonObject fee = new JsonObject();
                fee.add("BranchId", area.get("BranchId"));
                fee.add("DeliveryFees", area.get("DeliveryFees"));
                JsonArray list = new JsonArray();
                list.add(fee);
                return ok("Data", list);
            }
            case "CustomerSignup":
                return signup(f);
            case "CustomerLogin": {
                JsonObject customer = customersByMobile.get(f.get("MobileNo"));
                if (customer == null || !customer.get("Password").getAsString().equals(f.get("Password"))) {
                    return fail("401", "Invalid mobile number or password");
                }
                JsonObject account = customer.deepCopy();
                account.remove("Password");
                return ok("Data", account);
            }
            case "GetForgetPasswordOTP": {
                if (!customersByMobile.containsKey(f.get("MobileNo"))) {
                    return fail("404", "Mobile number is not registered");
                }
                String otp = String.format("%04d", random.nextInt(10000));
                otps.put(f.get("MobileNo"), otp);
                log("SMS to " + f.get("MobileNo") + ": your OTP is " + otp);
                return ok(null, null);
            }
            case "UpdatePassword": {
                JsonObject customer = customersByMobile.get(f.get("MobileNo"));
                String otp = otps.get(f.get("MobileNo"));
                if (customer == null || otp == null || !otp.equals(f.get("OTP"))) {
                    return fail("401", "Invalid OTP");
                }
                if (empty(f.get("Password")) || !f.get("Password").equals(f.get("ConfirmPassword"))) {
                    return fail("400", "Password and confirm password do not match");
                }
                otps.remove(f.get("MobileNo"));
                customer.addProperty("Password", f.get("Password"));
                return ok(null, null);
            }
            case "GetCustomerDetails": {
                if (!customersById.containsKey(f.get("CustomerAccountId"))) {
                    return fail("404", "Customer not found");
                }
                JsonObject details = new JsonObject();
                details.add("Customer_Address", addresses.get(f.get("CustomerAccountId")));
                return ok("Data", details);
            }
            case "IUCustomerAddrress":
                return saveAddress(f);
            case "OrderPlacement":
                return placeOrder(f);
            case "GetOrderHistory": {
                if (!customersById.containsKey(f.get("CustomerAccountId"))) {
                    return fail("404", "Customer not found");
                }
                return ok("OrderHistory", orders.get(f.get("CustomerAccountId")));
            }
            default:
                return fail("404", "Unknown call " + call);
        }
    }

    private Object itemCategory(String type, String id) {
        if ("Category".equals(type)) {
            return ok("ItemCategory", data.getAsJsonArray("categories"));
        }
        if ("Items".equals(type)) {
            if (find(data.getAsJsonArray("categories"), "ItemCategoryId", id) == null) {
                return fail("404", "No such category", "ItemCategory", new JsonArray());
            }
            return ok("ItemCategory", select(data.getAsJsonArray("items"), "ItemCategoryId", id));
        }
        if ("Addons".equals(type)) {
            if (find(data.getAsJsonArray("items"), "ItemId", id) == null) {
                return fail("404", "No such item", "ItemCategory", new JsonArray());
            }
            return ok("ItemCategory", select(data.getAsJsonArray("addons"), "ItemId", id));
        }
        if ("Deals".equals(type) || "Combo".equals(type)) {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("Deals".equals(type) ? "deals" : "combos")) {
                JsonObject combo = e.getAsJsonObject().deepCopy();
                combo.remove("groups");
                combo.remove("ComboImagePath");
                list.add(combo);
            }
            return ok("ItemCategory", list);
        }
        if ("DealDetails".equals(type) || "ComboDetails".equals(type)) {
            JsonObject combo = find(data.getAsJsonArray("DealDetails".equals(type) ? "deals" : "combos"), "ComboId", id);
            if (combo == null) {
                return fail("404", "No data found");
            }
            // One row per choosable item, the rows of one group next to each other.
            JsonArray rows = new JsonArray();
            int priority = 1;
            for (JsonElement g : combo.getAsJsonArray("groups")) {
                JsonObject group = g.getAsJsonObject();
                for (JsonElement itemId : group.getAsJsonArray("items")) {
                    JsonObject item = find(data.getAsJsonArray("items"), "ItemId", itemId.getAsString());
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"ComboId", "ComboName", "ComboAmount", "ComboImagePath"}) {
                        row.add(key, combo.get(key));
                    }
                    row.add("GroupId", group.get("GroupId"));
                    row.add("GroupName", group.get("GroupName"));
                    row.addProperty("MinQty", 1);
                    row.add("MaxQty", group.get("MaxQty"));
                    row.add("ItemId", item.get("ItemId"));
                    row.add("ItemName", item.get("ItemName"));
                    row.add("ItemCode", item.get("ItemCode"));
                    row.add("ItemPrice", item.get("Price"));
                    row.addProperty("ComboItemPrice", 0);
                    row.addProperty("ComboQty", 1);
                    row.addProperty("IsComboItem", "true");
                    row.addProperty("IsDeal", String.valueOf("DealDetails".equals(type)));
                    row.addProperty("IsMainMenu", "false");
                    row.addProperty("Priority", priority++);
                    rows.add(row);
                }
            }
            return ok("ItemCategory", rows);
        }
        return fail("400", "Unknown type " + type);
    }

    private Object signup(Map<String, String> f) {
        for (String key : new String[]{"Name", "Email", "MobileNo", "Password"}) {
            if (empty(f.get(key))) {
                return fail("400", key + " is required");
            }
        }
        if (customersByMobile.containsKey(f.get("MobileNo"))) {
            return fail("409", "Mobile number is already registered");
        }
        if (!f.get("Password").equals(f.get("ConfirmPassword"))) {
            return fail("400", "Password and confirm password do not match");
        }
        JsonObject customer = new JsonObject();
        String id = String.valueOf(nextCustomerId++);
        customer.addProperty("CustomerAccountId", id);
        customer.addProperty("Name", f.get("Name"));
        customer.addProperty("Email", f.get("Email"));
        customer.addProperty("MobileNo", f.get("MobileNo"));
        customer.addProperty("Password", f.get("Password"));
        customersByMobile.put(f.get("MobileNo"), customer);
        customersById.put(id, customer);
        addresses.put(id, new JsonArray());
        orders.put(id, new JsonArray());
        return ok(null, null);
    }

    private Object saveAddress(Map<String, String> f) {
        JsonArray list = addresses.get(f.get("CustomerAccountId"));
        JsonObject area = find(data.getAsJsonArray("areas"), "AreaId", f.get("AreaId"));
        if (list == null) {
            return fail("404", "Customer not found");
        }
        if (area == null || !area.get("CityId").getAsString().equals(f.get("CityId"))) {
            return fail("400", "Select a city and an area");
        }
        if (empty(f.get("Address"))) {
            return fail("400", "Address is required");
        }
        JsonObject address = new JsonObject();
        address.addProperty("CustomerAddressId", nextAddressId++);
        address.add("CityName", find(data.getAsJsonArray("cities"), "CityId", f.get("CityId")).get("CityName"));
        address.add("AreaName", area.get("AreaName"));
        address.addProperty("Sector", f.get("Sector"));
        address.add("AreaId", area.get("AreaId"));
        address.addProperty("Address", f.get("Address"));
        list.add(address);
        return ok(null, null);
    }

    private Object placeOrder(Map<String, String> f) {
        JsonArray history = orders.get(f.get("CustomerAccountId"));
        if (history == null) {
            return fail("401", "Please login to place an order");
        }
        if (find(addresses.get(f.get("CustomerAccountId")), "CustomerAddressId", f.get("CustomerAddressId")) == null) {
            return fail("400", "Select a delivery address");
        }
        // Collect the OrderDetail[i][...] and OrderDetail[i][ItemAddOnsArr][k][...] fields by index.
        TreeMap<Integer, Map<String, String>> lines = new TreeMap<>();
        Map<Integer, Integer> addOnTotals = new HashMap<>();
        for (Map.Entry<String, String> e : f.entrySet()) {
            Matcher m = ORDER_FIELD.matcher(e.getKey());
            if (!m.matches()) {
                continue;
            }
            int i = Integer.parseInt(m.group(1));
            lines.computeIfAbsent(i, k -> new HashMap<>());
            if (m.group(3) == null) {
                lines.get(i).put(m.group(2), e.getValue());
            } else if ("AddOnTotalPrice".equals(m.group(4))) {
                addOnTotals.merge(i, (int) Double.parseDouble(e.getValue()), Integer::sum);
            }
        }
        if (lines.isEmpty()) {
            return fail("400", "Your cart is empty");
        }
        int amount = 0;
        // A combo sends one line per item, all with its ComboUniqueId; its amount counts once.
        java.util.Set<String> combos = new java.util.HashSet<>();
        JsonArray details = new JsonArray();
        for (Map.Entry<Integer, Map<String, String>> e : lines.entrySet()) {
            Map<String, String> line = e.getValue();
            int comboAmount = (int) Double.parseDouble(line.getOrDefault("ComboAmount", "0"));
            int quantity = Integer.parseInt(line.getOrDefault("Quantity", "1"));
            amount += comboAmount != 0 ? (combos.add(line.get("ComboUniqueId")) ? comboAmount : 0) : (int) Double.parseDouble(line.getOrDefault("Price", "0")) * quantity;
            amount += addOnTotals.getOrDefault(e.getKey(), 0);
            JsonObject detail = new JsonObject();
            detail.addProperty("Quantity", quantity);
            detail.addProperty("ItemName", line.get("name"));
            details.add(detail);
        }
        JsonObject order = new JsonObject();
        int orderId = nextOrderId++;
        order.addProperty("OrderId", orderId);
        order.addProperty("OrderAmount", amount);
        order.addProperty("DeliveryFees", (int) Double.parseDouble(f.getOrDefault("DeliveryFees", "0")));
        order.add("OrderDetail", details);
        history.add(order);

        JsonObject response = new JsonObject();
        response.addProperty("Code", "200");
        response.addProperty("Message", "Order placed successfully");
        response.addProperty("OrderId", String.valueOf(orderId));
        response.addProperty("ExpectedDeliveryMin", data.get("deliveryMinutes").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("Response", response);
        return answer;
    }

    /**
     * Prints to the console and appends to the log file (shop.stub.log), where tests can read it.
     */
    private static synchronized void log(String line) {
        System.out.println("shop-stub: " + line);
        try {
            Files.write(Paths.get(System.getProperty("shop.stub.log", "target/shop-stub.log")),
                    ("shop-stub: " + line + "\n").getBytes(StandardCharsets.UTF_8),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject answer = fail("200", "Success");
        if (key != null) {
            answer.add(key, value);
        }
        return answer;
    }

    private static JsonObject fail(String code, String message, Object... more) {
        JsonObject response = new JsonObject();
        response.addProperty("Code", code);
        response.addProperty("Message", message);
        JsonObject answer = new JsonObject();
        answer.add("Response", response);
        for (int i = 0; i + 1 < more.length; i += 2) {
            answer.add((String) more[i], (JsonElement) more[i + 1]);
        }
        return answer;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonArray select(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        JsonArray found = list == null ? new JsonArray() : select(list, key, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        List<String> parts = new ArrayList<>();
        for (String s : (body + "&" + (query == null ? "" : query)).split("&")) {
            if (!s.isEmpty()) {
                parts.add(s);
            }
        }
        for (String part : parts) {
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    /**
     * A plain square whose colour follows the path, so different images look different.
     */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
