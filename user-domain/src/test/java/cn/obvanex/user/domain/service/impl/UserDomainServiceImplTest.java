/*
 * Unit tests for UserDomainServiceImpl that mock the repositories and the event publisher but use
 * a real BCrypt encoder, so password checks really hash and compare. A failure is asserted by
 * comparing the CommonException code with the expected UserExceptionEnum code. The tests cover the
 * order of the status checks, that a wrong old password or a taken username leads to no save, and
 * which contact a registration binds.
 */
package cn.obvanex.user.domain.service.impl;

import cn.structure.common.exception.CommonException;
import cn.obvanex.user.common.enums.UserExceptionEnum;
import cn.obvanex.user.domain.entity.UserBindEntity;
import cn.obvanex.user.domain.entity.UserEntity;
import cn.obvanex.user.domain.event.DomainEventPublisher;
import cn.obvanex.user.domain.repository.UserBindRepository;
import cn.obvanex.user.domain.repository.UserRepository;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.mockito.ArgumentCaptor;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

class UserDomainServiceImplTest {

    private final UserRepository userRepository = mock(UserRepository.class);
    private final UserBindRepository userBindRepository = mock(UserBindRepository.class);
    /**
     * A real encoder is needed so that the hash of "old" stored below matches "old" and does not
     * match "wrong".
     */
    private final BCryptPasswordEncoder passwordEncoder = new BCryptPasswordEncoder();
    private final UserDomainServiceImpl service = new UserDomainServiceImpl(userRepository, userBindRepository,
            mock(DomainEventPublisher.class), passwordEncoder);

    /**
     * Only the code is compared, so a change to the message text does not break these tests.
     */
    private static void assertFails(UserExceptionEnum expected, Executable call) {
        CommonException e = assertThrows(CommonException.class, call);
        assertThat(e.getCode()).isEqualTo(expected.getCode());
    }

    /**
     * Every user built here has id 7; only the three flags differ.
     */
    private static UserEntity user(boolean unexpired, boolean unlocked, boolean enabled) {
        return UserEntity.builder().id(7L).unexpired(unexpired).unlocked(unlocked).enabled(enabled).build();
    }

    @Test
    void statusIsCheckedExpiredThenLockedThenDisabled() {
        // A null user fails with NOT_USER_ERROR before any flag is read.
        assertFails(UserExceptionEnum.NOT_USER_ERROR, () -> service.validateUserStatus(null));
        // With all three flags false the error is expiry, so expiry is checked first; with
        // unexpired but locked it is the lock, so the lock is checked before enabled.
        assertFails(UserExceptionEnum.USER_EXPIRE_ERROR, () -> service.validateUserStatus(user(false, false, false)));
        assertFails(UserExceptionEnum.USER_LOCK_ERROR, () -> service.validateUserStatus(user(true, false, false)));
        assertFails(UserExceptionEnum.USER_NOT_ENABLE, () -> service.validateUserStatus(user(true, true, false)));
        // With all three flags true the check passes without throwing.
        service.validateUserStatus(user(true, true, true));
    }

    @Test
    void wrongOldPasswordChangesNothing() {
        UserEntity stored = UserEntity.builder().id(7L).password(passwordEncoder.encode("old")).build();
        when(userRepository.findById(7L)).thenReturn(stored);

        assertFails(UserExceptionEnum.USER_PASSWORD_ERROR, () -> service.changePassword(7L, "wrong", "new"));
        // The check must fail before any save happens.
        verify(userRepository, never()).save(any());
    }

    @Test
    void takenUsernameIsNotRegistered() {
        // A count of 1 marks the username as taken.
        when(userRepository.countByUsername("taken")).thenReturn(1L);

        assertFails(UserExceptionEnum.USER_EXIST_ERROR, () -> service.registerUser("taken", "p", "1", null, "phone"));
        verify(userRepository, never()).save(any());
    }

    @Test
    void registrationBindsThePhoneOnlyForPhoneTypeAndNothingWithoutType() {
        // Gives the saved user id 7, standing in for the database, so that the binding saved next
        // can carry that id.
        when(userRepository.save(any())).thenAnswer(call -> {
            UserEntity saved = call.getArgument(0);
            saved.setId(7L);
            return saved;
        });

        // Type email binds the email even though a phone is also given.
        service.registerUser("mail", "p", "13000000000", "m@example.com", "email");
        ArgumentCaptor<UserBindEntity> bind = ArgumentCaptor.forClass(UserBindEntity.class);
        verify(userBindRepository).save(bind.capture());
        assertThat(bind.getValue().getPlatformUserId()).isEqualTo("m@example.com");
        assertThat(bind.getValue().getUserId()).isEqualTo(7L);

        // A blank type must add no binding; verify with its default count of one still sees only
        // the first call's save, proving this call saved no binding.
        service.registerUser("none", "p", "13000000000", null, " ");
        verify(userBindRepository).save(any());
    }
}
