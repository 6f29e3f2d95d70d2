/*
 * Unit-tests UserServiceImpl's binding and platform-lookup paths. The service is built through its
 * constructor with mocked repositories and a deep-stub Redis template. The tests check that a
 * failed check stops before any write. A wrong or null code leaves every repository untouched and
 * deletes no stored code. An email with no stored code is rejected the same way. A platform
 * binding that is not found fails with NOT_USER_ERROR before any user lookup.
 */
package cn.obvanex.user.application.service.impl;

import cn.structure.common.exception.CommonException;
import cn.obvanex.user.common.enums.UserExceptionEnum;
import cn.obvanex.user.domain.repository.SecurityPhoneRepository;
import cn.obvanex.user.domain.repository.UserBindRepository;
import cn.obvanex.user.domain.repository.UserRepository;
import cn.obvanex.user.domain.service.UserDomainService;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.data.redis.core.RedisTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

class UserServiceImplTest {

    private final UserRepository userRepository = mock(UserRepository.class);
    private final UserBindRepository userBindRepository = mock(UserBindRepository.class);
    private final SecurityPhoneRepository securityPhoneRepository = mock(SecurityPhoneRepository.class);
    @SuppressWarnings("unchecked")
    private final RedisTemplate<String, String> redisTemplate = mock(RedisTemplate.class, RETURNS_DEEP_STUBS);
    private final UserServiceImpl service = new UserServiceImpl(mock(UserDomainService.class), userRepository,
            userBindRepository, securityPhoneRepository, redisTemplate);

    /**
     * Only the error code is compared, not the message.
     */
    private static void assertFails(UserExceptionEnum expected, Executable call) {
        CommonException e = assertThrows(CommonException.class, call);
        assertThat(e.getCode()).isEqualTo(expected.getCode());
    }

    @Test
    void wrongOrMissingCodeBindsNothingAndKeepsTheCode() {
        // Only the phone bind key is given a code. bindSecurityPhone reads the same "phone:bind:"
        // key, so it fails here only because its code differs. No code is set under any email key,
        // so bindEmail fails even though it passes "123456".
        when(redisTemplate.boundValueOps("phone:bind:13000000000").get()).thenReturn("123456");

        assertFails(UserExceptionEnum.CODE_ERROR, () -> service.bindPhone(7L, "13000000000", "654321"));
        assertFails(UserExceptionEnum.CODE_ERROR, () -> service.bindPhone(7L, "13000000000", null));
        assertFails(UserExceptionEnum.CODE_ERROR, () -> service.bindSecurityPhone(7L, "13000000000", "654321"));
        assertFails(UserExceptionEnum.CODE_ERROR, () -> service.bindEmail(7L, "never@sent.cn", "123456"));

        verifyNoInteractions(userRepository, userBindRepository, securityPhoneRepository);
        // No delete on Redis means a failed attempt leaves the stored code usable for a later try.
        verify(redisTemplate, never()).delete(anyString());
    }

    @Test
    void unknownPlatformBindingIsNotAUser() {
        assertFails(UserExceptionEnum.NOT_USER_ERROR,
                () -> service.loadUserByPlatformUserIdAndPlatformCode("gh-1", "github"));
        // The repository takes the platform code first, the reverse of the service method's
        // argument order.
        verify(userBindRepository).findByPlatformCodeAndPlatformUserId("github", "gh-1");
        verify(userRepository, never()).findById(any());
    }
}
