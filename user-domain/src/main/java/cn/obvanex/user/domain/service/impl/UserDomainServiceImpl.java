/*
 * Applies the user account rules: registration by credentials or by third-party platform, password
 * change, reset and set, account cancellation and status checks. Each write loads or builds a
 * UserEntity, hashes any password with the injected BCrypt encoder and saves through
 * UserRepository. Registration and cancellation also publish a domain event, and registration
 * writes a UserBindEntity that links the new user to its login channel. Failures surface as
 * CommonException carrying a UserExceptionEnum code and message.
 */
package cn.obvanex.user.domain.service.impl;

import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.DigestUtil;
import cn.structure.common.exception.CommonException;
import cn.obvanex.user.common.enums.UserExceptionEnum;
import cn.obvanex.user.domain.entity.UserBindEntity;
import cn.obvanex.user.domain.entity.UserEntity;
import cn.obvanex.user.domain.enums.PlatformCodeEnum;
import cn.obvanex.user.domain.event.DomainEventPublisher;
import cn.obvanex.user.domain.event.UserCancelledEvent;
import cn.obvanex.user.domain.event.UserCreatedEvent;
import cn.obvanex.user.domain.repository.UserBindRepository;
import cn.obvanex.user.domain.repository.UserRepository;
import cn.obvanex.user.domain.service.UserDomainService;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;

/**
 * 用户领域服务实现
 */
@Service("userDomainService")
@RequiredArgsConstructor
public class UserDomainServiceImpl implements UserDomainService {

    private static final Logger log = LoggerFactory.getLogger(UserDomainServiceImpl.class);

    private final UserRepository userRepository;
    private final UserBindRepository userBindRepository;
    private final DomainEventPublisher domainEventPublisher;
    /**
     * Every password that registerUser and the password methods store passes through this encoder,
     * so changePassword's matches() check compares against hashes this encoder produced.
     */
    private final BCryptPasswordEncoder passwordEncoder;

    @Override
    public UserEntity registerUser(String username, String password, String phone, String email, String type) {
        // Only the username is checked for uniqueness, and phone and email are stored without a
        // duplicate check; a username that is already taken aborts before anything is written.
        log.info("注册用户: username={}, type={}", username, type);

        // 验证用户名唯一性
        if (userRepository.countByUsername(username) > 0) {
            log.warn("用户名已存在: username={}", username);
            throw new CommonException(UserExceptionEnum.USER_EXIST_ERROR.getCode(),
                    UserExceptionEnum.USER_EXIST_ERROR.getMessage());
        }

        // 密码加密
        String encodedPassword = passwordEncoder.encode(password);

        // 创建用户
        UserEntity user = UserEntity.builder()
                .username(username)
                .password(encodedPassword)
                .phone(phone)
                .email(email)
                // 初始状态
                .unexpired(Boolean.TRUE)
                .enabled(Boolean.TRUE)
                .unlocked(Boolean.TRUE)
                .deleted(Boolean.FALSE)
                .build();

        // Saving first assigns the id that both the event and the binding need.
        UserEntity saved = userRepository.save(user);
        log.info("用户注册成功: userId={}", saved.getId());

        // 发布用户创建事件
        UserCreatedEvent createdEvent = UserCreatedEvent.of(
                saved.getId(),
                username,
                saved.getNickName(),
                phone,
                email
        );
        // Publishing comes before the binding save, so the event is already out before the user
        // has any binding row.
        domainEventPublisher.publish(createdEvent);

        // 创建绑定关系
        if (StrUtil.isNotBlank(type)) {
            // The bound platform user id is the phone when type is "phone" and the email for every
            // other type; for example, type "email" binds the email address. A blank type skips
            // binding entirely.
            UserBindEntity bind = UserBindEntity.bind(
                    saved.getId(),
                    type,
                    PlatformCodeEnum.PHONE.getCode().equals(type) ? phone : email
            );
            userBindRepository.save(bind);
        }

        return saved;
    }

