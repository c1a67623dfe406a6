// Stand-in server calls of the account screens (login, register, forgotten password): user.login,
// main.verify_phone (SMS code: sent = printed to the log as an SMS gateway stand-in, then checked),
// user.register and user.forget_password. Passwords arrive DES3-encoded (DES3Tool's protocol key) and are
// kept hashed. State (codes, proven phones) lives in this object, one per server.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AccountApis {
    /** The protocol key of com.gogotown.app.sdk.tool.DES3Tool. */
    static final String DES3_KEY = com.gogotown.app.sdk.tool.DES3Tool.KEY;
    private static final Map<StandInServer, AccountApis> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    final StandInServer server;
    final SecureRandom random = new SecureRandom();
    /** The last code sent to each phone. */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Phones whose owner has proven them (right code, or the password of a not activated account). */
    final Set<String> proven = ConcurrentHashMap.newKeySet();

    AccountApis(StandInServer server) { this.server = server; }

    public static void register(StandInServer server) throws Exception {
        AccountApis a = new AccountApis(server);
        byServer.put(server, a);
        for (JsonObject u : server.users.values()) setPassword(u, u.get("password").getAsString());
        server.apis.put("user.login", a::login);
        server.apis.put("main.verify_phone", a::verifyPhone);
        server.apis.put("user.register", a::register);
        server.apis.put("user.forget_password", a::forgetPassword);
    }

    /** The last code the server "sent" by SMS to a phone (what the user reads on the phone). */
    public static String lastCode(StandInServer server, String mobile) { return byServer.get(server).codes.get(mobile); }

    Object login(StandInServer.Req r) throws Exception {
        JsonObject u = server.users.get(String.valueOf(r.param("mobile")));
        if (u == null) return StandInServer.reply(0, "该用户未注册", null);
        if (!passwordMatches(u, decrypt(r.param("password")))) return StandInServer.reply(0, "密码错误", null);
        if (u.get("activated").getAsInt() != 1) {
            proven.add(u.get("mobile").getAsString());
            return StandInServer.reply(2, "请完善资料", null);
        }
        return StandInServer.reply(1, "登录成功", loggedIn(u));
    }

    Object verifyPhone(StandInServer.Req r) {
        String mobile = r.param("mobile");
        if (!"1".equals(r.param("check_mobile")) && r.param("code") == null) {
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.put(mobile, code);
            System.out.println("[SMS to " + mobile + "] 您的验证码是 " + code);
            return StandInServer.reply(1, "验证码已发送", null);
        }
        if (r.param("code") == null || !r.param("code").equals(codes.get(mobile))) {
            return StandInServer.reply(0, "验证码错误", null);
        }
        codes.remove(mobile);
        proven.add(mobile);
        JsonObject u = server.users.get(mobile);
        int exist = u == null ? 0 : u.get("activated").getAsInt() == 1 ? 2 : 1;
        return StandInServer.reply(1, "验证成功", Map.of("userExist", exist));
    }

    /**
     * New user: nickname "username" with a DES3 "pwd" (PerfectInfoActivity), or "user_name" with the password as
     * typed (SetPasswdActivity); with work age and brands the account is activated. Without a password: the
     * profile of an existing, not activated account is completed.
     */
    Object register(StandInServer.Req r) throws Exception {
        String mobile = r.param("mobile");
        if (mobile == null || !proven.contains(mobile)) return StandInServer.reply(0, "请先验证手机号", null);
        JsonObject u = server.users.get(mobile);
        String age = r.param("age"), brands = r.param("user_tech_brand");
        if (r.param("pwd") != null) {
            if (u != null) return StandInServer.reply(0, "该手机号已注册", null);
            String nick = r.param("user_name") != null ? r.param("user_name") : r.param("username");
            String plain = r.param("user_name") != null ? r.param("pwd") : decrypt(r.param("pwd"));
            u = new JsonObject();
            int id = 0;
            for (JsonObject o : server.users.values()) id = Math.max(id, o.get("id").getAsInt());
            u.addProperty("id", String.valueOf(id + 1));
            u.addProperty("mobile", mobile);
            u.addProperty("username", mobile);
            u.addProperty("nickname", nick);
            u.addProperty("sex", 0);
            u.addProperty("age", 0);
            u.addProperty("user_tech_brand", "");
            u.addProperty("service_power", 0);
            u.addProperty("activated", 0);
            setPassword(u, plain);
            server.users.put(mobile, u);
        } else if (u == null) {
            return StandInServer.reply(0, "该用户未注册", null);
        }
        if (age != null && brands != null && !brands.isEmpty()) {
            u.addProperty("age", Integer.parseInt(age));
            u.addProperty("user_tech_brand", brands);
            u.addProperty("activated", 1);
        }
        proven.remove(mobile);
        return StandInServer.reply(1, "注册成功", loggedIn(u));
    }

    Object forgetPassword(StandInServer.Req r) throws Exception {
        String mobile = r.param("mobile");
        JsonObject u = mobile == null ? null : server.users.get(mobile);
        if (u == null) return StandInServer.reply(0, "该用户未注册", null);
        if (!proven.remove(mobile)) return StandInServer.reply(0, "请先验证手机号", null);
        setPassword(u, decrypt(r.param("newPwd")));
        return StandInServer.reply(1, "密码修改成功", null);
    }

    /** A new session token for the user, with the user as the app stores it. */
    Map<String, Object> loggedIn(JsonObject u) {
        String token = server.newToken();
        server.tokenUser.put(token, u.get("id").getAsString());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("token", token);
        d.put("user", view(u));
        return d;
    }

    /** The user as the app reads it (UserDomain): the stored record without password and activation. */
    public static JsonObject view(JsonObject u) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) {
            if (!e.getKey().equals("password") && !e.getKey().equals("activated")) v.add(e.getKey(), e.getValue());
        }
        return v;
    }

    /** The plain text of a DES3Tool-encoded value. */
    public static String decrypt(String des3) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES3_KEY.getBytes(StandardCharsets.UTF_8), "DESede"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(des3)), StandardCharsets.UTF_8);
    }

    /** Stores a password as its hash (field "password"). */
    public static void setPassword(JsonObject user, String plain) throws Exception {
        user.addProperty("password", hash(user, plain));
    }

    public static boolean passwordMatches(JsonObject user, String plain) throws Exception {
        return user.get("password").getAsString().equals(hash(user, plain));
    }

    static String hash(JsonObject user, String plain) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256")
                .digest((user.get("id").getAsString() + ":" + plain).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : d) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
