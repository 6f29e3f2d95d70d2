/*
 * Registration body for a platform account; the tests send type wechat and the platform's user id.
 */
package cn.obvanex.user.common.dto.user;

import lombok.Data;

/**
 * 注册平台用户
 */
@Data
public class RegisterPlatformUserDTO {
    private String nickname;
    private String avatar;
    private String platformUserId;
    private String type;
}
