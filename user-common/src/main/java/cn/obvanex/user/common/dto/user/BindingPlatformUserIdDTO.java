/*
 * Links a user id to an account id on a platform named by its type code.
 */
package cn.obvanex.user.common.dto.user;

import lombok.Data;

/**
 * 绑定平台用户ID
 */
@Data
public class BindingPlatformUserIdDTO {
    private Long userId;
    private String platformTypeCode;
    private String platformUserId;
}
