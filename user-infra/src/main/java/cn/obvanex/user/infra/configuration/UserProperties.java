/*
 * Binds the settings under obvanex.user: a fixed code for development, the org id put on messages,
 * SMS template codes per code type, and pool sizes for sending messages. Nested objects are
 * created eagerly, so the pool settings bind even when none are configured.
 */
package cn.obvanex.user.infra.configuration;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 用户模块配置，前缀 obvanex.user
 */
@Data
@Component
@ConfigurationProperties(prefix = "obvanex.user")
public class UserProperties {

    /** 开发环境下存入的固定验证码 */
    private String defaultCode;

    /** 消息所属组织 */
    private Long defaultOrgId;

    private String smsLoginTemplateCode;

    private String smsRegisterTemplateCode;

    private String smsResetPasswordTemplateCode;

    /**
     * Created up front so that async.message.* can bind without a null check; an int left unset
     * stays 0.
     */
    private Async async = new Async();

    @Data
    public static class Async {
        private Pool message = new Pool();
    }

    @Data
    public static class Pool {
        private int corePoolSize;
        private int maxPoolSize;
        private int queueCapacity;
        private int keepAliveSeconds;
    }
}
