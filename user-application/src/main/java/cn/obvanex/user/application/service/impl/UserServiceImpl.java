/*
 * Application service that coordinates user operations and hands registration, password changes,
 * status validation and account cancellation to UserDomainService, while it reads and writes
 * users, platform bindings and security phones through the repositories. Most methods that change
 * a user load the user by id, throw NOT_USER_ERROR when nothing is found, change the entity and
 * then save it. The phone, email and security-phone binds first check a code held in Redis. The
 * Redis key joins the platform code, the BIND type code and the target phone or email. The key is
 * deleted only after the writes that follow succeed. Methods about the current user read the id
 * from UserUtil and not from a parameter.
 */
package cn.obvanex.user.application.service.impl;

import cn.structure.common.exception.CommonException;
import cn.structure.common.vo.ResPage;
import cn.obvanex.user.application.service.IUserService;
import cn.obvanex.user.common.dto.user.BindingPlatformUserIdDTO;
import cn.obvanex.user.common.dto.user.RegisterPlatformUserDTO;
import cn.obvanex.user.common.dto.user.RegisterUserDto;
import cn.obvanex.user.common.dto.user.UserDetailDTO;
import cn.obvanex.user.common.dto.user.UserInfoDTO;
import cn.obvanex.user.common.enums.UserExceptionEnum;
import cn.obvanex.user.common.enums.VerificationCodeType;
import cn.obvanex.user.domain.entity.SecurityPhoneEntity;
import cn.obvanex.user.domain.entity.UserBindEntity;
import cn.obvanex.user.domain.entity.UserEntity;
import cn.obvanex.user.domain.enums.PlatformCodeEnum;
import cn.obvanex.user.domain.repository.SecurityPhoneRepository;
import cn.obvanex.user.domain.repository.UserBindRepository;
import cn.obvanex.user.domain.repository.UserRepository;
import cn.obvanex.user.domain.service.UserDomainService;
import cn.obvanex.user.infra.utils.UserUtil;

import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * 用户应用服务实现
 *
 * <p>应用层服务实现，负责业务流程编排。
 * 调用领域层服务处理核心业务逻辑。</p>
 *
 */
@Slf4j
@Service("applicationUserService")
@RequiredArgsConstructor
public class UserServiceImpl implements IUserService {
    
    /** 用户领域服务 - 处理用户核心领域逻辑 */
    private final UserDomainService userDomainService;

    /**
     * Direct store for user rows: the lookups, status changes and profile edits here read and save
     * through it without the domain service.
     */
    private final UserRepository userRepository;

    /**
     * Holds binding records that link a user id to a platform code and a platform-side id, such as
     * a phone number, an email or a third-party user id.
     */
    private final UserBindRepository userBindRepository;

    /**
     * Security phone records per user; bindSecurityPhone removes all of a user's existing records
     * before saving a new one.
     */
    private final SecurityPhoneRepository securityPhoneRepository;

    /**
     * Holds verification codes as plain strings; the three bind methods read them, and each
     * deletes its key only after its writes succeed.
     */
    private final RedisTemplate<String, String> redisTemplate;

    @Override
    public UserEntity findById(Long userId) {
        log.debug("根据ID查询用户: userId={}", userId);
        // The repository result is returned as-is, with no null check and no status validation, so
        // callers must handle a missing or blocked user themselves.
        return userRepository.findById(userId);
    }

    @Override
    public UserEntity findByUsername(String username) {
        log.debug("根据用户名查询用户: username={}", username);
        return userRepository.findByUsername(username);
    }

    @Override
    public UserEntity findByPhone(String phone) {
        log.debug("根据手机号查询用户: phone={}", phone);
        return userRepository.findByPhone(phone);
    }

    @Override
    public UserEntity findByEmail(String email) {
        log.debug("根据邮箱查询用户: email={}", email);
        return userRepository.findByEmail(email);
    }

