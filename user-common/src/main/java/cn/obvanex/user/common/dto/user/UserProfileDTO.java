/*
 * Profile returned for the auth service; the id field is named userId, not id.
 */
package cn.obvanex.user.common.dto.user;

import lombok.Data;

/**
 * 用户资料（用于oauth认证服务）
 */
@Data
public class UserProfileDTO {
    private Long userId;
    private String username;
    private String nickname;
    private String avatar;
    private String phone;
    private String email;
}
