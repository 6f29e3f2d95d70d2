/*
 * Self-service password reset body: a verification code for the given phone, plus the new
 * password.
 */
package cn.obvanex.user.common.dto.user;

import lombok.Data;

/**
 * 用户凭验证码重置密码，type 为验证码的平台编码，默认 phone
 */
@Data
public class UserRestPasswordDTO {
    private String code;
    private String type;
    private String phone;
    private String password;
}
