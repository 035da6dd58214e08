package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * memberapi/api/member/ (the member area of the back-end replacement): login codes and the codes for
 * setting a forgotten password (sendForgotPwdCode, findBackPasswordByNoice), phone + code
 * login or registration, password login, the member's profile by session ("us"), the password
 * check, profile and password changes, the invite figures and setting an inviter's code, what
 * the Me tab may show (getUserPermission), the personal-recommendation choice
 * (openOrCloseRecommend), and sign-out, on the Store's members, codes and sessions.
 */
public class MemberHandler implements HttpHandler {

    public final Store store;
    private final SecureRandom random = new SecureRandom();

    public MemberHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = Http.params(exchange);
        String phone = params.get("phone");
        switch (call) {
            case "sendLoginCode": {
                if (phone == null || !phone.matches("1\\d{10}")) {
                    reply(exchange, 400, "请输入正确的手机号", null);
                    return;
                }
                String code = String.format("%06d", random.nextInt(1_000_000));
                store.loginCodes.put(phone, code);
                reply(exchange, 200, "验证码已发送", null);
                return;
            }
            case "sendForgotPwdCode": {
                if (phone == null || !store.members.containsKey(phone)) {
                    reply(exchange, 400, "该手机号未注册", null);
                    return;
                }
                String code = String.format("%06d", random.nextInt(1_000_000));
                store.loginCodes.put(phone, code);
                reply(exchange, 200, "验证码已发送", null);
                return;
            }
            case "findBackPasswordByNoice": {
                String code = params.get("nonce");
                if (phone == null || code == null || !code.equals(store.loginCodes.get(phone)) || !store.members.containsKey(phone)) {
                    reply(exchange, 400, "验证码错误", null);
                    return;
                }
                store.loginCodes.remove(phone);
                store.members.get(phone).put("password", params.get("pass"));
                reply(exchange, 200, "设置成功", null);
                return;
            }
            case "doMLoginOrRegis": {
                String code = params.get("code");
                if (phone == null || code == null || !code.equals(store.loginCodes.get(phone))) {
                    reply(exchange, 400, "验证码错误", null);
                    return;
                }
                store.loginCodes.remove(phone);
                Map<String, Object> member = store.members.get(phone);
                if (member == null) {
                    member = store.addMember(phone, "用户" + phone.substring(phone.length() - 4), null);
                }
                reply(exchange, 200, "登录成功", session(member));
                return;
            }
            case "doMLogin": {
                Map<String, Object> member = phone == null ? null : store.members.get(phone);
                if (member == null || member.get("password") == null
                        || !member.get("password").equals(params.get("password"))) {
                    reply(exchange, 400, "账号或密码错误", null);
                    return;
                }
                reply(exchange, 200, "登录成功", session(member));
                return;
            }
            default:
                break;
        }
        Map<String, Object> member = member(params);
        if (member == null) {
            reply(exchange, 401, "请先登录", null);
            return;
        }
        switch (call) {
            case "getInfo": {
                Map<String, Object> answer = Http.envelope(200, "", null);
                answer.putAll(profile(member));
                store.sessions.forEach((us, owner) -> {
                    if (owner.equals(member.get("phone"))) {
                        answer.put("us", us);
                    }
                });
                Http.json(exchange, 200, answer);
                return;
            }
            case "checkPass":
                if (!String.valueOf(member.get("password")).equals(params.get("password"))) {
                    reply(exchange, 400, "密码错误", null);
                } else {
                    reply(exchange, 200, "", null);
                }
                return;
            case "updateInfo":
                for (String name : new String[]{"username", "headimg"}) {
                    if (params.get(name) != null) {
                        member.put(name, params.get(name));
                    }
                }
                if (params.get("sex") != null) {
                    member.put("sex", Integer.parseInt(params.get("sex")));
                }
                reply(exchange, 200, "修改成功", null);
                return;
            case "doChangePass":
                if (member.get("password") != null && !member.get("password").equals(params.get("oldPass"))) {
                    reply(exchange, 400, "原密码错误", null);
                    return;
                }
                member.put("password", params.get("newPass"));
                reply(exchange, 200, "修改成功", null);
                return;
            case "getInviteInfo": {
                String code = params.get("inviteCode");
                long count = store.members.values().stream().filter(m -> code != null && code.equals(m.get("inviterCode"))).count();
                Map<String, Object> answer = Http.envelope(200, "", null);
                answer.put("integral", store.pointsPerInvite);
                answer.put("count", count);
                answer.put("integralCount", count * store.pointsPerInvite);
                Http.json(exchange, 200, answer);
                return;
            }
            case "setInviteCode": {
                String code = params.get("inviteCode");
                boolean known = store.members.values().stream().anyMatch(m -> m != member && code != null
                        && (code.equalsIgnoreCase(String.valueOf(m.get("myInviteCode"))) || code.equals(m.get("phone"))));
                if (!known || member.get("inviterCode") != null) {
                    reply(exchange, 400, known ? "已填写过邀请码" : "邀请码不存在", null);
                    return;
                }
                member.put("inviterCode", code);
                reply(exchange, 200, "", null);
                return;
            }
            case "getUserPermission":
                // what the Me tab may show the member: live entries ("liveUser") and the assistant ("rbacUser")
                reply(exchange, 200, "", Http.map("liveUser", Boolean.TRUE.equals(member.get("liveUser")),
                        "rbacUser", Boolean.TRUE.equals(member.get("rbacUser"))));
                return;
            case "openOrCloseRecommend":
                // the member's personal-recommendation choice (status 1 on, 0 off)
                member.put("recommendStatus", params.get("status"));
                reply(exchange, 200, "", null);
                return;
            case "userSignOut":
                store.sessions.values().removeIf(member.get("phone")::equals);
                reply(exchange, 200, "", null);
                return;
            default:
                Http.error(exchange, 404, "not found: " + path);
        }
    }

    /** The signed-in member of the request's session ("us"), or null. */
    private Map<String, Object> member(Map<String, String> params) {
        return signedIn(store, params);
    }

    /**
     * The member that a request speaks for: the one of its session token "us", or, as the app
     * sends no token unless its "us" setting is on, the one of its "userId" while that member
     * holds a session.
     */
    public static Map<String, Object> signedIn(Store store, Map<String, String> params) {
        String phone = params.get("us") == null ? null : store.sessions.get(params.get("us"));
        if (phone == null && params.get("userId") != null) {
            Map<String, Object> member = store.memberById(params.get("userId"));
            phone = member != null && store.sessions.containsValue(member.get("phone")) ? (String) member.get("phone") : null;
        }
        return phone == null ? null : store.members.get(phone);
    }

    /** A new session for the member: its profile with the session token. */
    private Map<String, Object> session(Map<String, Object> member) {
        String us = UUID.randomUUID().toString();
        store.sessions.put(us, (String) member.get("phone"));
        Map<String, Object> data = profile(member);
        data.put("us", us);
        return data;
    }

    /** The member as the app reads it; "password" only says whether one is set. */
    private static Map<String, Object> profile(Map<String, Object> member) {
        Map<String, Object> data = new LinkedHashMap<>(member);
        data.put("password", member.get("password") == null ? "0" : "1");
        return data;
    }

    private static void reply(HttpExchange exchange, int status, String msg, Object data) throws IOException {
        Http.json(exchange, 200, Http.envelope(status, msg, data));
    }
}
