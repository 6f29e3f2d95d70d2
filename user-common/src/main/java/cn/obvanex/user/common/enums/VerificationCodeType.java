/*
 * Kinds of verification code; each has a code used in the cache key, a display name and a message
 * template.
 */
package cn.obvanex.user.common.enums;

/**
 * 验证码类型，编码用于缓存键 "平台编码:类型编码:手机号或邮箱"
 */
public enum VerificationCodeType {

    /**
     * Every text promises five minutes of validity, but the enum holds no expiry time, so the
     * promise depends on the time set where the code is stored.
     */
    LOGIN("login", "登录验证码", "您的登录验证码为：%s，5分钟内有效。"),

    REGISTER("register", "注册验证码", "您的注册验证码为：%s，5分钟内有效。"),

    RESET_PASSWORD("reset_password", "重置密码验证码", "您正在重置密码，验证码为：%s，5分钟内有效。"),

    BIND("bind", "绑定验证码", "您正在绑定账号，验证码为：%s，5分钟内有效。");

    /**
     * Forms the middle part of the cache key, for example email:bind:<address> for BIND.
     */
    private final String code;
    private final String name;
    /** 内容格式，%s 处为验证码 */
    private final String text;

    VerificationCodeType(String code, String name, String text) {
        this.code = code;
        this.name = name;
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
