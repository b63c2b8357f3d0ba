// Stand-in for the app's trading server (sign, forward, info, news, version, files) on 127.0.0.1:443 (TLS) and :80.
// Passwords arrive in the secure-keyboard stand-in's transport form, Base64 of "timeStamp:password": no real cryptography.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Keeps accounts (stubs/accounts.json), sessions by one cookie, check codes, SMS codes, tickets and
 * per-user trade records, and answers every call from its input and that state.
 */
public final class StubServer implements HttpHandler {

    /** Server codes, keys of the app's CLIENT_ERR_MAP. */
    static final String WRONG_PASSWORD = "90002";
    static final String WRONG_CHECK_CODE = "90003";
    static final String NAME_TAKEN = "90026";
    static final String INFO_MISMATCH = "90012";

    private static StubServer instance;

    private final File dir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private List<Map<String, Object>> accounts;
    private Map<String, Object> rates;
    private Map<String, Object> news;
    private String lastCheckCode;
    private int version;
    private byte[] updateFile;
    private long nextRecordId = 1;
    private final List<HttpServer> listeners = new ArrayList<HttpServer>();

    /** One cookie's state. */
    private static final class Session {
        final String id;
        String checkCode;
        Map<String, Object> user;
        Map<String, Object> signed;
        Map<String, Object> smsAccount;
        boolean smsChecked;
        String ticket;
        String slCtrl;

        Session(String id) {
            this.id = id;
        }
    }

    /** A failed call: its code goes back as "1:code:text" or as {"success":false,"message":code}. */
    private static final class Failure extends RuntimeException {
        final String code;

        Failure(String code, String text) {
            super(text);
            this.code = code;
        }
    }

    /** One request as the handlers see it. */
    private static final class Call {
        String path;
        String host;
        final Map<String, String> params = new LinkedHashMap<String, String>();
        String sid;
        String setCookie;
        int status = 200;
        String type = "application/json;charset=UTF-8";
    }

    private StubServer(File dir) {
        this.dir = dir;
    }

    /** Loads the data files and listens on 443 and 80; later calls return the same server. */
    public static synchronized StubServer start() {
        if (instance == null) {
            final StubServer server = new StubServer(new File(System.getProperty("stub.dir", "stubs")));
            server.reset();
            final Exception[] failure = new Exception[1];
            // Threads made by a daemon thread are daemons, the servers' dispatchers included.
            Thread starter = new Thread(new Runnable() {
                public void run() {
                    try {
                        server.listen();
                    } catch (Exception e) {
                        failure[0] = e;
                    }
                }
            });
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (failure[0] != null) {
                throw new IllegalStateException("stand-in server cannot start", failure[0]);
            }
            instance = server;
        }
        return instance;
    }

    public static StubServer get() {
        return instance;
    }