    @Override
    public UserEntity loadUserByUserName(String username) {
        log.debug("加载用户: username={}", username);
        final UserEntity userEntity = userRepository.findByUsername(username);
        // Unlike findByUsername, the user is passed to the domain status check before it is
        // returned, so a login-style caller gets only users that pass validateUserStatus.
        userDomainService.validateUserStatus(userEntity);
        return userEntity;
    }

    /**
     * 通过平台用户编号 和平台编码加载用户
     *
     * @param platformUserId 平台id
     * @param platformCode   平台编码
     * @return 绑定的用户
     */
    @Override
    public UserEntity loadUserByPlatformUserIdAndPlatformCode(String platformUserId, String platformCode) {
        log.debug("通过平台信息加载用户: platformCode={}, platformUserId={}", platformCode, platformUserId);
        // The binding is resolved first; if there is no binding for this platform code and
        // platform user id, NOT_USER_ERROR is thrown before the user table is read.
        final UserBindEntity userBindEntity = userBindRepository.findByPlatformCodeAndPlatformUserId(platformCode, platformUserId);
        if(Objects.isNull(userBindEntity)) {
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(), UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }
        // The user id stored on the binding identifies the real account, which then gets the same
        // status validation as a username login.
        final UserEntity user = userRepository.findById(userBindEntity.getUserId());
        userDomainService.validateUserStatus(user);
        return user;
    }

    @Override
    public boolean existsByUsername(String username) {
        log.debug("检查用户名是否存在: username={}", username);
        // A count of zero gives false, and any positive count, including duplicates, gives true.
        return userRepository.countByUsername(username) > 0;
    }

    @Override
    public boolean existsByUsernameAndNeId(String username, Long excludeId) {
        log.debug("检查用户名是否存在(排除ID): username={}, excludeId={}", username, excludeId);
        // The count skips the row with excludeId, so a user updating its own record is not counted
        // against itself; for example user 7 keeping its own username gets 0, so false.
        return userRepository.countByUsernameAndNeId(username, excludeId) > 0;
    }

    @Override
    public boolean existsByPhone(String phone) {
        log.debug("检查手机号是否存在: phone={}", phone);
        return userRepository.countByPhone(phone) > 0;
    }

    @Override
    public List<UserEntity> queryByUserIds(List<Long> ids) {
        // ids.size() runs before the query, so a null list fails here with NullPointerException.
        log.debug("根据用户ID列表批量查询: idCount={}", ids.size());
        return userRepository.queryByUserIds(ids);
    }

    @Override
    public ResPage<UserEntity> queryPage(Long page, Long pageSize, String keywords) {
        log.debug("分页查询用户列表: page={}, pageSize={}, keywords={}", page, pageSize, keywords);
        // Page number, page size and keyword go to the repository unchanged; the paging and
        // matching rules live there.
        return userRepository.queryPageByKeyword(page, pageSize, keywords);
    }

    @Override
    public Long registerUser(RegisterUserDto registerUserDto) {
        log.info("注册用户: username={}", registerUserDto.getUsername());
        
        // 调用领域服务注册用户
        UserEntity user = userDomainService.registerUser(
                registerUserDto.getUsername(), 
                registerUserDto.getPassword(), 
                registerUserDto.getPhone(),
                registerUserDto.getEmail(), 
                registerUserDto.getType());

        // The id returned is the one the domain service set on the new entity.
        log.info("用户注册成功: userId={}", user.getId());
        return user.getId();
    }

    // ========== 用户创建 ==========

    @Override
    public Long registerPlatformUser(RegisterPlatformUserDTO registerPlatformUserDto) {
        // Only nickname, avatar, platform user id and type reach the domain service; this method
        // writes no binding record, and bindingPlatformUser does that separately.
        log.info("注册平台用户: platformUserId={}", registerPlatformUserDto.getPlatformUserId());

        // 调用领域服务注册平台用户
        UserEntity user = userDomainService.registerPlatformUser(
                registerPlatformUserDto.getNickname(),
                registerPlatformUserDto.getAvatar(),
                registerPlatformUserDto.getPlatformUserId(),
                registerPlatformUserDto.getType());

        log.info("平台用户注册成功: userId={}", user.getId());
        return user.getId();
    }

