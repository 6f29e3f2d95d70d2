/*
 * Request body with the current password to check and the new one to set.
 */
package cn.obvanex.user.common.dto.user;

import lombok.Data;

/**
 * 修改密码
 */
@Data
public class ChangePasswordDTO {
    private String oldPassword;
    private String newPassword;
}
