/*
 * Error codes and messages for the user module, each a five-digit string code with a Chinese
 * message.
 */
package cn.obvanex.user.common.enums;

/**
 * 用户模块异常枚举
 */
public enum UserExceptionEnum {

    NOT_USER_ERROR("10001", "用户不存在"),

    USER_PASSWORD_ERROR("10002", "密码错误"),

    USER_EXPIRE_ERROR("10003", "用户已过期"),

    USER_LOCK_ERROR("10004", "用户已锁定"),

    USER_NOT_ENABLE("10005", "用户未启用"),

    CODE_ERROR("10006", "验证码错误"),

    USER_EXIST_ERROR("10007", "用户名已存在");

    /**
     * Tests match a thrown CommonException by this code and not by its message, so changing a code
     * breaks any caller that matches on it.
     */
    private final String code;
    private final String message;

    UserExceptionEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
