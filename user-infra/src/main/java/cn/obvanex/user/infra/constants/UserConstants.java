package cn.obvanex.user.infra.constants;

/**
 * 用户模块常量类
 *
 * <p>职责：集中管理模块内的常量定义</p>
 * <p>说明：</p>
 * <ul>
 *   <li>统一管理通道类型、业务来源等常量</li>
 * </ul>
 */
public final class UserConstants {

    /**
     * The private constructor and the final class keep this holder of static constants from being
     * instantiated or extended.
     */
    private UserConstants() {
        // 工具类，禁止实例化
    }

    /**
     * 通道类型常量
     */
    public static final String CHANNEL_SMS = "SMS";

    /**
     * 通道类型常量
     */
    public static final String CHANNEL_EMAIL = "EMAIL";

    /**
     * 业务来源常量
     */
    public static final String BUSINESS_SOURCE_USER = "user";

    /**
     * 环境常量
     */
    public static final String PROFILE_DEV = "dev";
}
