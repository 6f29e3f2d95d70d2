/*
 * Lists the login channels, each with a lowercase code string; of() maps a code back to its
 * constant and isValid() reports whether that lookup succeeds.
 */
package cn.obvanex.user.domain.enums;

/**
 * 平台编码枚举
 * 用于标识不同的第三方登录平台和认证方式
 */
public enum PlatformCodeEnum {

    /**
     * 手机号登录
     */
    PHONE("phone"),

    /**
     * 邮箱登录
     */
    EMAIL("email"),

    /**
     * 微信登录
     */
    WECHAT("wechat"),

    /**
     * 支付宝登录
     */
    ALIPAY("alipay"),

    /**
     * QQ登录
     */
    QQ("qq"),

    /**
     * LDAP登录
     */
    LDAP("ldap"),

    /**
     * Active Directory登录
     */
    AD("ad"),

    /**
     * GitHub登录
     */
    GITHUB("github"),

    /**
     * 钉钉登录
     */
    DINGTALK("dingtalk");

    private final String code;

    PlatformCodeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * 根据编码获取枚举
     */
    public static PlatformCodeEnum of(String code) {
        // Exact, case-sensitive match over values(): "github" yields GITHUB, while "GitHub", an
        // unknown code or null all yield null, so callers must check the result.
        for (PlatformCodeEnum platformCode : values()) {
            if (platformCode.code.equals(code)) {
                return platformCode;
            }
        }
        return null;
    }

    /**
     * 判断编码是否有效
     */
    public static boolean isValid(String code) {
        return of(code) != null;
    }
}