    @Override
    public UserEntity updateUserInfo(Long userId, String nickName, String avatar, String sex, String intro, String phone, String email) {
        log.info("更新用户信息: userId={}", userId);
        
        // Shared pattern: load by id, reject a missing user with NOT_USER_ERROR, change the
        // entity, then save.
        UserEntity user = userRepository.findById(userId);
        
        if (user == null) {
            log.warn("用户不存在: userId={}", userId);
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(), UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }
        
        // 更新用户信息
        user.updateInfo(nickName, avatar, sex, intro, phone, email);
        
        // The entity that save returns replaces the local one, so the caller gets whatever the
        // repository filled in.
        user = userRepository.save(user);

        log.info("用户信息更新成功: userId={}", userId);
        return user;
    }

    @Override
    public void deleteById(Long userId) {
        log.info("删除用户: userId={}", userId);

        // No existence check, unlike enable, lock and the others; a missing id goes to the
        // repository as it is.
        userRepository.removeById(userId);
        log.info("用户删除成功: userId={}", userId);
    }

    @Override
    public void deleteByIds(List<Long> ids) {
        log.info("批量删除用户: idCount={}", ids.size());

        // ids.size() is called before and after the delete, so a null list throws before anything
        // is removed.
        userRepository.removeByUserIds(ids);
        log.info("批量删除用户成功: idCount={}", ids.size());
    }

    @Override
    public void enable(Long userId) {
        log.info("启用用户: userId={}", userId);
        
        UserEntity user = userRepository.findById(userId);
        
        if (user == null) {
            log.warn("用户不存在: userId={}", userId);
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(), UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }
        
        // The state change happens inside the entity; the save call on the next line is what
        // stores it. disable, lock and unlock follow the same steps.
        user.enable();
        userRepository.save(user);
        
        log.info("用户已启用: userId={}", userId);
    }

    @Override
    public void disable(Long userId) {
        log.info("禁用用户: userId={}", userId);
        
        UserEntity user = userRepository.findById(userId);
        
        if (user == null) {
            log.warn("用户不存在: userId={}", userId);
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(), UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }
        
        user.disable();
        userRepository.save(user);
        
        log.info("用户已禁用: userId={}", userId);
    }

    @Override
    public void lock(Long userId) {
        log.info("锁定用户: userId={}", userId);
        
        UserEntity user = userRepository.findById(userId);
        
        if (user == null) {
            log.warn("用户不存在: userId={}", userId);
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(), UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }
        
        user.lock();
        userRepository.save(user);
        
        log.info("用户已锁定: userId={}", userId);
    }

    @Override
    public void unlock(Long userId) {
        log.info("解锁用户: userId={}", userId);
        
        UserEntity user = userRepository.findById(userId);
        
        if (user == null) {
            log.warn("用户不存在: userId={}", userId);
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(), UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }
        
        user.unlock();
        userRepository.save(user);
        
        log.info("用户已解锁: userId={}", userId);
    }

    @Override
    public void resetPassword(Long userId, String newPassword) {
        // Unlike changePassword, no old password is passed, so any check on who may reset is left
        // to the caller or the domain service.
        log.info("重置密码: userId={}", userId);
        
        // 调用领域服务重置密码
        userDomainService.resetPassword(userId, newPassword);
        
        log.info("密码重置成功: userId={}", userId);
    }

    @Override
    public void changePassword(Long userId, String oldPassword, String newPassword) {
        log.info("修改密码: userId={}", userId);
        
        // 调用领域服务修改密码
        userDomainService.changePassword(userId, oldPassword, newPassword);
        
        log.info("密码修改成功: userId={}", userId);
    }

    @Override
    public void setPassword(Long userId, String newPassword) {
        // The log text says the front end has already applied MD5; the value goes to the domain
        // service with no further processing here.
        log.info("设置密码（前台MD5已处理）: userId={}", userId);

        userDomainService.setPassword(userId, newPassword);

        log.info("密码设置成功: userId={}", userId);
    }

