package cn.obvanex.user.domain.service;

import cn.obvanex.user.domain.entity.UserEntity;

/**
 * 用户领域服务接口
 * 处理业务规则和验证
 */
public interface UserDomainService {

    /**
     * 用户注册
     * 验证用户名唯一性，创建用户，发布用户创建事件
     *
     * @param username 用户名
     * @param password 密码
     * @param phone    手机号
     * @param email    邮箱
     * @param type     绑定平台类型（如 "phone"）
     * @return 创建的用户
     */
    UserEntity registerUser(String username, String password, String phone, String email, String type);

    /**
     * 平台注册（第三方登录自动创建）
     * 创建平台用户
     *
     * @param nickname       昵称
     * @param avatar         头像
     * @param platformUserId 平台用户ID
     * @param type           平台类型
     * @return 创建的用户
     */
    UserEntity registerPlatformUser(String nickname, String avatar, String platformUserId, String type);

    /**
     * 修改密码
     * 验证旧密码，更新密码
     *
     * @param userId      用户ID
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    void changePassword(Long userId, String oldPassword, String newPassword);

    /**
     * 重置密码
     * 新密码先做MD5，再BCrypt存储
     *
     * @param userId      用户ID
     * @param newPassword 新密码
     */
    void resetPassword(Long userId, String newPassword);

    /**
     * 设置密码（直接更新，不涉及验证）
     * 前端已加密，直接BCrypt存储
     *
     * @param userId      用户ID
     * @param newPassword 新密码
     */
    void setPassword(Long userId, String newPassword);

    /**
     * 注销账号
     *
     * @param userId 用户ID
     */
    void cancelAccount(Long userId);

    /**
     * 验证用户状态
     * 验证用户是否可用
     *
     * @param user 用户
     */
    void validateUserStatus(UserEntity user);
}
