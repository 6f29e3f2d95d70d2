/*
 * Declares the user account operations: lookups, local and platform registration, profile edits,
 * status changes, password handling, account cancellation, phone and email binding, third-party
 * platform bindings and security phone management. Most methods work with domain entities such as
 * UserEntity, UserBindEntity and SecurityPhoneEntity, while the detail views return DTOs and
 * queryPage wraps its results in ResPage. currentUserInfo and cancelCurrentAccount take no user
 * id, unlike the other per-user operations.
 */
package cn.obvanex.user.application.service;

import cn.structure.common.vo.ResPage;
import cn.obvanex.user.common.dto.user.BindingPlatformUserIdDTO;
import cn.obvanex.user.common.dto.user.RegisterPlatformUserDTO;
import cn.obvanex.user.common.dto.user.RegisterUserDto;
import cn.obvanex.user.common.dto.user.UserDetailDTO;
import cn.obvanex.user.common.dto.user.UserInfoDTO;
import cn.obvanex.user.domain.entity.SecurityPhoneEntity;
import cn.obvanex.user.domain.entity.UserBindEntity;
import cn.obvanex.user.domain.entity.UserEntity;

import java.util.List;

/**
 * 用户服务接口
 */
public interface IUserService {

    // ==================== 查询 ====================

    /**
     * 根据ID获取用户
     */
    UserEntity findById(Long id);

    /**
     * 根据用户名获取用户
     */
    UserEntity findByUsername(String username);

    /**
     * 根据手机号获取用户
     */
    UserEntity findByPhone(String phone);

    /**
     * 根据邮箱获取用户
     */
    UserEntity findByEmail(String email);

    /**
     * 根据用户名加载用户
     */
    UserEntity loadUserByUserName(String username);

    /**
     * Looks up a user by a platform user id paired with a platform code, rather than by username,
     * phone or email.
     */
    UserEntity loadUserByPlatformUserIdAndPlatformCode(String platformUserId, String platformCode);

    /**
     * 判断用户名是否存在
     */
    boolean existsByUsername(String username);

    /**
     * Checks a username against all users except the one whose id is excludeId, so an update can
     * test a name without matching that user's own record.
     */
    boolean existsByUsernameAndNeId(String username, Long excludeId);

    /**
     * 判断手机号是否已注册
     */
    boolean existsByPhone(String phone);

    /**
     * 根据用户ID列表批量查询用户
     */
    List<UserEntity> queryByUserIds(List<Long> userIds);

    /**
     * 分页查询用户
     */
    ResPage<UserEntity> queryPage(Long pageNum, Long pageSize, String keyword);

    // ==================== 注册 ====================

    /**
     * 注册用户
     */
    Long registerUser(RegisterUserDto registerUserDto);

    /**
     * Registers a user from a RegisterPlatformUserDTO and returns the new id, the platform
     * counterpart of registerUser.
     */
    Long registerPlatformUser(RegisterPlatformUserDTO registerPlatformUserDto);

    // ==================== 用户信息 ====================

    /**
     * 更新用户信息
     */
    UserEntity updateUserInfo(Long userId, String nickName, String avatar, String sex,
                              String intro, String phone, String email);

    /**
     * 删除用户账户
     */
    void deleteById(Long id);

    /**
     * List form of deleteById, taking several ids in one call.
     */
    void deleteByIds(List<Long> ids);

    // ==================== 用户状态 ====================

    /**
     * 启用用户
     */
    void enable(Long userId);

    /**
     * 禁用用户
     */
    void disable(Long userId);

    /**
     * 锁定用户
     */
    void lock(Long userId);

    /**
     * 用户解锁
     */
    void unlock(Long userId);

    // ==================== 密码管理 ====================

    /**
     * 重置密码
     */
    void resetPassword(Long userId, String newPassword);

    /**
     * 修改密码
     */
    void changePassword(Long userId, String password, String newPassword);

    /**
     * 设置或修改密码
     */
    void setPassword(Long userId, String password);

    // ==================== 账户注销 ====================

    /**
     * 注销当前账户
     */
    void cancelCurrentAccount();

    /**
     * Binds a platform user id to an account using the given DTO; listUserBinds and
     * unbindThirdPlatform below list and remove bindings per platform code.
     */
    void bindingPlatformUser(BindingPlatformUserIdDTO bindingPlatformUserIdDto);


    /**
     * Returns a UserDetailDTO view for the given id, as opposed to the UserEntity that findById
     * returns.
     */
    UserDetailDTO getUserDetailByUserId(Long userId);


    /**
     * Returns a UserInfoDTO for the current user; like cancelCurrentAccount it takes no user id
     * argument.
     */
    UserInfoDTO currentUserInfo();

    // ==================== 手机号/邮箱管理 ====================

    /**
     * 绑定手机号
     */
    void bindPhone(Long userId, String phone, String verificationCode);

    /**
     * 绑定邮箱
     */
    void bindEmail(Long userId, String email, String verificationCode);

    /**
     * 解绑手机号
     */
    void unbindPhone(Long userId);

    /**
     * 解绑邮箱
     */
    void unbindEmail(Long userId);

    // ==================== 第三方平台绑定/解绑 ====================

    /**
     * 获取用户绑定的第三方平台绑定列表
     */
    List<UserBindEntity> listUserBinds(Long userId);

    /**
     * 解绑第三方平台
     */
    void unbindThirdPlatform(Long userId, String platformCode);

    // ==================== 安全手机号管理 ====================

    /**
     * 绑定安全手机号
     */
    void bindSecurityPhone(Long userId, String phone, String verificationCode);

    /**
     * 解绑安全手机号
     */
    void unbindSecurityPhone(Long userId);

    /**
     * 获取安全手机号信息
     */
    SecurityPhoneEntity getSecurityPhone(Long userId);

}