    @Override
    public void cancelCurrentAccount() {
        // The id comes from the current login context, so this can only cancel the caller's own
        // account.
        final Long currentUserId = UserUtil.getCurrentUserId();
        log.info("注销当前用户账号: userId={}", currentUserId);
        // 调用领域服务注销用户
        userDomainService.cancelAccount(currentUserId);

        log.info("账号注销成功: userId={}", currentUserId);
    }

    @Override
    public void bindingPlatformUser(BindingPlatformUserIdDTO bindingPlatformUserIdDto) {
        log.info("绑定平台用户: userId={}, platformCode={}", bindingPlatformUserIdDto.getUserId(), bindingPlatformUserIdDto.getPlatformTypeCode());
        // The binding is built straight from the DTO; this method does not check that the user
        // exists or that the binding is new.
        final UserBindEntity userBindEntity = UserBindEntity.bind(bindingPlatformUserIdDto.getUserId(), bindingPlatformUserIdDto.getPlatformTypeCode(), bindingPlatformUserIdDto.getPlatformUserId());
        userBindRepository.save(userBindEntity);
        log.info("平台用户绑定成功");
    }

    /**
     * 查询用户详情
     *
     * @param userId 用户ID
     * @return 用户详情
     */
    @Override
    public UserDetailDTO getUserDetailByUserId(Long userId) {
        log.debug("获取用户详情: userId={}", userId);

        UserEntity user = userRepository.findById(userId);

        if (user == null) {
            log.warn("用户不存在: userId={}", userId);
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(), UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }

        // Fields are copied one by one, so a new entity field shows up in the detail only if it is
        // added here; the detail includes intro and create time.
        UserDetailDTO userDetail = new UserDetailDTO();
        userDetail.setId(user.getId());
        userDetail.setUsername(user.getUsername());
        userDetail.setNickname(user.getNickName());
        userDetail.setAvatar(user.getAvatar());
        userDetail.setEmail(user.getEmail());
        userDetail.setIntro(user.getIntro());
        userDetail.setPhone(user.getPhone());
        userDetail.setSex(user.getSex());
        userDetail.setCreateTime(user.getCreateTime());

        return userDetail;
    }

    @Override
    public UserInfoDTO currentUserInfo() {
        Long userId = UserUtil.getCurrentUserId();
        log.debug("获取当前用户信息: userId={}", userId);

        UserEntity user = userRepository.findById(userId);

        if (user == null) {
            log.warn("当前用户不存在: userId={}", userId);
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(), UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }

        // Same copying as the detail view, but intro and create time are left out.
        UserInfoDTO userInfoDto = new UserInfoDTO();
        userInfoDto.setId(user.getId());
        userInfoDto.setUsername(user.getUsername());
        userInfoDto.setNickname(user.getNickName());
        userInfoDto.setAvatar(user.getAvatar());
        userInfoDto.setPhone(user.getPhone());
        userInfoDto.setEmail(user.getEmail());
        userInfoDto.setSex(user.getSex());

        return userInfoDto;
    }

