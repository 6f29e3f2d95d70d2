/*
 * Full user detail returned by the detail endpoints, including intro, sex and creation time.
 */
package cn.obvanex.user.common.dto.user;

import lombok.Data;

import java.time.LocalDateTime;

/**
 * 用户详情
 */
@Data
public class UserDetailDTO {
    private Long id;
    private String username;
    private String nickname;
    private String avatar;
    private String email;
    private String intro;
    private String phone;
    private String sex;
    /**
     * The current-user detail test requires this field to be present and not JSON null.
     */
    private LocalDateTime createTime;
}
