/*
 * Stand-in for the app's backend server: its state (users and their sign-in tokens, serials,
 * monitoring schemes, content, favourites, warnings, feedback, orders) and the work of each
 * endpoint. Seeded from data.json; everything else lives in memory.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.CRC32;

public class Store {

    /** The codes the app takes as "signed out elsewhere or expired". */
    public static final String CODE_SIGNED_OUT = "1004";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long[] TIME_WINDOWS = {DAY, 3 * DAY, 7 * DAY, 30 * DAY, 180 * DAY, 365 * DAY, Long.MAX_VALUE};

    final String base;
    private final long now = System.currentTimeMillis();
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    /** How often each path was asked for: the server's request log. */
    public final Map<String, Integer> requests = new HashMap<>();
    /** The query string each path was last asked with (a POST's body not included). */
    public final Map<String, String> queries = new HashMap<>();
    private final List<JsonObject> contents = new ArrayList<>();
    private final JsonArray hotKeywords;
    private final List<Keyword> publicKeywords = new ArrayList<>();
    private final JsonArray packages;
    private final JsonObject upgrade;
    private final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** The behaviour reports of each serial, and the user each device is bound to. */
    public final Map<String, List<String>> behaviors = new HashMap<>();
    public final Map<String, String> devices = new HashMap<>();
    private int serials, keywordIds, favoriteIds, qaIds, orderIds;

    public static class User {
        public String userEncode, username, password, nickname, email, mobile, userHead, createTime;
        public String thirdPartyId;
        public int warningAppSwitch = 1;
        final List<Keyword> keywords = new ArrayList<>();
        final Map<Integer, String> favorites = new LinkedHashMap<>();
        final Map<String, Integer> tendencies = new HashMap<>();
        final Set<String> deleted = new HashSet<>();
        final Map<String, JsonObject> warnings = new HashMap<>();
        final List<JsonObject> qas = new ArrayList<>();
        final Set<String> pushed = new HashSet<>();
        final Set<String> opened = new HashSet<>();
    }

    static class Keyword {
        String keywordId, keywordName, keyword1 = "", keyword2 = "", keyword3 = "", keyword4 = "", inputFilterKeyword = "";
        int keywordType = 1;
        long validEnd;
        JsonObject preferences;

        boolean used() {
            return keywordName != null && !keywordName.isEmpty();
        }
    }

    public static class Order {
        public String orderId, orderName, createTime;
        public User user;
        public int orderType;
        public float totalFee;
        public boolean paid;
        JsonArray packages;
    }

    static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    Store(String base) {
        this.base = base;
        JsonObject data;
        try (InputStream in = Store.class.getResourceAsStream("/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("data.json not found", e);
        }
        for (JsonElement e : data.getAsJsonArray("contents")) addContent(e.getAsJsonObject());
        hotKeywords = data.getAsJsonArray("hotKeywords");
        for (JsonElement e : hotKeywords) publicKeywords.add(gson.fromJson(e, Keyword.class));
        packages = data.getAsJsonArray("packages");
        upgrade = data.getAsJsonObject("upgrade");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = newUser(u.get("username").getAsString(), u.get("password").getAsString());
            user.nickname = str(u, "nickname");
            user.email = str(u, "email");
            for (JsonElement k : u.getAsJsonArray("keywords")) {
                Keyword keyword = gson.fromJson(k, Keyword.class);
                keyword.keywordId = String.valueOf(++keywordIds);
                keyword.validEnd = now + 365 * DAY;
                user.keywords.add(keyword);
            }
            for (JsonElement o : u.getAsJsonArray("orders")) {
                JsonObject seed = o.getAsJsonObject();
                JsonObject item = null;
                for (JsonElement pkg : packages) {
                    if (pkg.getAsJsonObject().get("productPackageId").equals(seed.get("productPackageId"))) item = pkg.getAsJsonObject().deepCopy();
                }
                item.add("packageCount", seed.get("packageCount"));
                item.add("orderType", seed.get("orderType"));
                item.addProperty("keywordId", seed.has("keyword") ? user.keywords.get(seed.get("keyword").getAsInt()).keywordId : "");
                JsonArray para = new JsonArray();
                para.add(item);
                newOrder(user, para, now - seed.get("daysAgo").getAsLong() * DAY).paid = true;
            }
        }
    }

    /** Adds an item as if it was just published minutesAgo minutes before the server started. */
    public void addContent(JsonObject item) {
        String id = item.get("newsSeId").getAsString();
        item.addProperty("newsPublishTime", timeFormat.format(new Date(now - item.get("minutesAgo").getAsLong() * 60000)));
        String title = str(item, "newsTitle").isEmpty() ? str(item, "newsSummary") : str(item, "newsTitle");
        CRC32 crc = new CRC32();
        crc.update(title.getBytes(StandardCharsets.UTF_8));
        item.addProperty("newsTitleHash", Long.toHexString(crc.getValue()));
        item.addProperty("newsSourceUrl", base + "pages/news/" + id + ".html");
        item.addProperty("newsKeywordSet", "");
        item.add("newsOriginalImageList", images(id, item.has("images") ? item.get("images").getAsInt() : 0));
        item.add("forwardNewsOriginalImageList", images(id + "-f", item.has("forwardImages") ? item.get("forwardImages").getAsInt() : 0));
        contents.add(0, item);
    }

    private JsonArray images(String id, int count) {
        JsonArray images = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("smallImageUrl", base + "files/img/" + id + "-" + i + "-s.png");
            image.addProperty("bigImageUrl", base + "files/img/" + id + "-" + i + ".png");
            image.addProperty("originalImageUrl", base + "files/img/" + id + "-" + i + ".png");
            images.add(image);
        }
        return images;
    }

    /** Marks an order paid as the payment service would. Only a test calls this. */
    public void markOrderPaid(String orderId) {
        Order order = orders.get(orderId);
        order.paid = true;
        for (JsonElement e : order.packages) {
            JsonObject p = e.getAsJsonObject();
            int count = p.get("packageCount").getAsInt();
            for (int i = 0; i < count; i++) {
                if (order.orderType == 2) {
                    Keyword keyword = keyword(order.user, str(p, "keywordId"));
                    if (keyword != null) keyword.validEnd += 365 * DAY;
                } else {
                    Keyword keyword = new Keyword();
                    keyword.keywordId = String.valueOf(++keywordIds);
                    keyword.keywordType = p.get("packageType").getAsInt();
                    keyword.validEnd = now + 365 * DAY;
                    order.user.keywords.add(keyword);
                }
            }
        }
    }

    // ---------------------------------------------------------------- dispatch

    Reply handle(String path, Map<String, String> p) {
        if (path.startsWith("files/")) return file(path.substring(6));
        if (path.startsWith("pages/")) return page(path.substring(6));
        if (path.equals("push/center")) return json(pushCenter(p));
        String name = path.endsWith(".xhtml") ? path.substring(0, path.length() - 6) : path;
        JsonObject reply;
        if (name.startsWith("auth/")) {
            User user = tokens.get(p.get("userEncode"));
            reply = user == null ? error(CODE_SIGNED_OUT, "登录已失效，请重新登录") : auth(name.substring(5), user, p);
        } else {
            reply = open(name, p);
        }
        return json(reply);
    }

    private JsonObject open(String name, Map<String, String> p) {
        switch (name) {
            case "serial/assign": {
                JsonObject serial = new JsonObject();
                serial.addProperty("clientSerialId", "S" + (++serials));
                return ok("serial", serial);
            }
            case "serial/device/binding":
            {
                User bound = tokens.get(nz(p.get("userEncode")));
                devices.put(nz(p.get("deviceId")), bound == null ? "" : bound.username);
                System.out.println("[device] " + p.get("deviceId") + " (" + p.get("deviceOs") + " " + p.get("deviceModel")
                        + ", serial " + p.get("serialId") + ") bound to " + (bound == null ? "no user" : bound.username));
                return ok();
            }
            case "feedback/behavior":
                behaviors.computeIfAbsent(nz(p.get("serialId")), k -> new ArrayList<>()).add(p.get("behaviorPara"));
                System.out.println("[behavior] " + p.get("serialId") + " " + p.get("behaviorPara"));
                return ok();
            case "sms/user/regist/code":
                if (users.containsKey(p.get("username"))) return error("2001", "该手机号已注册");
                return sendCode(p.get("username"));
            case "sms/user/reset/password/code":
                if (!users.containsKey(p.get("username"))) return error("2002", "该手机号未注册");
                return sendCode(p.get("username"));
            case "sms/user/thirdparty/binding/code":
                return sendCode(p.get("username"));
            case "user/regist": {
                if (users.containsKey(p.get("username"))) return error("2001", "该手机号已注册");
                if (!checkCode(p)) return error("2003", "验证码错误");
                User user = newUser(p.get("username"), p.get("password"));
                return ok("user", userJson(user, signIn(user)));
            }
            case "user/login": {
                User user = users.get(p.get("username"));
                if (user == null || !user.password.equals(p.get("password"))) return error("2004", "用户名或密码错误");
                return ok("user", userJson(user, signIn(user)));
            }
            case "user/thirdparty/login": {
                String id = p.get("thirdPartyType") + ":" + p.get("thirdPartyId");
                User user = null;
                for (User u : users.values()) if (id.equals(u.thirdPartyId)) user = u;
                if (user == null) {
                    user = newUser("tp" + users.size(), "");
                    user.thirdPartyId = id;
                    user.mobile = null;
                }
                return ok("user", userJson(user, signIn(user)));
            }
            case "user/reset/password/code/verify":
                return checkCode(p) ? ok() : error("2003", "验证码错误");
            case "user/reset/password": {
                User user = users.get(p.get("username"));
                if (user == null) return error("2002", "该手机号未注册");
                if (!checkCode(p)) return error("2003", "验证码错误");
                user.password = p.get("password");
                smsCodes.remove(p.get("username"));
                return ok();
            }
            case "sys/common":
                return ok("common", common());
            case "sys/upgrade": {
                JsonObject u = upgrade.deepCopy();
                boolean newer = compareVersions(str(u, "newestVersion"), p.get("version")) > 0;
                u.addProperty("remindUpgrade", newer ? 1 : 0);
                u.addProperty("upgradeUrl", base + "files/app-" + str(u, "newestVersion") + ".apk");
                return ok("upgrade", u);
            }
            case "pay/product/package/list":
                return ok("basicPackageList", packages);
            default:
                return error("404", "未知接口 " + name);
        }
    }

    private JsonObject auth(String name, User user, Map<String, String> p) {
        switch (name) {
            case "user/detail":
                return ok("user", userJson(user, user.userEncode));
            case "user/logout":
                tokens.remove(user.userEncode);
                return ok();
            case "user/modify": {
                if (!isEmpty(p.get("nickname"))) user.nickname = p.get("nickname");
                if (!isEmpty(p.get("email"))) user.email = p.get("email");
                if (!isEmpty(p.get("newpwd"))) user.password = p.get("newpwd");
                return ok("user", userJson(user, user.userEncode));
            }
            case "user/thirdparty/binding": {
                if (!checkCode(p)) return error("2003", "验证码错误");
                if (users.containsKey(p.get("username"))) return error("2001", "该手机号已注册");
                users.remove(user.username);
                user.username = user.mobile = p.get("username");
                user.password = p.get("password");
                users.put(user.username, user);
                return ok("user", userJson(user, user.userEncode));
            }
            case "user/head/upload": {
                String name2 = "head/" + user.username + "-" + random.nextInt(100000) + ".png";
                files.put(name2, Base64.getDecoder().decode(p.get("userHeadContent").replaceAll("\\s", "")));
                user.userHead = base + "files/" + name2;
                return ok("user", userJson(user, user.userEncode));
            }
            case "user/qa/list":
                return page("qaList", new ArrayList<>(user.qas), p);
            case "user/qa/upload": {
                if (isEmpty(p.get("qaContent"))) return error("3001", "反馈内容不能为空");
                JsonObject qa = new JsonObject();
                qa.addProperty("qaId", String.valueOf(++qaIds));
                qa.addProperty("qaTypeId", Integer.parseInt(p.get("qaTypeId")));
                qa.addProperty("qaContent", p.get("qaContent"));
                qa.addProperty("createTime", timeFormat.format(new Date()));
                qa.addProperty("status", 1);
                qa.add("qaImageList", new JsonArray());
                qa.add("qaReplyList", new JsonArray());
                user.qas.add(0, qa);
                return ok("qa", qa);
            }
            case "user/qa/image/upload": {
                for (JsonObject qa : user.qas) {
                    if (str(qa, "qaId").equals(p.get("qaId"))) {
                        String file = "qa/" + p.get("qaId") + "-" + qa.getAsJsonArray("qaImageList").size() + ".png";
                        files.put(file, Base64.getDecoder().decode(p.get("qaImageContent").replaceAll("\\s", "")));
                        qa.getAsJsonArray("qaImageList").add(base + "files/" + file);
                        return ok();
                    }
                }
                return error("3002", "反馈不存在");
            }
            case "keyword/list/used/condition":
            case "pay/renew/keyword/list/used/condition":
                return ok("keywordList", keywordList(user, true));
            case "keyword/list/unused/condition":
                return ok("keywordList", keywordList(user, false));
            case "keyword/list/hot":
                return ok("keywordList", hotKeywords);
            case "keyword/detail": {
                Keyword keyword = keyword(user, p.get("keywordId"));
                return keyword == null ? error("4001", "方案不存在") : ok("keyword", keywordJson(keyword));
            }
            case "keyword/modify": {
                Keyword keyword = keyword(user, p.get("keywordId"));
                if (keyword == null) return error("4001", "方案不存在");
                if (isEmpty(p.get("keywordName"))) return error("4002", "方案名称不可为空");
                keyword.keywordName = p.get("keywordName");
                keyword.keyword1 = nz(p.get("keyword1"));
                keyword.keyword2 = nz(p.get("keyword2"));
                keyword.keyword3 = nz(p.get("keyword3"));
                keyword.keyword4 = nz(p.get("keyword4"));
                keyword.inputFilterKeyword = nz(p.get("inputFilterKeyword"));
                return ok();
            }
            case "keyword/list/recover":
                for (String id : nz(p.get("keywordIds")).split(",")) {
                    Keyword keyword = keyword(user, id);
                    if (keyword != null) {
                        keyword.keywordName = null;
                        keyword.keyword1 = keyword.keyword2 = keyword.keyword3 = keyword.keyword4 = keyword.inputFilterKeyword = "";
                        keyword.preferences = null;
                    }
                }
                return ok();
            case "keyword/preferences/detail": {
                Keyword keyword = keyword(user, p.get("keywordId"));
                return keyword == null ? error("4001", "方案不存在") : ok("searchPreferences", preferences(keyword));
            }
            case "keyword/preferences/modify": {
                Keyword keyword = keyword(user, p.get("keywordId"));
                if (keyword == null) return error("4001", "方案不存在");
                JsonObject prefs = preferences(keyword);
                for (String key : new String[]{"timeType", "sortCondition", "tendencyCondition", "sourceCondition", "showCondition", "similarCondition"}) {
                    if (p.containsKey(key)) prefs.addProperty(key, Integer.parseInt(p.get(key)));
                }
                return ok();
            }
            case "search/keyword/list": {
                Keyword keyword = readableKeyword(user, p.get("keywordId"));
                if (keyword == null) return error("4001", "方案不存在");
                List<JsonObject> found = filter(user, schemeItems(user, keyword), p);
                JsonObject reply = page("contentList", found, p);
                reply.addProperty("remindSensitive", remindSensitive(found));
                return reply;
            }
            case "search/condition/list":
                return page("contentList", filter(user, wordItems(user, p.get("keyword")), p), p);
            case "search/condition/similar/list": {
                List<JsonObject> similar = new ArrayList<>();
                for (JsonObject item : wordItems(user, p.get("keyword"))) {
                    if (str(item, "newsTitleHash").equals(p.get("titleHash"))) similar.add(item);
                }
                return page("contentList", filter(user, similar, p), p);
            }
            case "search/keyword/province":
            case "search/keyword/website": {
                String field = name.endsWith("province") ? "province" : "newsSourceWebsite";
                String value = p.get(name.endsWith("province") ? "province" : "website");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject item : filter(user, items(user, p), p)) if (str(item, field).equals(value)) found.add(item);
                return page("contentList", found, p);
            }
            case "search/detail": {
                JsonObject item = content(user, p.get("contentId"));
                if (item == null) return error("5001", "信息不存在");
                user.opened.add(p.get("contentId"));
                item = item.deepCopy();
                for (String word : nz(p.get("highLightWords")).split("[\\s,]+")) {
                    if (word.isEmpty()) continue;
                    for (String field : new String[]{"newsTitle", "newsContent"}) {
                        item.addProperty(field, str(item, field).replace(word, "<font color=\"#E53935\">" + word + "</font>"));
                    }
                }
                return ok("content", item);
            }
            case "search/content/delete":
                user.deleted.add(p.get("keywordId") + "/" + p.get("newsSeId"));
                return ok();
            case "search/content/tendency/update":
                user.tendencies.put(p.get("newsSeId"), Integer.parseInt(p.get("tendency")));
                return ok();
            case "search/share/info": {
                JsonArray shared = JsonParser.parseString(p.get("sharePara")).getAsJsonArray();
                JsonObject item = content(user, str(shared.get(0).getAsJsonObject(), "newsSeId"));
                if (item == null) return error("5001", "信息不存在");
                JsonObject share = new JsonObject();
                share.addProperty("shareTitle", str(item, "newsTitle").isEmpty() ? str(item, "newsSummary") : str(item, "newsTitle"));
                share.addProperty("shareReviewUrl", str(item, "newsSourceUrl"));
                share.addProperty("shareLogo", base + "files/img/logo.png");
                return ok("share", share);
            }
            case "search/keyword/stat/original": {
                JsonObject map = new JsonObject();
                List<JsonObject> found = filter(user, items(user, p), p);
                for (int i = 0; i <= 12; i++) map.addProperty("original" + i, i == 0 ? found.size() : count(found, "newsOriginalType", i));
                return ok("originalStatMap", map);
            }
            case "search/keyword/stat/original/tendency": {
                TreeMap<String, Integer> days = new TreeMap<>();
                for (JsonObject item : filter(user, items(user, p), p)) days.merge(str(item, "newsPublishTime").substring(0, 10), 1, Integer::sum);
                JsonArray points = new JsonArray();
                days.forEach((day, count) -> {
                    JsonObject point = new JsonObject();
                    point.addProperty("name", day);
                    point.addProperty("count", count);
                    points.add(point);
                });
                return ok("original0", points);
            }
            case "search/keyword/stat/media/activity": {
                Map<String, JsonObject> media = new LinkedHashMap<>();
                for (JsonObject item : filter(user, items(user, p), p)) {
                    JsonObject m = media.computeIfAbsent(str(item, "newsSourceWebsite"), k -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("mediaName", k);
                        for (int i = 0; i <= 4; i++) o.addProperty("tendency" + i, 0);
                        return o;
                    });
                    m.addProperty("tendency0", m.get("tendency0").getAsInt() + 1);
                    String key = "tendency" + item.get("newsTendency").getAsInt();
                    m.addProperty(key, m.get(key).getAsInt() + 1);
                }
                JsonArray list = new JsonArray();
                media.values().forEach(list::add);
                return ok("mediaActivityList", list);
            }
            case "search/keyword/stat/tendency":
            case "search/stat/tendency": {
                List<JsonObject> found = name.startsWith("search/stat")
                        ? filter(user, isEmpty(p.get("keyword")) ? items(user, p) : wordItems(user, p.get("keyword")), p)
                        : filter(user, items(user, p), p);
                JsonObject map = new JsonObject();
                map.addProperty("tendency0", found.size());
                int sensitive = 0;
                for (JsonObject item : found) if (sensitive(item)) sensitive++;
                map.addProperty("tendency3", sensitive);
                map.addProperty("tendency4", found.size() - sensitive);
                return ok("tendencyStatMap", map);
            }
            case "analysis/stat/province/tendency": {
                Map<String, Integer> provinces = new LinkedHashMap<>();
                for (JsonObject item : filter(user, items(user, p), p)) provinces.merge(str(item, "province"), 1, Integer::sum);
                JsonArray list = new JsonArray();
                provinces.forEach((province, count) -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", province);
                    o.addProperty("count", count);
                    list.add(o);
                });
                return ok("provinceList", list);
            }
            case "favorite/list": {
                List<JsonObject> favorites = new ArrayList<>();
                for (Map.Entry<Integer, String> f : user.favorites.entrySet()) {
                    JsonObject item = content(user, f.getValue());
                    if (item != null) favorites.add(item);
                }
                // sort 0 newest first, 1 oldest first, 2 sensitive first
                int sort = Integer.parseInt(p.getOrDefault("sort", "0"));
                if (sort == 2) favorites.sort(Comparator.comparing((JsonObject o) -> !sensitive(o)));
                else favorites.sort(Comparator.comparing((JsonObject o) -> str(o, "newsPublishTime")));
                if (sort == 0) Collections.reverse(favorites);
                return page("favoriteList", favorites, p);
            }
            case "favorite/add": {
                if (content(user, p.get("newsSeId")) == null) return error("5001", "信息不存在");
                Integer id = favoriteId(user, p.get("newsSeId"));
                if (id == null) {
                    id = ++favoriteIds;
                    user.favorites.put(id, p.get("newsSeId"));
                }
                JsonObject favorite = new JsonObject();
                favorite.addProperty("favoriteNewsId", id);
                return ok("favorite", favorite);
            }
            case "favorite/remove/selected":
                for (String id : nz(p.get("favoriteNewsIds")).split(",")) {
                    if (!id.isEmpty()) user.favorites.remove(Integer.parseInt(id.trim()));
                }
                return ok();
            case "favorite/remove/all":
                user.favorites.clear();
                return ok();
            case "warning/message/list/newest": {
                JsonArray list = new JsonArray();
                for (Keyword keyword : user.keywords) {
                    if (!keyword.used()) continue;
                    List<JsonObject> messages = messages(user, keyword);
                    JsonObject newest = messages.isEmpty() ? message(user, keyword, "", 0, "") : messages.get(0);
                    list.add(newest);
                }
                return ok("warningMessageList", list);
            }
            case "warning/message/list/timeline": {
                List<JsonObject> all = new ArrayList<>();
                for (Keyword keyword : user.keywords) if (keyword.used()) all.addAll(messages(user, keyword));
                all.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
                return page("warningMessageList", all, p);
            }
            case "warning/message/list/history": {
                Keyword keyword = keyword(user, p.get("warningId"));
                if (keyword == null) return error("6001", "预警不存在");
                JsonArray list = new JsonArray();
                messages(user, keyword).forEach(list::add);
                return ok("warningMessageList", list);
            }
            case "warning/message/list/review": {
                String[] code = nz(p.get("warningReviewCode")).split("_");
                Keyword keyword = keyword(user, code[0]);
                if (keyword == null || code.length < 2) return error("6001", "预警不存在");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject item : warned(user, keyword)) if (str(item, "newsPublishTime").startsWith(code[1])) found.add(item);
                return page("contentList", found, p);
            }
            case "warning/detail": {
                Keyword keyword = keyword(user, p.get("warningId"));
                return keyword == null ? error("6001", "预警不存在") : ok("warning", warning(user, keyword));
            }
            case "warning/modify": {
                Keyword keyword = keyword(user, p.get("warningId"));
                if (keyword == null) return error("6001", "预警不存在");
                JsonObject warning = warning(user, keyword);
                for (String key : new String[]{"warningName", "warningStartTime", "warningEndTime"}) {
                    if (p.containsKey(key)) warning.addProperty(key, p.get(key));
                }
                for (String key : new String[]{"warningIntervalTime", "warningContentTendency", "sameContentMergeSwitch", "appSwitch", "weekendSendSwitch"}) {
                    if (!isEmpty(p.get(key))) warning.addProperty(key, Integer.parseInt(p.get(key)));
                }
                return ok();
            }
            case "warning/switch/modify/all":
                user.warningAppSwitch = Integer.parseInt(p.get("appSwitch"));
                for (Keyword keyword : user.keywords) if (keyword.used()) warning(user, keyword).addProperty("appSwitch", user.warningAppSwitch);
                return ok();
            case "pay/create": {
                JsonArray para = JsonParser.parseString(p.get("orderPara")).getAsJsonArray();
                if (para.size() == 0) return error("7001", "至少选择一个套餐");
                Order order = newOrder(user, para, System.currentTimeMillis());
                System.out.println("[order] " + order.orderId + " " + order.orderName + " " + order.totalFee + " for " + user.username);
                JsonObject pay = new JsonObject();
                pay.addProperty("payPara", "partner=\"standin\"&out_trade_no=\"" + order.orderId + "\"&subject=\""
                        + order.orderName + "\"&total_fee=\"" + order.totalFee + "\"");
                return ok("pay", pay);
            }
            case "pay/order/list": {
                List<JsonObject> list = new ArrayList<>();
                for (Order order : orders.values()) {
                    if (order.user != user || ("1".equals(p.get("payStatus")) && !order.paid)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("orderIcon", order.orderType == 2 ? 3 : 2);
                    o.addProperty("orderName", order.orderName);
                    o.addProperty("totalFee", String.valueOf(order.totalFee));
                    o.addProperty("createTime", order.createTime);
                    o.add("orderPackageList", order.packages);
                    list.add(0, o);
                }
                return page("orderList", list, p);
            }
            default:
                return error("404", "未知接口 " + name);
        }
    }

    private Order newOrder(User user, JsonArray para, long time) {
        Order order = new Order();
        order.orderId = "O" + (++orderIds);
        order.user = user;
        order.packages = para;
        order.createTime = timeFormat.format(new Date(time));
        for (JsonElement e : para) {
            JsonObject item = e.getAsJsonObject();
            order.orderType = item.get("orderType").getAsInt();
            order.totalFee += item.get("packagePrice").getAsFloat() * item.get("packageCount").getAsInt();
            order.orderName = order.orderName == null ? str(item, "packageName") : order.orderName + "等";
        }
        orders.put(order.orderId, order);
        return order;
    }

    // ---------------------------------------------------------------- users

    private User newUser(String username, String password) {
        User user = new User();
        user.username = user.mobile = username;
        user.password = password;
        user.createTime = timeFormat.format(new Date());
        users.put(username, user);
        return user;
    }

    /** A new token for each sign-in; the one before stops working. */
    private String signIn(User user) {
        if (user.userEncode != null) tokens.remove(user.userEncode);
        user.userEncode = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.userEncode, user);
        return user.userEncode;
    }

    private JsonObject userJson(User user, String userEncode) {
        JsonObject o = new JsonObject();
        o.addProperty("userEncode", userEncode);
        o.addProperty("username", user.username);
        o.addProperty("nickname", user.nickname);
        o.addProperty("email", user.email);
        o.addProperty("mobile", user.mobile);
        o.addProperty("userHead", user.userHead);
        o.addProperty("createTime", user.createTime);
        o.addProperty("warningAppSwitch", user.warningAppSwitch);
        int[] counts = new int[4];
        for (Keyword k : user.keywords) counts[(k.keywordType == 2 ? 2 : 0) + (k.used() ? 0 : 1)]++;
        o.addProperty("keywordCount", user.keywords.size());
        o.addProperty("usedKeywordCount", counts[0] + counts[2]);
        o.addProperty("usedBasicKeywordCount", counts[0]);
        o.addProperty("unusedBasicKeywordCount", counts[1]);
        o.addProperty("usedProKeywordCount", counts[2]);
        o.addProperty("unusedProKeywordCount", counts[3]);
        return o;
    }

    private JsonObject sendCode(String phone) {
        if (phone == null || !phone.replace(" ", "").matches("1\\d{10}")) return error("2005", "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone.replace(" ", ""), code);
        System.out.println("[SMS] " + phone + " " + code);
        return ok();
    }

    private boolean checkCode(Map<String, String> p) {
        String code = smsCodes.get(nz(p.get("username")).replace(" ", ""));
        return code != null && code.equals(p.get("verifyCode"));
    }

    private JsonObject common() {
        JsonObject c = new JsonObject();
        c.addProperty("pushSystemId", "wyq");
        c.addProperty("pushCenterUrl", base + "push/center");
        c.addProperty("downloadCenterUrl", base + "pages/download.html");
        c.addProperty("downloadCenterImage", base + "files/img/qrcode.png");
        c.addProperty("policyInfoUrl", base + "pages/policy.html");
        c.addProperty("qaInfoUrl", base + "pages/qa.html");
        return c;
    }

    // ---------------------------------------------------------------- schemes and content

    private Keyword keyword(User user, String id) {
        for (Keyword k : user.keywords) if (k.keywordId.equals(id)) return k;
        return null;
    }

    /** The user's own scheme, or a public (hot) keyword, that the id names. */
    private Keyword readableKeyword(User user, String id) {
        for (Keyword k : publicKeywords) if (k.keywordId.equals(id)) return k;
        return keyword(user, id);
    }

    private JsonArray keywordList(User user, boolean used) {
        JsonArray list = new JsonArray();
        for (Keyword k : user.keywords) if (k.used() == used) list.add(keywordJson(k));
        return list;
    }

    private JsonObject keywordJson(Keyword k) {
        JsonObject o = new JsonObject();
        o.addProperty("keywordId", k.keywordId);
        o.addProperty("keywordName", k.keywordName);
        o.addProperty("keywordType", k.keywordType);
        for (String[] f : new String[][]{{"keyword1", k.keyword1}, {"keyword2", k.keyword2}, {"keyword3", k.keyword3},
                {"keyword4", k.keyword4}, {"inputFilterKeyword", k.inputFilterKeyword}, {"filterKeyword", k.inputFilterKeyword}}) {
            o.addProperty(f[0], f[1]);
        }
        o.addProperty("keyword", String.join(" ", k.keyword1, k.keyword2, k.keyword3, k.keyword4).trim());
        o.addProperty("validEndDate", dayFormat.format(new Date(k.validEnd)));
        o.addProperty("remindFree", k.validEnd - now < 31 * DAY && k.keywordType == 1 ? 1 : 0);
        o.addProperty("remindRenew", k.validEnd - now < 31 * DAY ? 1 : 0);
        o.addProperty("productCode", k.keywordType == 2 ? "PRO" : "BASIC");
        JsonArray renew = new JsonArray();
        for (JsonElement pkg : packages) {
            if (pkg.getAsJsonObject().get("packageType").getAsInt() != k.keywordType) continue;
            JsonObject year = pkg.getAsJsonObject().deepCopy(); // a renewal holds one year of this one scheme
            year.addProperty("packageCount", 1);
            renew.add(year);
        }
        o.add("renewPackageList", renew);
        return o;
    }

    private JsonObject preferences(Keyword keyword) {
        if (keyword.preferences == null) {
            keyword.preferences = new JsonObject();
            keyword.preferences.addProperty("keywordId", Integer.parseInt(keyword.keywordId));
            for (String key : new String[]{"sortCondition", "tendencyCondition", "sourceCondition", "showCondition", "similarCondition"}) {
                keyword.preferences.addProperty(key, 0);
            }
            keyword.preferences.addProperty("timeType", 6);
        }
        return keyword.preferences;
    }

    private JsonObject content(User user, String newsSeId) {
        for (JsonObject item : contents) {
            if (str(item, "newsSeId").equals(newsSeId)) return view(user, item);
        }
        return null;
    }

    /** The item as this user sees it: their tendency marks and favourite id. */
    private JsonObject view(User user, JsonObject item) {
        JsonObject o = item.deepCopy();
        Integer tendency = user.tendencies.get(str(item, "newsSeId"));
        if (tendency != null) o.addProperty("newsTendency", tendency);
        Integer favorite = favoriteId(user, str(item, "newsSeId"));
        o.addProperty("favoriteNewsId", favorite == null ? 0 : favorite);
        return o;
    }

    private Integer favoriteId(User user, String newsSeId) {
        for (Map.Entry<Integer, String> f : user.favorites.entrySet()) if (f.getValue().equals(newsSeId)) return f.getKey();
        return null;
    }

    private static String text(JsonObject item) {
        return str(item, "newsTitle") + " " + str(item, "newsSummary") + " " + str(item, "newsContent");
    }

    private static boolean containsAll(String text, String words) {
        boolean any = false;
        for (String word : words.trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            if (!text.contains(word)) return false;
            any = true;
        }
        return any;
    }

    /** A scheme's items: some keyword group has all its words, and no filter word is present. */
    private List<JsonObject> schemeItems(User user, Keyword keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : contents) {
            String text = text(item);
            boolean match = false;
            for (String group : new String[]{keyword.keyword1, keyword.keyword2, keyword.keyword3, keyword.keyword4}) {
                match |= group != null && containsAll(text, group);
            }
            for (String word : nz(keyword.inputFilterKeyword).trim().split("\\s+")) {
                if (!word.isEmpty() && text.contains(word)) match = false;
            }
            if (match && !user.deleted.contains(keyword.keywordId + "/" + str(item, "newsSeId"))) found.add(view(user, item));
        }
        return found;
    }

    private List<JsonObject> wordItems(User user, String words) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : contents) if (containsAll(text(item), nz(words))) found.add(view(user, item));
        return found;
    }

    /** The items of the keyword the request names, or of its words when it names none. */
    private List<JsonObject> items(User user, Map<String, String> p) {
        Keyword keyword = readableKeyword(user, p.get("keywordId"));
        return keyword != null ? schemeItems(user, keyword) : wordItems(user, p.get("keyword"));
    }

    private static boolean sensitive(JsonObject item) {
        int t = item.get("newsTendency").getAsInt();
        return t >= 1 && t <= 3;
    }

    /** Applies the preferences the request carries: time, source, tendency, unread only, similarity, sort. */
    private List<JsonObject> filter(User user, List<JsonObject> items, Map<String, String> p) {
        int timeType = Integer.parseInt(p.getOrDefault("timeType", "6"));
        long window = TIME_WINDOWS[Math.max(0, Math.min(6, timeType))];
        int source = Integer.parseInt(p.getOrDefault("sourceCondition", "0"));
        int tendency = Integer.parseInt(p.getOrDefault("tendencyCondition", "0"));
        boolean unreadOnly = "1".equals(p.get("showCondition"));
        boolean mergeSimilar = "1".equals(p.get("similarCondition"));
        Set<String> hashes = new HashSet<>();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            long published = now - item.get("minutesAgo").getAsLong() * 60000;
            if (window != Long.MAX_VALUE && System.currentTimeMillis() - published > window) continue;
            if (source != 0 && item.get("newsOriginalType").getAsInt() != source) continue;
            if (unreadOnly && user.opened.contains(str(item, "newsSeId"))) continue;
            if (tendency != 0 && item.get("newsTendency").getAsInt() != tendency) continue;
            if (mergeSimilar && !hashes.add(str(item, "newsTitleHash"))) continue;
            found.add(item);
        }
        for (JsonObject item : found) {
            int similar = 0;
            for (JsonObject other : found) if (str(other, "newsTitleHash").equals(str(item, "newsTitleHash"))) similar++;
            item.addProperty("similarCount", similar - 1);
        }
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject o) -> str(o, "newsPublishTime")).reversed();
        switch (Integer.parseInt(p.getOrDefault("sortCondition", "0"))) {
            case 1:
                found.sort(Comparator.comparing((JsonObject o) -> str(o, "newsSourceWebsite")).thenComparing(newest));
                break;
            case 2:
                found.sort(Comparator.comparing((JsonObject o) -> !sensitive(o)).thenComparing(newest));
                break;
            default:
                found.sort(newest);
        }
        return found;
    }

    /** 1 when a sensitive item came out within the last hour. */
    private int remindSensitive(List<JsonObject> items) {
        for (JsonObject item : items) {
            long published = now - item.get("minutesAgo").getAsLong() * 60000;
            if (sensitive(item) && System.currentTimeMillis() - published < 60 * 60000) return 1;
        }
        return 0;
    }

    private static int count(List<JsonObject> items, String field, int value) {
        int n = 0;
        for (JsonObject item : items) if (item.get(field).getAsInt() == value) n++;
        return n;
    }

    // ---------------------------------------------------------------- warnings and push

    private JsonObject warning(User user, Keyword keyword) {
        return user.warnings.computeIfAbsent(keyword.keywordId, id -> {
            JsonObject w = new JsonObject();
            w.addProperty("warningId", id);
            w.addProperty("warningName", keyword.keywordName);
            w.addProperty("warningStartTime", "08:00");
            w.addProperty("warningEndTime", "20:00");
            w.addProperty("warningIntervalTime", 30);
            w.addProperty("warningContentTendency", 0);
            w.addProperty("sameContentMergeSwitch", 1);
            w.addProperty("appSwitch", user.warningAppSwitch);
            w.addProperty("weekendSendSwitch", 1);
            return w;
        });
    }

    /** The items a scheme's warning covers: all of them, or only sensitive ones. */
    private List<JsonObject> warned(User user, Keyword keyword) {
        boolean sensitiveOnly = warning(user, keyword).get("warningContentTendency").getAsInt() == 1;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : schemeItems(user, keyword)) if (!sensitiveOnly || sensitive(item)) found.add(item);
        return found;
    }

    /** One warning message a day with new items, newest first. */
    private List<JsonObject> messages(User user, Keyword keyword) {
        TreeMap<String, List<JsonObject>> days = new TreeMap<>(Collections.reverseOrder());
        for (JsonObject item : warned(user, keyword)) {
            days.computeIfAbsent(str(item, "newsPublishTime").substring(0, 10), d -> new ArrayList<>()).add(item);
        }
        List<JsonObject> list = new ArrayList<>();
        days.forEach((day, items) -> {
            String latest = items.stream().map(o -> str(o, "newsPublishTime")).max(String::compareTo).get();
            list.add(message(user, keyword, keyword.keywordId + "_" + day, items.size(), latest));
        });
        return list;
    }

    private JsonObject message(User user, Keyword keyword, String reviewCode, int count, String time) {
        JsonObject m = new JsonObject();
        m.addProperty("warningId", keyword.keywordId);
        m.addProperty("keywordId", keyword.keywordId);
        m.addProperty("warningName", keyword.keywordName);
        m.addProperty("warningReviewCode", reviewCode);
        m.addProperty("increaseCount", count);
        m.addProperty("createTime", time);
        m.addProperty("appSwitch", warning(user, keyword).get("appSwitch").getAsInt());
        return m;
    }

    /** Hands the device (toId carries the user's token) the newest warning of a scheme, once. */
    private JsonObject pushCenter(Map<String, String> p) {
        JsonObject root = new JsonObject();
        JsonArray datas = new JsonArray();
        root.add("datas", datas);
        String toId = nz(p.get("toId"));
        for (User user : tokens.values()) {
            if (!toId.contains(user.userEncode) || user.warningAppSwitch != 1) continue;
            JsonObject newest = null;
            for (Keyword keyword : user.keywords) {
                if (!keyword.used() || warning(user, keyword).get("appSwitch").getAsInt() != 1) continue;
                List<JsonObject> messages = messages(user, keyword);
                if (messages.isEmpty()) continue;
                JsonObject m = messages.get(0);
                if (!user.pushed.contains(str(m, "warningReviewCode"))
                        && (newest == null || str(m, "createTime").compareTo(str(newest, "createTime")) > 0)) {
                    newest = m;
                }
            }
            if (newest == null) continue;
            user.pushed.add(str(newest, "warningReviewCode"));
            JsonObject params = new JsonObject();
            params.addProperty("enviromentTag", "release"); // this server stands in for the release backend
            params.addProperty("userTag", user.userEncode);
            params.addProperty("reviewCode", str(newest, "warningReviewCode"));
            JsonObject content = new JsonObject();
            content.addProperty("title", "舆情预警");
            content.addProperty("content", "您的方案“" + str(newest, "warningName") + "”新增<font color=\"#E53935\">"
                    + newest.get("increaseCount").getAsInt() + "</font>条信息");
            content.add("params", params);
            JsonObject data = new JsonObject();
            data.addProperty("messageId", str(newest, "warningReviewCode"));
            data.addProperty("sendTime", timeFormat.format(new Date()));
            data.add("messageContent", content);
            datas.add(data);
        }
        return root;
    }

    // ---------------------------------------------------------------- files and pages

    private Reply file(String name) {
        byte[] stored = files.get(name);
        if (stored != null) return new Reply(200, "image/png", stored);
        if (name.startsWith("img/")) return new Reply(200, "image/png", Png.solid(96, 96, 0xFF000000 | (name.hashCode() & 0xFFFFFF)));
        // The upgrade file served here is one line of UTF-8 text under the Android package content
        // type, unlike a real APK, which is a ZIP archive, so a package installer given this
        // download cannot open it.
        if (name.endsWith(".apk")) return new Reply(200, "application/vnd.android.package-archive",
                ("stand-in package " + name).getBytes(StandardCharsets.UTF_8));
        return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private Reply page(String name) {
        String title;
        String body;
        if (name.startsWith("news/")) {
            String id = name.substring(5).replace(".html", "");
            JsonObject item = null;
            for (JsonObject o : contents) if (str(o, "newsSeId").equals(id)) item = o;
            if (item == null) return new Reply(404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
            title = str(item, "newsTitle").isEmpty() ? str(item, "newsSourceWebsite") : str(item, "newsTitle");
            body = "<p>" + str(item, "newsPublishTime") + " " + str(item, "newsSourceWebsite") + "</p><p>" + str(item, "newsContent") + "</p>";
        } else if (name.startsWith("qa")) {
            title = "常见问题";
            body = "<p>如何添加监测方案？在检索页点击热门事件后的加号。</p><p>如何接收预警？在设置中打开接收预警推送。</p>";
        } else {
            title = "用户协议";
            body = "<p>使用本应用即表示同意本协议。</p>";
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- replies

    private Reply json(JsonObject reply) {
        return new Reply(200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0000");
        o.addProperty("message", "");
        return o;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value);
        return o;
    }

    private static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** page (from 1) and pageSize (20 when empty); maxPage counts whole pages, at least 1. */
    private static JsonObject page(String key, List<JsonObject> items, Map<String, String> p) {
        int page = isEmpty(p.get("page")) ? 1 : Math.max(1, Integer.parseInt(p.get("page")));
        int size = isEmpty(p.get("pageSize")) ? 20 : Math.max(1, Integer.parseInt(p.get("pageSize")));
        JsonArray list = new JsonArray();
        long from = (long) (page - 1) * size;
        for (long i = from; i < Math.min(items.size(), from + size); i++) list.add(items.get((int) i));
        JsonObject o = ok(key, list);
        o.addProperty("page", page);
        o.addProperty("pageSize", size);
        o.addProperty("maxPage", Math.max(1, (int) ((items.size() + (long) size - 1) / size)));
        return o;
    }

    private static int compareVersions(String a, String b) {
        String[] x = nz(a).split("\\."), y = nz(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0,
                    i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
