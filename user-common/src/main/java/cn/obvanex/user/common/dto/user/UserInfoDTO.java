/*
 * Summary of the signed-in user; unlike the detail, it carries no intro and no creation time.
 */
package cn.obvanex.user.common.dto.user;

import lombok.Data;

/**
 * 当前用户信息
 */
@Data
public class UserInfoDTO {
    private Long id;
    private String username;
    private String nickname;
    private String avatar;
    private String phone;
    private String email;
    private String sex;
}