    @Override
    public void bindPhone(Long userId, String phone, String code) {
        log.info("绑定手机号: userId={}, phone={}", userId, phone);

        // 校验验证码
        String codeKey = PlatformCodeEnum.PHONE.getCode() + ":" + VerificationCodeType.BIND.getCode() + ":" + phone;
        // A missing value, because it expired or was never sent, is null and gets the same
        // CODE_ERROR as a wrong code; cacheCode.equals(code) also treats a null input code as a
        // mismatch without throwing.
        String cacheCode = redisTemplate.boundValueOps(codeKey).get();
        if (cacheCode == null || !cacheCode.equals(code)) {
            throw new CommonException(UserExceptionEnum.CODE_ERROR.getCode(), UserExceptionEnum.CODE_ERROR.getMessage());
        }

        // The code is checked before the user lookup, so a wrong code reports CODE_ERROR even when
        // the user does not exist.
        UserEntity user = userRepository.findById(userId);
        if (user == null) {
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(), UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }

        // 更新手机号
        user.updateInfo(user.getNickName(), user.getAvatar(), user.getSex(), user.getIntro(), phone, user.getEmail());
        // updateInfo just before this line gets the user's current values back for every field
        // except phone, so only the phone changes.
        userRepository.save(user);

        // 创建绑定记录
        UserBindEntity userBindEntity = UserBindEntity.bind(userId, PlatformCodeEnum.PHONE.getCode(), phone);
        // The phone number is stored as the platform user id under the PHONE code; the Redis key
        // is deleted only after this and the user save succeed, so a failure leaves the code
        // usable.
        userBindRepository.save(userBindEntity);

        // 清除验证码
        redisTemplate.delete(codeKey);

        log.info("手机号绑定成功: userId={}", userId);
    }

    @Override
    public void bindEmail(Long userId, String email, String code) {
        log.info("绑定邮箱: userId={}, email={}", userId, email);

        // 校验验证码
        String codeKey = PlatformCodeEnum.EMAIL.getCode() + ":" + VerificationCodeType.BIND.getCode() + ":" + email;
        // The key has the same form as in bindPhone but uses the EMAIL code and the email address;
        // a null or wrong cached value gives CODE_ERROR.
        String cacheCode = redisTemplate.boundValueOps(codeKey).get();
        if (cacheCode == null || !cacheCode.equals(code)) {
            throw new CommonException(UserExceptionEnum.CODE_ERROR.getCode(), UserExceptionEnum.CODE_ERROR.getMessage());
        }

        UserEntity user = userRepository.findById(userId);
        if (user == null) {
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(), UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }

        // 更新邮箱
        user.updateInfo(user.getNickName(), user.getAvatar(), user.getSex(), user.getIntro(), user.getPhone(), email);
        // Every field except email is passed back with its current value, so only the email
        // changes.
        userRepository.save(user);

        // 创建绑定记录
        UserBindEntity userBindEntity = UserBindEntity.bind(userId, PlatformCodeEnum.EMAIL.getCode(), email);
        // The email address becomes the platform user id of an EMAIL binding; the code key is
        // removed only after this save.
        userBindRepository.save(userBindEntity);

        // 清除验证码
        redisTemplate.delete(codeKey);

        log.info("邮箱绑定成功: userId={}", userId);
    }

    @Override
    public void unbindPhone(Long userId) {
        log.info("解绑手机号: userId={}", userId);

        UserEntity user = userRepository.findById(userId);
        if (user == null) {
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(), UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }

        // 更新手机号为空
        user.updateInfo(user.getNickName(), user.getAvatar(), user.getSex(), user.getIntro(), null, user.getEmail());
        // The phone is passed as null and the other fields keep their values; no verification code
        // is needed to unbind.
        userRepository.save(user);

        // 删除绑定记录
        userBindRepository.deleteByUserIdAndPlatformCode(userId, PlatformCodeEnum.PHONE.getCode());

        log.info("手机号解绑成功: userId={}", userId);
    }

    @Override
    public void unbindEmail(Long userId) {
        log.info("解绑邮箱: userId={}", userId);

        UserEntity user = userRepository.findById(userId);
        if (user == null) {
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(), UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }

        // 更新邮箱为空
        user.updateInfo(user.getNickName(), user.getAvatar(), user.getSex(), user.getIntro(), user.getPhone(), null);
        // Same as unbindPhone, with email passed as null and EMAIL bindings removed afterwards.
        userRepository.save(user);

        // 删除绑定记录
        userBindRepository.deleteByUserIdAndPlatformCode(userId, PlatformCodeEnum.EMAIL.getCode());

        log.info("邮箱解绑成功: userId={}", userId);
    }

