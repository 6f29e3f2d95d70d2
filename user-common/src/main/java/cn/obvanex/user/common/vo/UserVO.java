/*
 * One row of the user list page, including the three status flags that the status check tests, in
 * the order expired, then locked, then disabled.
 */
package cn.obvanex.user.common.vo;

import lombok.Data;

import java.time.LocalDateTime;

/**
 * 用户列表项
 */
@Data
public class UserVO {
    private Long id;
    private String username;
    private String nickname;
    private String avatar;
    private String sex;
    private String phone;
    private String email;
    private Boolean enabled;
    private Boolean unlocked;
    private Boolean unexpired;
    private LocalDateTime createTime;
}
