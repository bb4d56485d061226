package stub.shop;

import stub.shop.ShopServer.Fail;
import stub.shop.State.User;

/** c=login: SMS codes, registering, logging in (password, SMS, third party), password reset, phone binding. */
class LoginArea implements ShopServer.Area {
    private final State s;

    LoginArea(State s) {
        this.s = s;
    }

    @Override
    public Object handle(String a, ShopServer.Req r) {
        String phone = r.get("phone", "").trim();
        switch (a) {
            case "regSmsVerify2":
                return s.sendCode("reg", phone(phone));
            case "pwdSmsVerify":
                if (s.userByPhone(phone(phone)) == null) throw new Fail(0, "该手机号尚未注册");
                return s.sendCode("pwd", phone);
            case "bindSmsVerify":
                if (s.userByPhone(phone(phone)) != null) throw new Fail(0, "该手机号已绑定其他账号");
                return s.sendCode("bind", phone);
            case "checkLogin": {
                String pwd = r.get("password", "");
                if (phone.isEmpty() || pwd.isEmpty()) throw new Fail(0, "手机号和密码不能为空");
                User u = s.userByPhone(phone);
                if (u == null) throw new Fail(0, "该手机号尚未注册");
                if (!pwd.equals(u.password)) throw new Fail(0, "密码错误");
                return s.login(u);
            }
            case "regAndLogin": {
                String pwd = r.get("password", null);
                User u = s.userByPhone(phone(phone));
                if (pwd != null) {
                    if (u != null) throw new Fail(0, "该手机号已注册，请直接登录");
                    if (pwd.isEmpty()) throw new Fail(0, "密码不能为空");
                    if (!pwd.equals(r.get("repassword", ""))) throw new Fail(0, "两次输入的密码不一致");
                }
                s.checkCode("reg", phone, r.get("mobile_verify_code", r.get("sms_code", "")));
                if (u == null) u = s.newUser(phone, "phone");
                if (pwd != null) u.password = pwd;
                return s.login(u);
            }
            case "extLogin": {
                String source = r.get("source", ""), openid = r.get("openid", ""), token = r.get("access_token", ""), code = r.get("code", "");
                User u;
                if ("wechat".equals(source) && code.isEmpty()) {
                    u = s.extIds.get("wechat_token:" + token);
                    if (u == null) throw new Fail(0, "微信授权已过期，请重新授权");
                } else {
                    String id = "wechat".equals(source) ? code : openid;
                    if (source.isEmpty() || id.isEmpty()) throw new Fail(0, "第三方授权信息不完整");
                    u = s.extIds.get(source + ":" + id);
                    if (u == null) {
                        u = s.newUser("", source);
                        s.extIds.put(source + ":" + id, u);
                    }
                    if ("wechat".equals(source)) {
                        u.accessToken = s.hex(16);
                        s.extIds.put("wechat_token:" + u.accessToken, u);
                    }
                }
                return s.login(u);
            }
            case "resetPwd": {
                User u = s.userByPhone(phone(phone));
                if (u == null) throw new Fail(0, "该手机号尚未注册");
                String pwd = r.get("password", "");
                if (pwd.isEmpty()) throw new Fail(0, "密码不能为空");
                s.checkCode("pwd", phone, r.get("pwd_sms_code", ""));
                u.password = pwd;
                s.endSessions(u);
                return "密码重置成功";
            }
            case "bindPhone": {
                User u = s.sessions.get(r.get("cyc_tk", ""));
                if (u == null) u = s.userById(r.get("user_id", ""));
                if (u == null) throw new Fail(6001, "登录已失效，请重新登录");
                User other = s.userByPhone(phone(phone));
                if (other != null && other != u) throw new Fail(0, "该手机号已绑定其他账号");
                s.checkCode("bind", phone, r.get("bind_msgcode", ""));
                u.phone = phone;
                return s.login(u);
            }
            default:
                return null;
        }
    }

    private static String phone(String phone) {
        if (phone.isEmpty()) throw new Fail(0, "请输入手机号码");
        if (!phone.matches("1\\d{10}")) throw new Fail(0, "请输入正确的手机号码");
        return phone;
    }
}