    @Override
    public List<UserBindEntity> listUserBinds(Long userId) {
        log.debug("查询用户绑定列表: userId={}", userId);
        // Returns every binding of the user, including PHONE and EMAIL ones made by bindPhone and
        // bindEmail.
        return userBindRepository.findByUserId(userId);
    }

    @Override
    public void unbindThirdPlatform(Long userId, String platformCode) {
        log.info("解绑第三方平台: userId={}, platformCode={}", userId, platformCode);

        // The lookup lets a missing binding end in a warning and a normal return instead of an
        // exception.
        List<UserBindEntity> bindList = userBindRepository.findByUserIdAndPlatformCode(userId, platformCode);
        if (bindList == null || bindList.isEmpty()) {
            log.warn("未找到绑定记录: userId={}, platformCode={}", userId, platformCode);
            return;
        }

        userBindRepository.deleteByUserIdAndPlatformCode(userId, platformCode);
        log.info("第三方平台解绑成功: userId={}, platformCode={}", userId, platformCode);
    }

    @Override
    public void bindSecurityPhone(Long userId, String phone, String code) {
        log.info("绑定密保手机: userId={}", userId);

        // 校验验证码
        String codeKey = PlatformCodeEnum.PHONE.getCode() + ":" + VerificationCodeType.BIND.getCode() + ":" + phone;
        // This key is the same one bindPhone uses for the same number, so one BIND code sent to a
        // phone is accepted by either method, and whichever finishes first deletes it.
        String cacheCode = redisTemplate.boundValueOps(codeKey).get();
        if (cacheCode == null || !cacheCode.equals(code)) {
            throw new CommonException(UserExceptionEnum.CODE_ERROR.getCode(), UserExceptionEnum.CODE_ERROR.getMessage());
        }

        UserEntity user = userRepository.findById(userId);
        if (user == null) {
            throw new CommonException(UserExceptionEnum.NOT_USER_ERROR.getCode(), UserExceptionEnum.NOT_USER_ERROR.getMessage());
        }

        // 检查是否已绑定，如果已绑定则先删除旧的
        List<SecurityPhoneEntity> existingPhones = securityPhoneRepository.findByUserId(userId);
        // Each old record is removed by id before the new save, so after success the user has only
        // the new phone, which getSecurityPhone then returns.
        if (existingPhones != null) {
            for (SecurityPhoneEntity existing : existingPhones) {
                securityPhoneRepository.removeById(existing.getId());
            }
        }

        // 创建绑定记录
        SecurityPhoneEntity securityPhone = SecurityPhoneEntity.create(userId, phone);
        // The code key is deleted after this save, so if the old records are removed but this save
        // fails, the code stays in Redis for a retry.
        securityPhoneRepository.save(securityPhone);

        // 清除验证码
        redisTemplate.delete(codeKey);

        log.info("密保手机绑定成功: userId={}", userId);
    }

    @Override
    public void unbindSecurityPhone(Long userId) {
        log.info("解绑密保手机: userId={}", userId);

        List<SecurityPhoneEntity> securityPhones = securityPhoneRepository.findByUserId(userId);
        // Null and empty results are both treated as nothing to unbind: a warning and a normal
        // return.
        if (securityPhones == null || securityPhones.isEmpty()) {
            log.warn("未找到密保手机记录: userId={}", userId);
            return;
        }

        // 删除密保手机记录
        for (SecurityPhoneEntity securityPhone : securityPhones) {
            // Records are deleted one by one by id, so a user with several records loses all of
            // them.
            securityPhoneRepository.removeById(securityPhone.getId());
        }

        log.info("密保手机解绑成功: userId={}", userId);
    }

    @Override
    public SecurityPhoneEntity getSecurityPhone(Long userId) {
        log.debug("查询密保手机: userId={}", userId);
        List<SecurityPhoneEntity> securityPhones = securityPhoneRepository.findByUserId(userId);
        if (securityPhones != null && !securityPhones.isEmpty()) {
            // Returns the first record in repository order, or null when there is none.
            return securityPhones.get(0);
        }
        return null;
    }
}
