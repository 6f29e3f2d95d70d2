/*
 * Admin reset body: the target user's id and the password to set.
 */
package cn.obvanex.user.common.dto.user;

import lombok.Data;

/**
 * 重置密码（管理）
 */
@Data
public class RestPasswordDTO {
    private Long userId;
    private String password;
}
