/*
 * Request body with the email to bind and its verification code.
 */
package cn.obvanex.user.common.dto.user;

import lombok.Data;

/**
 * 绑定邮箱
 */
@Data
public class BindEmailDTO {
    private String email;
    private String code;
}
