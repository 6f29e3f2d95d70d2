/*
 * Unit-tests the code-sending service without Spring, putting its collaborators into private
 * fields by reflection. Redis is a deep-stub mock, so a test can verify the set call made on the
 * bound value operations for a key. The two tests cover the two ways sending can go. Under the dev
 * profile, the configured default code is stored and no message is sent. A code type with no SMS
 * template throws before anything is stored or sent.
 */
package cn.obvanex.user.application.service.impl;

import cn.hutool.core.lang.Snowflake;
import cn.structure.common.exception.CommonException;
import cn.obvanex.user.application.async.MessageAsync;
import cn.obvanex.user.common.dto.user.SendSmsCodeDTO;
import cn.obvanex.user.infra.configuration.UserProperties;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

class AuthCodeServiceImplTest {

    @SuppressWarnings("unchecked")
    private final RedisTemplate<String, String> redisTemplate = mock(RedisTemplate.class, RETURNS_DEEP_STUBS);
    private final MessageAsync messageAsync = mock(MessageAsync.class);
    private final AuthCodeServiceImpl service = new AuthCodeServiceImpl();

    /**
     * Each call reuses the one service instance and overwrites its fields; the names given must
     * match the private fields of AuthCodeServiceImpl or setField throws. The profile string
     * selects the dev or the non-dev branch.
     */
    private AuthCodeServiceImpl service(String profile) {
        UserProperties userProperties = new UserProperties();
        userProperties.setDefaultCode("888888");
        ReflectionTestUtils.setField(service, "redisTemplate", redisTemplate);
        ReflectionTestUtils.setField(service, "userProperties", userProperties);
        ReflectionTestUtils.setField(service, "snowflake", new Snowflake());
        ReflectionTestUtils.setField(service, "messageAsync", messageAsync);
        ReflectionTestUtils.setField(service, "profile", profile);
        return service;
    }

    private static SendSmsCodeDTO sms(String codeType) {
        SendSmsCodeDTO dto = new SendSmsCodeDTO();
        dto.setPhone("13000000000");
        dto.setCodeType(codeType);
        return dto;
    }

    @Test
    void devProfileStoresTheDefaultCodeAndSendsNothing() {
        // Type "Login" is expected under the key "phone:login:13000000000", so the key holds the
        // code type in lower case, and the value is the default "888888" with a five-minute
        // expiry.
        service("dev").sendSmsCode(sms("Login"));

        verify(redisTemplate.boundValueOps("phone:login:13000000000")).set("888888", 5, TimeUnit.MINUTES);
        verifyNoInteractions(messageAsync);
    }

    @Test
    void smsBindCodeHasNoTemplateAndIsNeitherSentNorStored() {
        assertThrows(CommonException.class, () -> service("prod").sendSmsCode(sms("bind")));

        verifyNoInteractions(messageAsync);
        verify(redisTemplate, never()).boundValueOps(any());
    }
}