    /** Stops listening, so the server cannot be reached; start() makes a new one. */
    public static synchronized void stop() {
        if (instance != null) {
            for (HttpServer server : instance.listeners) {
                server.stop(0);
            }
            instance = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[stub] listening on 127.0.0.1:443 (TLS) and 127.0.0.1:80");
        Thread.currentThread().join();
    }

    private void listen() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[] { https, http }) {
            server.createContext("/", this);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "stub-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            listeners.add(server);
        }
    }

    // ---- knobs for tests and people

    /** Reloads the seed data and forgets sessions, codes, records and the version settings. */
    @SuppressWarnings("unchecked")
    public synchronized void reset() {
        accounts = (List<Map<String, Object>>) Json.parse(read("accounts.json"));
        for (Map<String, Object> account : accounts) {
            account.put("records", new ArrayList<Object>());
        }
        rates = (Map<String, Object>) Json.parse(read("rates.json"));
        news = (Map<String, Object>) Json.parse(read("news.json"));
        sessions.clear();
        smsCodes.clear();
        lastCheckCode = null;
        version = 0;
        updateFile = null;
    }

    /** Like a server restart: every session, check code and ticket is gone. */
    public synchronized void dropSessions() {
        sessions.clear();
    }

    public synchronized String lastCheckCode() {
        return lastCheckCode;
    }

    public synchronized String lastSms(String mobileOrUserName) {
        return smsCodes.get(mobileOrUserName);
    }

    /** The Version that SVersion_mobile.ini announces (the app's versionCode is 1). */
    public synchronized void setVersion(int version) {
        this.version = version;
    }

    /** The bytes served at updateUrl; null serves a computed text that is no signed app package. */
    public synchronized void setUpdateFile(byte[] content) {
        this.updateFile = content;
    }

    // ---- plumbing

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Call call = new Call();
        byte[] body;
        try {
            String path = exchange.getRequestURI().getRawPath();
            // An ajax GET with no parameters puts its "&_=" suffix into the path.
            call.path = path.indexOf('&') < 0 ? path : path.substring(0, path.indexOf('&'));
            call.host = exchange.getRequestHeaders().getFirst("Host");
            readForm(exchange.getRequestURI().getRawQuery(), call.params);
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The library's nto calls send "reqJson=<json>" without URL encoding.
            if (text.startsWith("reqJson=") && Json.object(text.substring(8)) != null) {
                call.params.put("reqJson", text.substring(8));
            } else {
                readForm(text, call.params);
            }
            String cookies = exchange.getRequestHeaders().getFirst("Cookie");
            for (String cookie : cookies == null ? new String[0] : cookies.split(";")) {
                if (cookie.trim().startsWith("SID=")) {
                    call.sid = cookie.trim().substring(4);
                }
            }
            Object reply;
            synchronized (this) {
                reply = route(call);
            }
            body = reply instanceof byte[] ? (byte[]) reply : Json.write(reply).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            call.status = 500;
            call.type = "text/plain;charset=UTF-8";
            body = ("stand-in server error: " + e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", call.type);
        if (call.setCookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", call.setCookie);
        }
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(call.status, -1);
        } else {
            exchange.sendResponseHeaders(call.status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private Object route(Call call) throws IOException {
        String path = call.path;
        String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.action$", "");
        if (path.startsWith("/client/") || path.startsWith("/mnclient/")) {
            try {
                return sign(call, path.startsWith("/mn") ? "1" : "0", name);
            } catch (Failure f) {
                return map("message", "1:" + f.code + ":" + f.getMessage());
            }
        } else if (path.startsWith("/forward/") || path.startsWith("/mnforward/")) {
            try {
                return app(call, path.startsWith("/mn") ? "1" : "0", name);
            } catch (Failure f) {
                return map("success", false, "message", f.code);
            }
        } else if (path.startsWith("/info/clientJson/")) {
            return rates(call.params, name);
        } else if (path.startsWith("/eNews/client/phone/")) {
            return news(call.params, name);
        } else if (path.equals("/update/mobile/SVersion_mobile.ini")) {
            call.type = "text/plain;charset=UTF-8";
            String url = "http://" + call.host + "/update/mobile/app.apk";
            return (Json.write(map("android", map("Version", String.valueOf(version), "updateUrl", url))) + "\n")
                    .getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/update/mobile/app.apk")) {
            call.type = "application/octet-stream";
            return updateFile != null ? updateFile : ("stand-in update for version " + version
                    + ", not a signed app package\n").repeat(4096).getBytes(StandardCharsets.UTF_8);
        } else if (path.matches("/files/[\\w.-]+") && new File(dir, name).isFile()) {
            call.type = name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
            return Files.readAllBytes(new File(dir, name).toPath());
        }
        call.type = "text/plain;charset=UTF-8";
        call.status = path.startsWith("/error/") ? 500 : 404;
        return ((call.status == 500 ? "server error at " : "not found: ") + path).getBytes(StandardCharsets.UTF_8);
    }

    // ---- sign base: /client and /mnclient, replies {"message":"0:"} or "1:<code>:<text>"

    private Object sign(Call call, String mode, String name) throws IOException {
        Map<String, Object> q = request(call);
        Session s = sessions.get(call.sid);
        switch (name) {
        case "random": {
            s = session(call);
            s.checkCode = String.format("%04d", random.nextInt(10000));
            lastCheckCode = s.checkCode;
            System.out.println("[stub] check code for session " + s.id + ": " + s.checkCode);
            call.type = "image/png";
            return image(s.checkCode);
        }
        case "login": {
            checkCode(s, q);
            Map<String, Object> a = account("userId", str(q, "userId"), mode);
            if (!str(a, "password").equals(decodePassword(str(q, "passWord")))) {
                throw new Failure(WRONG_PASSWORD, "wrong password");
            }
            s.user = a;
            s.signed = null;
            s.smsChecked = false;
            s.ticket = token();
            s.slCtrl = token();
            Map<String, Object> worker = map("userId", str(a, "userId"), "flag", num(a, "flag"),
                    "tradepwdState", num(a, "tradepwdState"));
            List<Object> tickets = new ArrayList<Object>();
            tickets.add(map("appName", "forward", "ticket", s.ticket, "appId", "1"));
            return map("message", "0:", "worker", worker, "slCtrl", s.slCtrl, "ticketList", tickets);
        }
        case "checkCode":
            checkCode(s, q);
            return ok();
        case "checkSmsParamAndCode":
            identify(s, q, mode);
            return ok();
        case "getInfoMessage":
            sendSms(s, identify(s, q, mode));
            return ok();
        case "resetPassword": {
            Map<String, Object> a = account("userId", str(q, "userId"), mode);
            if (!str(q, "mobileNo").isEmpty() && !str(q, "mobileNo").equals(str(a, "mobile"))) {
                throw new Failure(INFO_MISMATCH, "mobile number does not match");
            }
            checkSms(a, str(q, "msgCode"));
            String password = newPassword(q, "newPassWord", "newRePassWord");
            if ("1".equals(str(q, "pwdType"))) {
                a.put("tradePassword", password);
                a.put("tradepwdState", 1L);
            } else {
                a.put("password", password);
            }
            return ok();
        }
        case "getUserName": {
            Map<String, Object> a = str(q, "mobileNo").isEmpty() && s != null ? s.smsAccount
                    : account("mobile", str(q, "mobileNo"), mode);
            if (a == null) {
                throw new Failure("error.sms.error", "no SMS code was sent");
            }
            checkSms(a, str(q, "msgCode"));
            return map("message", "0:", "userId", str(a, "userId"));
        }
        case "checkUser":
            return map("message", "0:", "state", find("userId", str(q, "userId"), mode) == null ? "0" : "1");
        case "firstLoginCheckSms": {
            Map<String, Object> a = loggedIn(s, q, mode);
            checkSms(a, str(q, "msgCode"));
            s.smsChecked = true;
            return ok();
        }
        case "doUpdateUser": {
            Map<String, Object> a = loggedIn(s, q, mode);
            if (!s.smsChecked) {
                throw new Failure("error.sms.error", "SMS code not checked");
            }
            Map<String, Object> other = find("userId", str(q, "newUserId"), mode);
            if (str(q, "newUserId").isEmpty() || (other != null && other != a)) {
                throw new Failure(NAME_TAKEN, "user name taken");
            }
            a.put("password", newPassword(q, "newPassWord", "newRePassWord"));
            a.put("userId", str(q, "newUserId"));
            a.put("flag", 0L);
            s.smsChecked = false;
            return ok();
        }
        case "safeData": {
            Map<String, Object> a = loggedIn(s, q, mode);
            checkSms(a, str(q, "msgCode"));
            if (num(a, "flag") == 4) {
                a.put("flag", 0L);
            }
            return ok();
        }
        case "doUpdatePassword": {
            Map<String, Object> a = loggedIn(s, q, mode);
            boolean trade = "1".equals(str(q, "pwdType"));
            if (!str(a, trade ? "tradePassword" : "password").equals(decodePassword(str(q, "passWord")))) {
                throw new Failure(WRONG_PASSWORD, "wrong old password");
            }
            a.put(trade ? "tradePassword" : "password", newPassword(q, "newPassWord", "newRePassWord"));
            if (trade) {
                a.put("tradepwdState", 1L);
            } else if (num(a, "flag") == 1) {
                a.put("flag", 0L);
            }
            return ok();
        }
        default:
            throw new Failure("system.error", "no such call: " + name);
        }
    }

    /** The account a check-code or SMS call is about: by name and certificate, by mobile, or the session's user. */
    private Map<String, Object> identify(Session s, Map<String, Object> q, String mode) {
        if (str(q, "userName").isEmpty() && str(q, "mobileNo").isEmpty()) {
            return loggedIn(s, q, mode);
        }
        checkCode(s, q);
        if (str(q, "userName").isEmpty()) {
            return account("mobile", str(q, "mobileNo"), mode);
        }
        Map<String, Object> a = account("userId", str(q, "userName"), mode);
        if (!str(a, "certType").equals(str(q, "certificateType"))
                || !str(a, "certNo").equalsIgnoreCase(str(q, "certificateId").trim())) {
            throw new Failure(INFO_MISMATCH, "certificate does not match");
        }
        return a;
    }

    private Map<String, Object> loggedIn(Session s, Map<String, Object> q, String mode) {
        if (s == null || s.user == null || !mode.equals(str(s.user, "mode"))
                || (!str(q, "userId").isEmpty() && !str(q, "userId").equals(str(s.user, "userId")))) {
            throw new Failure("system.not.sign", "not logged in");
        }
        return s.user;
    }

    private void checkCode(Session s, Map<String, Object> q) {
        if (s == null || s.checkCode == null || !s.checkCode.equals(str(q, "dynamicPass").trim())) {
            throw new Failure(WRONG_CHECK_CODE, "wrong check code");
        }
    }

    private void sendSms(Session s, Map<String, Object> a) {
        sms(str(a, "mobile"), str(a, "userId"));
        if (s != null) {
            s.smsAccount = a;
        }
    }

    private void sms(String mobile, String userName) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        smsCodes.put(userName, code);
        System.out.println("[stub] sms to " + mobile + " (" + userName + "): " + code);
    }

    private void checkSms(Map<String, Object> a, String code) {
        if (code.isEmpty() || !(code.equals(smsCodes.get(str(a, "mobile"))) || code.equals(smsCodes.get(str(a, "userId"))))) {
            throw new Failure("error.sms.error", "wrong SMS code");
        }
    }

    private String newPassword(Map<String, Object> q, String key, String confirmKey) {
        String password = decodePassword(str(q, key));
        if (password == null || password.isEmpty() || !password.equals(decodePassword(str(q, confirmKey)))) {
            throw new Failure("error.password.notTheSame", "passwords differ");
        }
        return password;
    }

    /** Undoes the secure-keyboard stand-in's transport form: Base64 of "timeStamp:password". No real cryptography. */
    static String decodePassword(String value) {
        try {
            String text = new String(Base64.getDecoder().decode(value.trim()), StandardCharsets.UTF_8);
            return text.indexOf(':') < 0 ? null : text.substring(text.indexOf(':') + 1);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- app base: /forward and /mnforward, replies {"success":true,...} or {"success":false,"message":code}

    private Object app(Call call, String mode, String name) {
        Map<String, Object> q = request(call);
        Session s = sessions.get(call.sid);
        if (name.equals("sign")) {
            if (s == null || s.ticket == null || !s.ticket.equals(str(q, "param.ticket"))
                    || !"forward".equals(str(q, "param.appName")) || !"1".equals(str(q, "param.appId"))
                    || !mode.equals(str(s.user, "mode")) || !str(s.user, "userId").equals(str(q, "param.userName"))
                    || !s.slCtrl.equals(call.params.get("slctrl"))) {
                throw new Failure("error.user.notlogin", "no such ticket in this session");
            }
            s.signed = s.user;
            return map("success", true, "userId", str(s.user, "userId"));
        }
        if (mode.equals("1") && (name.equals("doSendOptRegister") || name.equals("doCheckOptRegister"))) {
            String mobile = str(q, "param.mobileNo");
            String userName = str(q, "param.userId");
            if (find("mobile", mobile, "1") != null) {
                throw new Failure("error.mobileNo.is.register", "mobile number taken");
            }
            if (userName.isEmpty() || find("userId", userName, "1") != null) {
                throw new Failure(NAME_TAKEN, "user name taken");
            }
            if (name.equals("doSendOptRegister")) {
                sms(mobile, userName);
                return map("success", true);
            }
            if (!str(q, "param.msgCode").equals(smsCodes.get(mobile))) {
                throw new Failure("error.sms.error", "wrong SMS code");
            }
            Map<String, Object> a = map("userId", userName, "password", newPassword(q, "param.password", "param.newRePassWord"),
                    "tradePassword", "", "mobile", mobile, "certType", "", "certNo", "", "flag", 0L, "tradepwdState", 1L, "mode", "1");
            a.put("records", new ArrayList<Object>());
            accounts.add(a);
            return map("success", true, "userId", userName);
        }
        if (call.params.containsKey("reqJson") && Json.object(call.params.get("reqJson")) == null) {
            call.status = 400;
            call.type = "text/plain;charset=UTF-8";
            return "reqJson is no JSON object".getBytes(StandardCharsets.UTF_8);
        }
        return trade(s, mode, name, q);
    }

    /** Trade calls and ajax: do… records the request, query… returns the records it concerns, others echo. */
    @SuppressWarnings("unchecked")
    private Object trade(Session s, String mode, String name, Map<String, Object> q) {
        Map<String, Object> a = s == null ? null : s.signed;
        if (a == null || !mode.equals(str(a, "mode"))) {
            throw new Failure("error.user.notlogin", "not signed in to forward");
        }
        List<Map<String, Object>> records = (List<Map<String, Object>>) a.get("records");
        Object result = q;
        if (name.startsWith("do")) {
            if (q.containsKey("amount")) {
                double amount;
                try {
                    amount = Double.parseDouble(str(q, "amount"));
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (!(amount > 0)) {
                    throw new Failure("error.amount.invalid", "amount must be positive");
                }
                if (name.equals("doMarginAccountOut") && amount > balance(records)) {
                    throw new Failure("error.balance.insufficient", "amount above balance");
                }
            }
            Map<String, Object> record = new LinkedHashMap<String, Object>(q);
            record.put("id", String.valueOf(nextRecordId++));
            record.put("action", name);
            record.put("time", System.currentTimeMillis());
            records.add(record);
            result = record;
        } else if (name.startsWith("query")) {
            String stem = name.substring(5).replaceFirst("(LogList|List|Log|Info|His)$", "");
            List<Object> found = new ArrayList<Object>();
            for (Map<String, Object> record : records) {
                boolean match = str(record, "action").contains(stem);
                for (Map.Entry<String, Object> entry : q.entrySet()) {
                    match &= !record.containsKey(entry.getKey()) || str(q, entry.getKey()).isEmpty()
                            || str(q, entry.getKey()).equals(str(record, entry.getKey()));
                }
                if (match) {
                    found.add(record);
                }
            }
            result = map("datals", found, "total", found.size());
            if (stem.startsWith("MarginAcc")) {
                ((Map<String, Object>) result).put("balance", balance(records));
            }
        }
        return map("success", true, "data", map("result", result));
    }

    private static double balance(List<Map<String, Object>> records) {
        double balance = 0;
        for (Map<String, Object> record : records) {
            String action = str(record, "action");
            if (action.equals("doMarginAccountIn") || action.equals("doMarginAccountOut")) {
                balance += (action.endsWith("In") ? 1 : -1) * Double.parseDouble(str(record, "amount"));
            }
        }
        return balance;
    }

    // ---- info and news

    @SuppressWarnings("unchecked")
    private Object rates(Map<String, String> p, String name) {
        Map<String, Object> byType = (Map<String, Object>) rates.get(p.get("code"));
        List<List<Number>> bars = byType == null ? null : (List<List<Number>>) byType.get(p.get("type"));
        List<Object> out = new ArrayList<Object>();
        boolean byTime = name.equals("getJSONRateRangeByTime.shtml");
        for (List<Number> bar : bars == null ? new ArrayList<List<Number>>() : bars) {
            long time = bar.get(0).longValue();
            if (!byTime || (time >= time(p.get("startRange"), Long.MIN_VALUE) && time <= time(p.get("endRange"), Long.MAX_VALUE))) {
                out.add(map("datetime", time, "open", bar.get(1), "high", bar.get(2), "low", bar.get(3), "close", bar.get(4)));
            }
        }
        int limit = (int) number(p.get("limit"), 0);
        return map("bdata", limit > 0 && limit < out.size() ? out.subList(out.size() - limit, out.size()) : out);
    }

    @SuppressWarnings("unchecked")
    private Object news(Map<String, String> p, String name) {
        if (name.equals("getChannelList.do")) {
            return map("data", news.get("channels"));
        }
        boolean titles = name.equals("getNewsTitleData.do");
        List<Object> found = new ArrayList<Object>();
        for (Map<String, Object> item : (List<Map<String, Object>>) news.get(titles ? "titles" : "economic")) {
            boolean match = true;
            for (String key : titles ? new String[] { "channelId" } : new String[] { "date", "country" }) {
                match &= p.get(key) == null || p.get(key).isEmpty() || p.get(key).equals(str(item, key));
            }
            if (match) {
                found.add(item);
            }
        }
        if (!titles) {
            return map("data", found);
        }
        int size = (int) number(p.get("pageSize"), 10);
        int page = (int) number(p.get("pageNo"), 1);
        int from = Math.min(found.size(), Math.max(0, (page - 1) * size));
        return map("data", found.subList(from, Math.min(found.size(), from + size)), "total", found.size(), "pageNo", page);
    }

    // ---- helpers

    private Session session(Call call) {
        Session s = sessions.get(call.sid);
        if (s == null) {
            s = new Session(token());
            sessions.put(s.id, s);
            call.sid = s.id;
            call.setCookie = "SID=" + s.id + "; Path=/";
        }
        return s;
    }

    /** The requestJson or reqJson field as an object, else the form/query fields themselves. */
    private static Map<String, Object> request(Call call) {
        String json = call.params.containsKey("requestJson") ? call.params.get("requestJson") : call.params.get("reqJson");
        if (json != null) {
            Map<String, Object> q = Json.object(json);
            return q == null ? new LinkedHashMap<String, Object>() : q;
        }
        Map<String, Object> q = new LinkedHashMap<String, Object>(call.params);
        q.remove("_");
        return q;
    }

    private Map<String, Object> find(String key, String value, String mode) {
        for (Map<String, Object> a : accounts) {
            if (!value.isEmpty() && value.equals(str(a, key)) && mode.equals(str(a, "mode"))) {
                return a;
            }
        }
        return null;
    }

    private Map<String, Object> account(String key, String value, String mode) {
        Map<String, Object> a = find(key, value, mode);
        if (a == null) {
            throw new Failure("error.not.exist", "no such user");
        }
        return a;
    }

    private String token() {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private String read(String file) {
        try {
            return new String(Files.readAllBytes(new File(dir, file).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file + " in " + dir.getAbsolutePath(), e);
        }
    }

    private static void readForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> ok() {
        return map("message", "0:");
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String str(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static int num(Map<String, Object> map, String key) {
        return ((Number) map.get(key)).intValue();
    }

    /** A range bound, yyyyMMddHHmmss in the server's zone (UTC+8), as epoch milliseconds. */
    private static long time(String text, long fallback) {
        return text == null || text.isEmpty() ? fallback : LocalDateTime.parse(text,
                DateTimeFormatter.ofPattern("yyyyMMddHHmmss")).toInstant(ZoneOffset.ofHours(8)).toEpochMilli();
    }

    private static long number(String text, long fallback) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The code's digits drawn as seven-segment figures (no fonts needed), as PNG bytes. */
    private static byte[] image(String code) throws IOException {
        int[][] segments = { { 2, 0, 10, 3 }, { 11, 1, 3, 12 }, { 11, 13, 3, 12 }, { 2, 23, 10, 3 },
                { 0, 13, 3, 12 }, { 0, 1, 3, 12 }, { 2, 11, 10, 3 } };
        int[] digits = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(20, 60, 140));
        for (int i = 0; i < code.length(); i++) {
            int mask = digits[code.charAt(i) - '0'];
            for (int k = 0; k < 7; k++) {
                if ((mask >> k & 1) != 0) {
                    int[] r = segments[k];
                    g.fillRect(12 + i * 22 + r[0], 7 + r[1], r[2], r[3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
