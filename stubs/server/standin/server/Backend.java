/*
 * Stand-in for the app's backend server (the real one commands bike trackers and is not rebuilt), for local
 * runs and tests: the state behind every LinkLinkApi call, held in memory and changed by the calls, seeded
 * from seed.json (a test resource, /seed.json on the class path). It also stands in for the
 * SMS gateway (codes are printed on the console) and the trackers (commands finish about a second after
 * they are sent). Seed strings "@-2d-3h" are times relative to the start ("@s.." as a String of millis,
 * "@f.." as "yyyy-MM-dd HH:mm"); "{base}" is replaced by the server's own address in every answer.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Backend {

    static final String BASE = "{base}";
    private static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;

    /** A failed call: its code and message go into the answer. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Calls answered without a valid access token. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("getClientKey", "userLogin",
            "userLogout", "registSendSms", "updatePwSendSms", "userRegister", "userUpdatePw", "checkVersion",
            "queryDoc", "queryCardInfo", "deviceMatch", "matchResult", "inputGpsLog", "endGpsLog", "storeInfo",
            "productInfos", "productDetail", "infoTitles", "infoList", "getSystemMessageList", "queryAllConsult",
            "queryAllConsult2", "queryAllArea", "queryAllVocation", "queryChildAreaByCode", "queryAllPolicyType"));
    private static final List<String> USER_KEYS = Arrays.asList("nickname", "realName", "tel", "userImg", "birth",
            "gender", "age", "province", "city", "area", "street", "parentVocation", "childVocation");
    private static final String[] STATUS_DESC = {"", "审核中", "待核保", "审核未通过", "待支付", "保障中", "逾期未支付",
            "已过期", "理赔中", "已理赔"};

    private final Random random = new Random();
    private final long started = System.currentTimeMillis();
    private final JsonObject seed;
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();   // by phone
    private final Map<String, JsonObject> bikes = new LinkedHashMap<>();      // by bylId
    private final Map<String, List<JsonObject>> gps = new HashMap<>();        // by bylId
    private final Map<String, String> tokens = new HashMap<>();               // access token -> phone
    private final Map<String, String> smsCodes = new HashMap<>();             // phone -> code
    private final Map<String, Long> cmds = new HashMap<>();                   // cmdId -> done at
    private final Map<String, JsonObject> rides = new HashMap<>();            // realId -> ride
    private final Map<String, String> areaNames = new HashMap<>();
    private final Map<String, String> vocationNames = new HashMap<>();
    private long seq = 5000;

    Backend() {
        seed = resolve(loadSeed()).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            accounts.put(str(e.getAsJsonObject(), "account"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("bikes")) {
            JsonObject b = e.getAsJsonObject();
            bikes.put(str(b, "bylId"), b);
            gps.put(str(b, "bylId"), b.has("owner") ? history(b) : parked(b));
        }
        nameTree(seed.getAsJsonArray("areas"), "code", "name", areaNames);
        for (Map.Entry<String, JsonElement> s : seed.getAsJsonObject("streets").entrySet()) {
            nameTree(s.getValue().getAsJsonArray(), "code", "name", areaNames);
        }
        nameTree(seed.getAsJsonArray("vocations"), "vocCode", "vocName", vocationNames);
    }

    // ------------------------------------------------------------------------------------------ dispatch

    synchronized JsonElement call(String name, Map<String, JsonElement> p) {
        if (name.startsWith("getDeviceList")) name = "getDeviceList";
        String token = s(p, "accessToken");
        JsonObject u = token == null ? null : accounts.get(tokens.get(token));
        if (u == null && !PUBLIC.contains(name)) throw new Fail(401, "登录已失效，请重新登录");
        switch (name) {
            // ---- account / session
            case "getClientKey": return obj("clientKey", "ck-" + UUID.randomUUID().toString().replace("-", ""));
            case "userLogin": return login(p);
            case "getUserInfo": return userInfo(u);
            case "userLogout": tokens.remove(token); return null;
            case "registSendSms": return sendSms(s(p, "phone", "account"), false);
            case "updatePwSendSms": return sendSms(s(p, "phone", "account"), true);
            case "userRegister": return register(p);
            case "userUpdatePw": return updatePw(p);
            case "updateUserInfo": return updateUserInfo(u, p);
            case "jPushRegister": u.addProperty("registrationId", s(p, "registrationId")); return null;
            // ---- bikes
            case "getDeviceList": return ownBikes(u);
            case "exchangeDevices": return exchange(u, p);
            case "getBikeInfo": return bikeInfo(u, p);
            case "bind": return bind(u, p);
            case "unbind": return unbind(u, p);
            case "updateBikeName": return rename(u, p);
            case "queryActivationStatus": return num(ownBike(u, p), "activated");
            case "active": ownBike(u, p); return new JsonPrimitive(1);   // unpaid: the app goes to pay
            case "getBalance": return balance(u);
            case "getLatestInspection": return latestInspection(ownBike(u, p));
            case "inspect": return inspect(ownBike(u, p));
            case "queryDoc": return queryDoc(anyBike(p));
            case "queryCardInfo": return cardInfo(anyBike(p));
            case "deviceMatch": anyBike(p); return cmdParams(3000, 5, 2);
            case "matchResult": return new JsonPrimitive(cmdDone(p) ? 1 : -1);
            // ---- settings and remote commands
            case "getAlarmSound": return u.get("alarmSound");
            case "getDeviceStatus": return ownBike(u, p);
            case "updateIsAlarm": toggle(ownBike(u, p), "isAlarm"); return null;
            case "updateAlarmSound": toggle(u, "alarmSound"); return null;
            case "updateAutoDefense": toggle(ownBike(u, p), "autoDefense"); return cmdParams(1000, 5, 2);
            case "updateSpeedAlarm": toggle(ownBike(u, p), "speedAlarm"); return cmdParams(1000, 5, 2);
            case "setAlarmSensitivity": return sensitivity(u, p);
            case "bikeDefence": toggle(ownBike(u, p), "defense"); return cmdParams(1000, 5, 2);
            case "pushBtnStart": startStop(ownBike(u, p)); return cmdParams(1000, 5, 2);
            case "queryCmdStatus": return new JsonPrimitive(cmdDone(p) ? 2 : 1);
            case "bikeHorn": ownBike(u, p); return null;
            // ---- fence
            case "queryFencingStatus": return num(ownBike(u, p), "fence");
            case "queryFencingInfo": return obj("scope", num(ownBike(u, p), "scope"));
            case "fencingUpdate": toggle(ownBike(u, p), "fence"); return cmdParams(0, 3, 1);
            // ---- GPS, traces, rides
            case "getBikeLatestGps": return latestGps(ownBike(u, p));
            case "getBikeGps": return bikeGps(ownBike(u, p), p);
            case "getBikeTraceList": return traceList(ownBike(u, p), p);
            case "clearStat": return clearStat(ownBike(u, p));
            case "startGpsLog": return startRide(u, p);
            case "inputGpsLog": return inputRide(p);
            case "endGpsLog": return endRide(p);
            // ---- insurance and claims
            case "queryAllPolicyType": return seed.get("insuranceProducts");
            case "queryPolicyRecord": return policyRecord(u, p);
            case "queryInfoHolder": return infoHolder(u);
            case "queryBylList": return bikesWithoutPolicy(u);
            case "policyCreate": return policyCreate(u, p);
            case "queryPolicyInfo": return policyInfo(policy(u, s(p, "plcId"))) ;
            case "updatePolicyInfo": return updatePolicy(u, p);
            case "wxPayForPolicy": return wxPrepay(num(basic(policy(u, s(p, "plcId"))), "financeValue").getAsDouble());
            case "aliPayForPolicy": return aliPrepay(num(basic(policy(u, s(p, "plcId"))), "financeValue").getAsDouble());
            case "queryCompensateInfoDetail": return claimDetail(policy(u, s(p, "plcId")));
            case "queryCompensateCreate": return claimCreate(policy(u, s(p, "plcId")));
            case "queryCompensateLocationCreate": return claimEvidence(u, p, "locImg", "locLat", "locLng");
            case "queryCompensateAlarmCreate": return claimEvidence(u, p, "almReceipt", "almTime");
            case "queryCompensateCancel": return claimCancel(u, p);
            // ---- stores and products
            case "queryStoreList": case "queryStoreMapList": return stores(p);
            case "storeInfo": return find(seed.getAsJsonArray("stores"), "storeID", s(p, "storeID"), "门店不存在");
            case "productInfos": return page(filter(seed.getAsJsonArray("products"), "storeID", s(p, "storeID")), p);
            case "productDetail":
                return find(seed.getAsJsonArray("products"), "productID", s(p, "productID"), "商品不存在");
            // ---- information and messages
            case "infoTitles": return seed.get("infoCategories");
            case "infoList": return page(filter(seed.getAsJsonArray("articles"), "infoCategory", s(p, "infoCategory")), p);
            case "getAlarmList": return alarms(u, p);
            case "getSystemMessageList": return page(seed.getAsJsonArray("systemMessages"), p);
            // ---- consult (questions, complaints)
            case "consultList": return page(newestFirst(filter(arr(u, "consults"), "conKind", s(p, "conKind")),
                    "createTime"), p);
            case "consultInfo": return find(arr(u, "consults"), "consultId", s(p, "consultId"), "咨询不存在");
            case "queryAllConsult": case "queryAllConsult2": return consultTypes(s(p, "conKind"));
            case "consultCommit": return consultCommit(u, p);
            // ---- bills, recharge, pay
            case "getFeeList": return seed.get("fees");
            case "wxPay": return wxPrepay(num(fee(p), "feeSale").getAsDouble());
            case "aliPay": return aliPrepay(num(fee(p), "feeSale").getAsDouble());
            case "billList": return page(newestFirst(arr(u, "bills"), "createTime"), p);
            case "rcgList": return page(newestFirst(arr(u, "recharges"), "payTime"), p);
            // ---- dictionaries
            case "queryAllArea": return seed.get("areas");
            case "queryAllVocation": return seed.get("vocations");
            case "queryChildAreaByCode": return childAreas(s(p, "parentCode", "code"));
            // ---- the library's version check
            case "checkVersion": return versionInfo();
            default: throw new Fail(404, "未知接口: " + name);
        }
    }

    // ------------------------------------------------------------------------------------------ account

    private JsonElement login(Map<String, JsonElement> p) {
        JsonObject a = accounts.get(s(p, "account"));
        if (a == null || !str(a, "password").equals(s(p, "password"))) throw fail("账号或密码错误");
        String token = "at-" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(a, "account"));
        JsonObject o = obj("accessToken", token);
        o.addProperty("refreshToken", "rt-" + UUID.randomUUID().toString().replace("-", ""));
        return o;
    }

    private JsonElement userInfo(JsonObject u) {
        JsonObject info = u.getAsJsonObject("userInfo").deepCopy();
        StringBuilder whole = new StringBuilder();
        for (String k : new String[]{"province", "city", "area", "street"}) {
            String n = areaNames.get(str(info, k));
            if (n != null) whole.append(n);
        }
        info.addProperty("wholeArea", whole.toString());
        String voc = vocationNames.get(str(info, "childVocation"));
        info.addProperty("vocation", voc != null ? voc : vocationNames.getOrDefault(str(info, "parentVocation"), ""));
        return info;
    }

    private JsonElement sendSms(String phone, boolean registered) {
        if (phone == null || phone.isEmpty()) throw fail("请输入手机号");
        if (!registered && accounts.containsKey(phone)) throw fail("该手机号已注册");
        if (registered && !accounts.containsKey(phone)) throw fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("[SMS] to " + phone + ": your code is " + code);
        return null;
    }

    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private void checkSms(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) throw fail("验证码错误");
        smsCodes.remove(phone);
    }

    private JsonElement register(Map<String, JsonElement> p) {
        String phone = s(p, "account"), pw = s(p, "password");
        if (accounts.containsKey(phone)) throw fail("该手机号已注册");
        checkSms(phone, s(p, "smsCode"));
        if (pw == null || pw.isEmpty()) throw fail("请输入密码");
        JsonObject a = obj("account", phone);
        a.addProperty("password", pw);
        a.addProperty("alarmSound", 1);
        JsonObject info = obj("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        info.addProperty("tel", phone);
        for (String k : USER_KEYS) if (!info.has(k)) info.add(k, k.equals("gender") || k.equals("age")
                ? new JsonPrimitive(0) : new JsonPrimitive(""));
        a.add("userInfo", info);
        accounts.put(phone, a);
        return null;
    }

    private JsonElement updatePw(Map<String, JsonElement> p) {
        JsonObject a = accounts.get(s(p, "account"));
        if (a == null) throw fail("该手机号未注册");
        checkSms(s(p, "account"), s(p, "smsCode"));
        String pw = s(p, "newPwd");
        if (pw == null || pw.isEmpty()) throw fail("请输入新密码");
        a.addProperty("password", pw);
        return null;
    }

    private JsonElement updateUserInfo(JsonObject u, Map<String, JsonElement> p) {
        JsonObject info = u.getAsJsonObject("userInfo");
        for (String k : USER_KEYS) {
            String v = s(p, k);
            if (v == null) continue;
            if (k.equals("gender") || k.equals("age")) {
                try {
                    info.addProperty(k, (int) Double.parseDouble(v));
                } catch (NumberFormatException ignored) {
                    // an empty number leaves the stored one
                }
            } else {
                info.addProperty(k, v);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------ bikes

    private JsonArray ownBikes(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonElement id : arr(u, "bikes")) a.add(bikes.get(id.getAsString()));
        return a;
    }

    /** The bike whose bylId or IMEI is the given id (a tracker's QR code holds its bylId), or null. */
    private JsonObject lookup(String id) {
        if (id == null) return null;
        for (JsonObject b : bikes.values()) {
            if (id.equals(str(b, "bylId")) || id.equals(str(b, "imei"))) return b;
        }
        return null;
    }

    private JsonObject anyBike(Map<String, JsonElement> p) {
        JsonObject b = lookup(s(p, "bylId", "imei", "id"));
        if (b == null) throw fail("未找到该车辆");
        return b;
    }

    private JsonObject ownBike(JsonObject u, Map<String, JsonElement> p) {
        JsonObject b = anyBike(p);
        if (!str(u, "account").equals(str(b, "owner"))) throw fail("您未绑定该车辆");
        return b;
    }

    private JsonElement exchange(JsonObject u, Map<String, JsonElement> p) {
        JsonObject b = ownBike(u, p);
        JsonArray list = arr(u, "bikes");
        list.remove(new JsonPrimitive(str(b, "bylId")));
        JsonArray moved = new JsonArray();
        moved.add(str(b, "bylId"));
        moved.addAll(list);
        u.add("bikes", moved);
        return null;
    }

    private JsonElement bikeInfo(JsonObject u, Map<String, JsonElement> p) {
        JsonObject b = anyBike(p);
        String owner = str(b, "owner");
        if (owner != null && !owner.equals(str(u, "account"))) throw fail("该车辆已被其他用户绑定");
        return b;
    }

    private JsonElement bind(JsonObject u, Map<String, JsonElement> p) {
        JsonObject b = bikeInfo(u, p).getAsJsonObject();
        if (b.has("owner")) return null;
        b.addProperty("owner", str(u, "account"));
        b.addProperty("bindTime", System.currentTimeMillis());
        arr(u, "bikes").add(str(b, "bylId"));
        return null;
    }

    private JsonElement unbind(JsonObject u, Map<String, JsonElement> p) {
        JsonObject b = ownBike(u, p);
        arr(u, "bikes").remove(new JsonPrimitive(str(b, "bylId")));
        b.remove("owner");
        b.remove("bindTime");
        return null;
    }

    private JsonElement rename(JsonObject u, Map<String, JsonElement> p) {
        JsonObject b = ownBike(u, p);
        String name = s(p, "name", "bylName");
        if (name == null || name.trim().isEmpty()) throw fail("请输入车辆名称");
        b.addProperty("bylName", name);
        return null;
    }

    /** Top-ups (bill 1) less deductions (bill 2) of the account's bills. */
    private JsonElement balance(JsonObject u) {
        double sum = 0;
        for (JsonElement e : arr(u, "bills")) {
            JsonObject b = e.getAsJsonObject();
            sum += (num(b, "bill").getAsInt() == 1 ? 1 : -1) * num(b, "fee").getAsDouble();
        }
        return new JsonPrimitive(Math.round(sum * 100) / 100.0);
    }

    private JsonElement latestInspection(JsonObject b) {
        if (b.has("inspection")) return b.get("inspection");
        JsonObject o = obj("checkScore", num(b, "score"));
        o.add("checkTime", b.get("bindTime"));
        o.addProperty("checkFault", faults(b));
        return o;
    }

    /** The bike's faults as "code:message" entries joined by ";" (as Tools.parseErrorCode reads them). */
    private String faults(JsonObject b) {
        StringBuilder fault = new StringBuilder();
        for (JsonElement code : arr(b, "faults")) {
            JsonObject c = find(seed.getAsJsonArray("errorCodes"), "errorCode", code.getAsString(), "故障码不存在");
            fault.append(fault.length() > 0 ? ";" : "").append(code.getAsString()).append(':').append(str(c, "message"));
        }
        return fault.toString();
    }

    /** A check reports the bike's own score and faults from its record. */
    private JsonElement inspect(JsonObject b) {
        String fault = faults(b);
        JsonObject last = obj("checkScore", num(b, "score"));
        last.addProperty("checkTime", System.currentTimeMillis());
        last.addProperty("checkFault", fault);
        b.add("inspection", last);
        JsonObject o = obj("score", num(b, "score"));
        o.addProperty("fault", fault);
        return o;
    }

    private JsonElement queryDoc(JsonObject b) {
        JsonObject o = obj("prodIntroID", "intro-" + str(b, "bylModel"));
        o.addProperty("introDetailUrl", BASE + "/page/intro");
        return o;
    }

    private JsonElement cardInfo(JsonObject b) {
        if (!b.has("bindTime")) throw fail("该车辆未绑定");
        long start = b.get("bindTime").getAsLong(), end = start + 365 * DAY;
        JsonObject o = obj("cardID", "C" + str(b, "bylId"));
        o.addProperty("cardNum", "WC" + str(b, "imei").substring(5));
        o.addProperty("devImei", str(b, "imei"));
        o.addProperty("devModel", str(b, "devModel"));
        o.addProperty("repairStartTime", start);
        o.addProperty("repairEndTime", end);
        o.addProperty("warrantyStatus", System.currentTimeMillis() < end ? 1 : 0);
        return o;
    }

    // ------------------------------------------------------------------------------------------ commands

    /** A command sent to the tracker: done after delayMs; the app polls count times, interval s apart. */
    private JsonElement cmdParams(long delayMs, int count, int interval) {
        long id = ++seq;
        cmds.put(String.valueOf(id), System.currentTimeMillis() + delayMs);
        JsonObject o = obj("cmdId", id);
        o.addProperty("interval", interval);
        o.addProperty("count", count);
        return o;
    }

    private boolean cmdDone(Map<String, JsonElement> p) {
        Long doneAt = cmds.get(s(p, "cmdId"));
        if (doneAt == null) throw fail("指令不存在");
        return System.currentTimeMillis() >= doneAt;
    }

    private JsonElement sensitivity(JsonObject u, Map<String, JsonElement> p) {
        JsonObject b = ownBike(u, p);
        int level = i(p, "level", 0);
        if (level < 1 || level > 3) throw fail("灵敏度参数错误");
        b.addProperty("sensitive", level);
        return cmdParams(1000, 5, 2);
    }

    private void startStop(JsonObject b) {
        advance(b);
        toggle(b, "startup");
        b.addProperty("movingSince", System.currentTimeMillis());
    }

    // ------------------------------------------------------------------------------------------ GPS and rides

    /** A point on the bike's usual loop, which passes its home position (lat, lng) every 12 minutes from the start. */
    private JsonObject point(JsonObject b, long t, double speed) {
        double a = Math.floorMod(t - started, 12 * MIN) / (double) (12 * MIN) * 2 * Math.PI;
        JsonObject o = obj("lat", num(b, "lat").getAsDouble() + 0.006 * Math.sin(a));
        o.addProperty("lng", num(b, "lng").getAsDouble() + 0.008 * (Math.cos(a) - 1));
        o.addProperty("speed", speed);
        o.addProperty("gpsTime", t);
        return o;
    }

    /** Rides of the past week at 08:00 and 18:00, and one of today that ends now at the home position. */
    private List<JsonObject> history(JsonObject b) {
        List<JsonObject> pts = new ArrayList<>();
        long today = dayStart(started);
        for (int d = 6; d >= 1; d--) {
            for (long rideStart : new long[]{today - d * DAY + 8 * HOUR, today - d * DAY + 18 * HOUR}) {
                for (long t = rideStart; t <= rideStart + 40 * MIN; t += 30_000) pts.add(point(b, t, 4 + random.nextDouble() * 3));
            }
        }
        for (long k = Math.min(40 * MIN, started - today) / 30_000; k >= 0; k--) {
            pts.add(point(b, started - k * 30_000, 4 + random.nextDouble() * 3));
        }
        return pts;
    }

    private List<JsonObject> parked(JsonObject b) {
        return new ArrayList<>(Collections.singletonList(point(b, started - 2 * HOUR, 0)));
    }

    /** A started bike keeps riding: points every 15 s up to now. */
    private void advance(JsonObject b) {
        if (num(b, "startup").getAsInt() != 1) return;
        List<JsonObject> pts = gps.get(str(b, "bylId"));
        long now = System.currentTimeMillis();
        long last = pts.isEmpty() ? now - MIN : pts.get(pts.size() - 1).get("gpsTime").getAsLong();
        for (long t = Math.max(last + 15_000, num(b, "movingSince").getAsLong()); t <= now; t += 15_000) {
            pts.add(point(b, t, 4 + random.nextDouble() * 3));
            b.addProperty("mile", num(b, "mile").getAsDouble() + 0.08);
            b.addProperty("dailyMile", num(b, "dailyMile").getAsDouble() + 0.08);
        }
    }

    private JsonElement latestGps(JsonObject b) {
        advance(b);
        List<JsonObject> pts = gps.get(str(b, "bylId"));
        return pts.isEmpty() ? null : pts.get(pts.size() - 1);
    }

    private JsonElement bikeGps(JsonObject b, Map<String, JsonElement> p) {
        advance(b);
        String start = s(p, "startMillis", "startTime", "time");
        long from = start == null ? dayStart(System.currentTimeMillis()) : (long) Double.parseDouble(start);
        JsonArray a = new JsonArray();
        for (JsonObject o : gps.get(str(b, "bylId"))) {
            long t = o.get("gpsTime").getAsLong();
            if (t >= from && t < from + DAY) a.add(o);
        }
        return a;
    }

    /** One trace per day that has points, newest first. */
    private JsonElement traceList(JsonObject b, Map<String, JsonElement> p) {
        TreeMap<Long, Long> days = new TreeMap<>(Collections.reverseOrder());
        for (JsonObject o : gps.get(str(b, "bylId"))) {
            long t = o.get("gpsTime").getAsLong();
            days.putIfAbsent(dayStart(t), t);
        }
        JsonArray a = new JsonArray();
        SimpleDateFormat f = new SimpleDateFormat("MM月dd日 骑行轨迹");
        for (Map.Entry<Long, Long> d : days.entrySet()) {
            JsonObject o = obj("trackName", f.format(new Date(d.getKey())));
            o.addProperty("createTime", d.getValue());
            a.add(o);
        }
        return page(a, p);
    }

    private JsonElement clearStat(JsonObject b) {
        long today = dayStart(System.currentTimeMillis());
        gps.get(str(b, "bylId")).removeIf(o -> o.get("gpsTime").getAsLong() < today);
        return null;
    }

    private JsonElement startRide(JsonObject u, Map<String, JsonElement> p) {
        JsonObject b = ownBike(u, p);
        String realId = "R" + (++seq);
        JsonObject ride = obj("bylId", str(b, "bylId"));
        ride.add("points", new JsonArray());
        rides.put(realId, ride);
        return new JsonPrimitive(realId);
    }

    private JsonObject ride(Map<String, JsonElement> p) {
        JsonObject r = rides.get(s(p, "realId"));
        if (r == null) throw fail("骑行记录不存在");
        return r;
    }

    private JsonElement inputRide(Map<String, JsonElement> p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"gpsTime", "lat", "lng", "speed"}) o.addProperty(k, d(p, k, 0));
        ride(p).getAsJsonArray("points").add(o);
        return null;
    }

    private JsonElement endRide(Map<String, JsonElement> p) {
        JsonObject r = ride(p);
        double km = d(p, "mile", 0) / 1000;
        r.addProperty("mile", km);
        r.addProperty("time", (long) d(p, "time", 0));
        JsonObject b = bikes.get(str(r, "bylId"));
        b.addProperty("mile", num(b, "mile").getAsDouble() + km);
        b.addProperty("dailyMile", num(b, "dailyMile").getAsDouble() + km);
        return null;
    }

    // ------------------------------------------------------------------------------------------ insurance

    private JsonObject policy(JsonObject u, String plcId) {
        return find(arr(u, "policies"), "plcId", plcId, "保单不存在");
    }

    private JsonObject product(String plcCate) {
        return find(seed.getAsJsonArray("insuranceProducts"), "plcCate", plcCate, "保险产品不存在");
    }

    /** basicInfoDto: the stored review values plus plcStatus and restTime worked out from the status. */
    private JsonObject basic(JsonObject pol) {
        JsonObject bi = pol.getAsJsonObject("basicInfoDto").deepCopy();
        int status = num(pol, "status").getAsInt();
        int[] plcStatus = {0, 0, 0, 0, 0, 1, 2, 3, 4, 5};
        bi.addProperty("plcStatus", plcStatus[status]);
        long deadline = pol.has("payDeadline") ? pol.get("payDeadline").getAsLong() : 0;
        bi.addProperty("restTime", (int) Math.max(0, Math.min(Integer.MAX_VALUE, deadline - System.currentTimeMillis())));
        return bi;
    }

    private JsonElement policyRecord(JsonObject u, Map<String, JsonElement> p) {
        JsonArray a = new JsonArray();
        for (JsonElement e : newestFirst(arr(u, "policies"), "createTime")) {
            JsonObject pol = e.getAsJsonObject(), prod = product(str(pol, "plcCate"));
            JsonObject o = obj("plcId", str(pol, "plcId"));
            o.add("plcImg", prod.get("plcImg"));
            o.add("plcName", prod.get("plcName"));
            o.add("status", pol.get("status"));
            o.addProperty("statusDesc", STATUS_DESC[num(pol, "status").getAsInt()]);
            a.add(o);
        }
        return page(a, p);
    }

    private JsonElement infoHolder(JsonObject u) {
        JsonArray pols = newestFirst(arr(u, "policies"), "createTime");
        if (pols.size() > 0) return pols.get(0).getAsJsonObject().get("holderDto");
        JsonObject info = u.getAsJsonObject("userInfo");
        JsonObject o = obj("holderName", str(info, "realName"));
        o.addProperty("phone", str(u, "account"));
        o.addProperty("address", "");
        return o;
    }

    private JsonElement bikesWithoutPolicy(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonElement e : ownBikes(u)) {
            JsonObject b = e.getAsJsonObject();
            boolean covered = false;
            for (JsonElement pe : arr(u, "policies")) {
                JsonObject pol = pe.getAsJsonObject();
                JsonObject bike = lookup(str(pol.getAsJsonObject("holderDto"), "imei"));
                covered |= bike == b && num(pol, "status").getAsInt() != 7;
            }
            if (!covered) a.add(b);
        }
        return a;
    }

    private static final String[] HOLDER_KEYS = {"address", "holderName", "idCode", "idForeImg", "idBackImg",
            "phone", "imei", "purchaseDate", "receipt", "price"};

    private JsonElement policyCreate(JsonObject u, Map<String, JsonElement> p) {
        JsonObject b = ownBike(u, Collections.singletonMap("imei", p.get("imei")));
        JsonObject prod = product(s(p, "plcCate"));
        JsonObject holder = new JsonObject();
        copyHolder(new JsonObject(), holder);
        for (String k : HOLDER_KEYS) if (s(p, k) != null) holder.add(k, p.get(k));
        holder.addProperty("price", (int) d(p, "price", 0));
        holder.add("devName", b.get("bylName"));
        holder.add("devModel", b.get("devModel"));
        JsonObject pol = obj("plcId", "P" + (++seq));
        pol.add("plcCate", prod.get("plcCate"));
        pol.addProperty("status", 1);
        pol.addProperty("createTime", System.currentTimeMillis());
        pol.addProperty("startTime", String.valueOf(System.currentTimeMillis()));
        pol.addProperty("endTime", String.valueOf(System.currentTimeMillis() + 365 * DAY));
        JsonObject bi = obj("plcNo", "");
        bi.addProperty("finalValue", num(holder, "price").getAsInt());
        bi.addProperty("financeValue", Math.round(num(holder, "price").getAsInt() * 5.0) / 100.0);
        bi.addProperty("markWords", "资料审核中，请耐心等待");
        pol.add("basicInfoDto", bi);
        pol.add("holderDto", holder);
        pol.add("imgDtos", imgDtos(json(p, "imgDtos")));
        arr(u, "policies").add(pol);
        return null;
    }

    private static void copyHolder(JsonObject from, JsonObject to) {
        for (String k : HOLDER_KEYS) if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k));
        for (String k : new String[]{"frameNo", "machineNo"}) if (!to.has(k)) to.addProperty(k, "");
        if (!to.has("devType")) to.addProperty("devType", 1);
    }

    /** Bike photos as stored: {imgId, imgUrl, idx}; the request may say "index" or "idx". */
    private JsonArray imgDtos(JsonElement list) {
        JsonArray a = new JsonArray();
        if (list == null || !list.isJsonArray()) return a;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject o = obj("imgId", str(in, "imgId") != null ? str(in, "imgId") : "I" + (++seq));
            o.add("imgUrl", in.get("imgUrl"));
            o.add("idx", in.has("idx") ? in.get("idx") : in.get("index"));
            a.add(o);
        }
        return a;
    }

    private JsonElement policyInfo(JsonObject pol) {
        JsonObject prod = product(str(pol, "plcCate"));
        JsonObject o = obj("h5Url", str(prod, "h5Url"));
        o.add("plcCate", prod.get("plcName"));
        o.addProperty("plcCateId", str(pol, "plcCate"));
        o.add("plcSimpleCate", prod.get("plcSimpleName"));
        o.add("startTime", pol.get("startTime"));
        o.add("endTime", pol.get("endTime"));
        o.add("basicInfoDto", basic(pol));
        o.add("holderDto", pol.get("holderDto"));
        o.add("imgDtos", pol.get("imgDtos"));
        return o;
    }

    private JsonElement updatePolicy(JsonObject u, Map<String, JsonElement> p) {
        JsonElement h = json(p, "holderDto");
        JsonObject in = h != null && h.isJsonObject() ? h.getAsJsonObject() : new JsonObject();
        if (h == null || !h.isJsonObject()) p.forEach(in::add);
        JsonObject pol = policy(u, str(in, "plcId") != null ? str(in, "plcId") : s(p, "plcId"));
        copyHolder(in, pol.getAsJsonObject("holderDto"));
        JsonElement imgs = json(p, "imgDtos");
        if (imgs != null && imgs.isJsonArray()) pol.add("imgDtos", imgDtos(imgs));
        pol.addProperty("status", 1);
        pol.getAsJsonObject("basicInfoDto").addProperty("preRejectMsg", "");
        pol.getAsJsonObject("basicInfoDto").addProperty("markWords", "资料已更新，审核中");
        return null;
    }

    private JsonElement claimDetail(JsonObject pol) {
        if (!pol.has("claim")) return null;
        JsonObject c = pol.getAsJsonObject("claim").deepCopy();
        long deadline = c.has("deadline") ? c.get("deadline").getAsLong() : 0;
        c.addProperty("restTime", Math.max(0, deadline - System.currentTimeMillis()));
        return c;
    }

    private JsonElement claimCreate(JsonObject pol) {
        if (pol.has("claim")) throw fail("该保单已在理赔中");
        if (num(pol, "status").getAsInt() != 5) throw fail("该保单当前不可报案");
        long now = System.currentTimeMillis();
        JsonObject c = obj("clmId", "C" + (++seq));
        c.addProperty("clmStatus", 1);
        c.addProperty("remark", "请在48小时内上传车辆位置照片和报警回执");
        c.addProperty("clmSTime", now);
        c.addProperty("deadline", now + 48 * HOUR);
        c.addProperty("clmMoney", 0.0);
        c.add("imei", pol.getAsJsonObject("holderDto").get("imei"));
        pol.add("claim", c);
        pol.addProperty("status", 8);
        return null;
    }

    private JsonObject claimPolicy(JsonObject u, String clmId) {
        for (JsonElement e : arr(u, "policies")) {
            JsonObject pol = e.getAsJsonObject();
            if (pol.has("claim") && str(pol.getAsJsonObject("claim"), "clmId").equals(clmId)) return pol;
        }
        throw fail("理赔记录不存在");
    }

    private JsonElement claimEvidence(JsonObject u, Map<String, JsonElement> p, String... keys) {
        JsonObject c = claimPolicy(u, s(p, "clmId")).getAsJsonObject("claim");
        for (String k : keys) if (s(p, k) != null) c.addProperty(k, s(p, k));
        if (keys[0].equals("locImg")) {
            c.addProperty("locationUTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        }
        if (c.has("locImg") && c.has("almReceipt")) {
            c.addProperty("clmStatus", 2);
            c.addProperty("remark", "证据已提交，等待审核");
        }
        return null;
    }

    private JsonElement claimCancel(JsonObject u, Map<String, JsonElement> p) {
        JsonObject pol = claimPolicy(u, s(p, "clmId"));
        pol.remove("claim");
        pol.addProperty("status", 5);
        return null;
    }

    // ------------------------------------------------------------------------------------------ pay

    private JsonObject fee(Map<String, JsonElement> p) {
        return find(seed.getAsJsonArray("fees"), "feeId", s(p, "feeId"), "套餐不存在");
    }

    /** Prepay data only: no payment is made by the stand-in. */
    private JsonElement wxPrepay(double amount) {
        JsonObject o = obj("appid", "wx-standin");
        o.addProperty("partnerid", "standin");
        o.addProperty("prepayid", "wx" + (++seq));
        o.addProperty("package", "Sign=WXPay");
        o.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // A fixed text, where WeChat Pay's app payment expects a signature made from the other
        // fields with the merchant's key, so this order only has the shape of a WeChat prepay
        // answer.
        o.addProperty("sign", "standin");
        // The amount is not one of WeChat Pay's app payment fields; it is added here on top of the
        // seven that WeChat's app payment uses.
        o.addProperty("amount", amount);
        return o;
    }

    private JsonElement aliPrepay(double amount) {
        // Alipay's app payment order string carries out_trade_no and total_amount inside
        // biz_content and ends with a real signature; here they are top-level fields and the sign
        // is fixed, so only the shape of an order string is imitated.
        return new JsonPrimitive("app_id=standin&method=alipay.trade.app.pay&out_trade_no=ali" + (++seq)
                + "&total_amount=" + String.format("%.2f", amount) + "&sign=standin");
    }

    // ------------------------------------------------------------------------------------------ lists

    private JsonElement stores(Map<String, JsonElement> p) {
        String name = s(p, "storeName");
        double lat = d(p, "storeLat", Double.NaN), lng = d(p, "storeLng", Double.NaN);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            JsonObject st = e.getAsJsonObject().deepCopy();
            if (name != null && !name.isEmpty() && !str(st, "storeName").contains(name)) continue;
            st.addProperty("distance", Double.isNaN(lat) || Double.isNaN(lng) ? 0
                    : metres(lat, lng, num(st, "storeLat").getAsDouble(), num(st, "storeLng").getAsDouble()));
            list.add(st);
        }
        list.sort((x, y) -> Integer.compare(num(x, "distance").getAsInt(), num(y, "distance").getAsInt()));
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return page(a, p);
    }

    private JsonElement alarms(JsonObject u, Map<String, JsonElement> p) {
        int type = i(p, "alarmType", 0);
        JsonArray a = new JsonArray();
        for (JsonElement e : newestFirst(arr(u, "alarms"), "alarmTime")) {
            if (type == 0 || num(e.getAsJsonObject(), "alarmType").getAsInt() == type) a.add(e);
        }
        return page(a, p);
    }

    private JsonElement consultTypes(String kind) {
        JsonElement t = seed.getAsJsonObject("consultTypes").get(kind == null ? "" : kind);
        if (t == null) throw fail("咨询类别不存在");
        return t;
    }

    private JsonElement consultCommit(JsonObject u, Map<String, JsonElement> p) {
        String kind = s(p, "conKind"), content = s(p, "content"), type = s(p, "conTypeCode");
        JsonArray types = consultTypes(kind).getAsJsonArray();
        if (content == null || content.trim().isEmpty()) throw fail("请输入内容");
        String conName = "";
        for (JsonElement t : types) {
            if (str(t.getAsJsonObject(), "consultCode").equals(type)) conName = str(t.getAsJsonObject(), "consultName");
        }
        JsonObject c = obj("consultId", "Q" + (++seq));
        c.addProperty("conKind", kind);
        c.addProperty("conTypeCode", type);
        c.addProperty("conName", conName);
        c.addProperty("content", content);
        c.addProperty("createTime", System.currentTimeMillis());
        c.addProperty("replay", 0);
        c.addProperty("reply", "");
        c.addProperty("replyTime", 0);
        arr(u, "consults").add(c);
        return null;
    }

    private JsonElement childAreas(String code) {
        JsonElement streets = seed.getAsJsonObject("streets").get(code == null ? "" : code);
        if (streets != null) return streets;
        JsonArray found = children(seed.getAsJsonArray("areas"), code);
        if (found == null) throw fail("区域不存在");
        JsonArray a = new JsonArray();
        for (JsonElement e : found) {
            JsonObject o = obj("code", str(e.getAsJsonObject(), "code"));
            o.add("name", e.getAsJsonObject().get("name"));
            a.add(o);
        }
        return a;
    }

    private static JsonArray children(JsonArray tree, String code) {
        if (tree == null) return null;
        for (JsonElement e : tree) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "code").equals(code)) return o.has("children") ? o.getAsJsonArray("children") : new JsonArray();
            JsonArray c = children(o.getAsJsonArray("children"), code);
            if (c != null) return c;
        }
        return null;
    }

    /** The newest version (seed.json's version record) and where the server serves its package. */
    private JsonElement versionInfo() {
        JsonObject o = seed.getAsJsonObject("version").deepCopy();
        o.addProperty("url", BASE + "/files/" + appPackage());
        return o;
    }

    /** The file name of the newest version's package. */
    synchronized String appPackage() {
        return str(seed.getAsJsonObject("version"), "file");
    }

    /** Body text of the web pages (intro, info, insurance, agreement) the server serves. */
    synchronized String pageText(String page) {
        JsonElement t = seed.getAsJsonObject("pages").get(page);
        return t != null ? t.getAsString() : "本页面由本地服务提供。";
    }

    // ------------------------------------------------------------------------------------------ helpers

    private static Fail fail(String message) {
        return new Fail(1, message);
    }

    /** A page of a list: pageIndex (0-based; or page) and pageSize (default 20). */
    private static JsonArray page(JsonArray all, Map<String, JsonElement> p) {
        int index = i(p, "pageIndex", i(p, "page", 0)), size = i(p, "pageSize", 20);
        JsonArray a = new JsonArray();
        for (int k = Math.max(0, index) * size; k < all.size() && k < (index + 1) * size; k++) a.add(all.get(k));
        return a;
    }

    private static JsonArray filter(JsonArray all, String key, String value) {
        JsonArray a = new JsonArray();
        for (JsonElement e : all) if (value == null || value.equals(str(e.getAsJsonObject(), key))) a.add(e);
        return a;
    }

    private static JsonArray newestFirst(JsonArray all, String timeKey) {
        List<JsonElement> l = new ArrayList<>();
        all.forEach(l::add);
        l.sort((x, y) -> Long.compare(num(y.getAsJsonObject(), timeKey).getAsLong(), num(x.getAsJsonObject(), timeKey).getAsLong()));
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private static JsonObject find(JsonArray all, String key, String value, String notFound) {
        for (JsonElement e : all) if (e.getAsJsonObject().has(key) && str(e.getAsJsonObject(), key).equals(value)) {
            return e.getAsJsonObject();
        }
        throw fail(notFound);
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) o.addProperty(key, (Number) value);
        else if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else o.addProperty(key, (String) value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonPrimitive num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? new JsonPrimitive(0) : new JsonPrimitive(e.getAsNumber());
    }

    private static void toggle(JsonObject o, String key) {
        o.addProperty(key, num(o, key).getAsInt() == 1 ? 0 : 1);
    }

    /** The first of the named parameters that is present, as text. */
    private static String s(Map<String, JsonElement> p, String... names) {
        for (String n : names) {
            JsonElement e = p.get(n);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    private static int i(Map<String, JsonElement> p, String name, int def) {
        return (int) d(p, name, def);
    }

    private static double d(Map<String, JsonElement> p, String name, double def) {
        try {
            String v = s(p, name);
            return v == null ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A parameter that holds JSON: sent as JSON, or as JSON text in a form field. */
    private static JsonElement json(Map<String, JsonElement> p, String name) {
        JsonElement e = p.get(name);
        if (e != null && e.isJsonPrimitive()) {
            try {
                return JsonParser.parseString(e.getAsString());
            } catch (RuntimeException notJson) {
                return e;
            }
        }
        return e;
    }

    private static int metres(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, dLat = (lat2 - lat1) * r, dLng = (lng2 - lng1) * r;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * 6_371_000 * Math.asin(Math.sqrt(h)));
    }

    private static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static void nameTree(JsonArray tree, String codeKey, String nameKey, Map<String, String> names) {
        if (tree == null) return;
        for (JsonElement e : tree) {
            JsonObject o = e.getAsJsonObject();
            names.put(str(o, codeKey), str(o, nameKey));
            if (o.has("children") && o.get("children").isJsonArray()) nameTree(o.getAsJsonArray("children"), codeKey, nameKey, names);
        }
    }

    private static JsonElement loadSeed() {
        try (Reader r = new InputStreamReader(Backend.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    private static final Pattern REL = Pattern.compile("([+-]\\d+)([dhm])");

    /** Turns "@-2d-3h" into millis relative to now ("@s.." a String of millis, "@f.." a formatted date). */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolve(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) a.set(k, resolve(a.get(k)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@")) {
            String v = e.getAsString().substring(1);
            char form = !v.isEmpty() && Character.isLetter(v.charAt(0)) ? v.charAt(0) : 'n';
            long t = started;
            Matcher m = REL.matcher(v);
            while (m.find()) {
                long n = Long.parseLong(m.group(1));
                t += n * ("d".equals(m.group(2)) ? DAY : "h".equals(m.group(2)) ? HOUR : MIN);
            }
            if (form == 's') return new JsonPrimitive(String.valueOf(t));
            if (form == 'f') return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t)));
            return new JsonPrimitive(t);
        }
        return e;
    }
}