    @Override
    public UserEntity registerPlatformUser(String nickname, String avatar, String platformUserId, String type) {
        // The platform user id doubles as the username and no password is set; unlike
        // registerUser, nothing checks the username for uniqueness first.
        log.info("注册平台用户: platformUserId={}", platformUserId);

        // 创建平台用户
        UserEntity user = UserEntity.builder()
                .nickName(nickname)
                .username(platformUserId)
                .avatar(avatar)
                // 初始状态
                .unexpired(Boolean.TRUE)
                .enabled(Boolean.TRUE)
                .unlocked(Boolean.TRUE)
                .deleted(Boolean.FALSE)
                .build();

        UserEntity saved = userRepository.save(user);
        log.info("平台用户注册成功: userId={}", saved.getId());

        // 发布用户创建事件
        UserCreatedEvent createdEvent = UserCreatedEvent.of(
                saved.getId(),
                platformUserId,
                nickname,
                null,
                null
        );
        // Phone and email are unknown for platform users, so the event carries nulls for them.
        domainEventPublisher.publish(createdEvent);

        // 创建绑定关系
        if (StrUtil.isNotBlank(type)) {
            // Binds on the platform's own user id, the same value that
            // findByPlatformCodeAndPlatformUserId takes as its second key.
            UserBindEntity bind = UserBindEntity.bind(saved.getId(), type, platformUserId);
            userBindRepository.save(bind);
        }

        return saved;
    }

    @Override
    public void changePassword(Long userId, String oldPassword, String newPassword) {
        log.info("修改密码: userId={}", userId);

        // A missing user fails with NOT_USER_ERROR before any password work; resetPassword,
        // setPassword and cancelAccount start the same way.
        UserEntity user = userRepository.findById(userId);
        if (user == null) {
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(),
                    UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }

        // 验证旧密码
        if (!passwordEncoder.matches(oldPassword, user.getPassword())) {
            // The old password is compared, as given, against the stored BCrypt hash; on a
            // mismatch nothing is saved.
            throw new CommonException(UserExceptionEnum.USER_PASSWORD_ERROR.getCode(),
                    UserExceptionEnum.USER_PASSWORD_ERROR.getMessage());
        }

        // 更新密码
        user.resetPassword(passwordEncoder.encode(newPassword));
        userRepository.save(user);
        log.info("密码修改成功: userId={}", userId);
    }

    @Override
    public void resetPassword(Long userId, String newPassword) {
        log.info("重置密码: userId={}", userId);

        UserEntity user = userRepository.findById(userId);
        if (user == null) {
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(),
                    UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }

        // 密码加密
        String md5Password = DigestUtil.md5Hex(newPassword);
        // newPassword is turned into an MD5 hex string on the server and then BCrypt-hashed, so
        // the stored value has the same form as setPassword's, whose input the interface says the
        // client has already MD5-hashed.
        user.resetPassword(passwordEncoder.encode(md5Password));
        userRepository.save(user);
        log.info("密码重置成功: userId={}", userId);
    }

    @Override
    public void setPassword(Long userId, String newPassword) {
        log.info("设置密码（前台MD5已处理）: userId={}", userId);

        UserEntity user = userRepository.findById(userId);
        if (user == null) {
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(),
                    UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }

        // 前端已加密，直接BCrypt存储
        user.resetPassword(passwordEncoder.encode(newPassword));
        userRepository.save(user);
        log.info("密码设置成功: userId={}", userId);
    }

    @Override
    public void cancelAccount(Long userId) {
        log.info("注销账号: userId={}", userId);

        UserEntity user = userRepository.findById(userId);
        if (user == null) {
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(),
                    UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }

        user.cancelAccount();
        userRepository.save(user);
        log.info("账号注销成功: userId={}", userId);

        // 发布用户注销事件
        UserCancelledEvent cancelledEvent = UserCancelledEvent.of(user.getId(), user.getUsername());
        // The event is published only after the save returns, using the id and username of the
        // entity that was loaded.
        domainEventPublisher.publish(cancelledEvent);
    }

    @Override
    public void validateUserStatus(UserEntity user) {
        // A null user fails with NOT_USER_ERROR rather than a NullPointerException.
        if (user == null) {
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(),
                    UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }

        // Checks run in a fixed order (expired, then locked, then disabled), so a user who is both
        // expired and locked gets USER_EXPIRE_ERROR; a null flag fails the same as false because
        // Boolean.TRUE.equals(null) is false.
        if (!Boolean.TRUE.equals(user.getUnexpired())) {
            throw new CommonException(UserExceptionEnum.USER_EXPIRE_ERROR.getCode(),
                    UserExceptionEnum.USER_EXPIRE_ERROR.getMessage());
        }

        if (!Boolean.TRUE.equals(user.getUnlocked())) {
            throw new CommonException(UserExceptionEnum.USER_LOCK_ERROR.getCode(),
                    UserExceptionEnum.USER_LOCK_ERROR.getMessage());
        }

        if (!Boolean.TRUE.equals(user.getEnabled())) {
            throw new CommonException(UserExceptionEnum.USER_NOT_ENABLE.getCode(),
                    UserExceptionEnum.USER_NOT_ENABLE.getMessage());
        }
    }
}
