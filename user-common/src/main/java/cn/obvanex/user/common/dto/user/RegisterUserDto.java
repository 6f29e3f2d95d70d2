/*
 * Registration body; the domain tests show that type phone binds the phone, type email binds the
 * email, and a blank type binds nothing.
 */
package cn.obvanex.user.common.dto.user;

import lombok.Data;

/**
 * 注册用户
 */
@Data
public class RegisterUserDto {
    private String username;
    private String password;
    private String phone;
    private String email;
    private String type;
    private String code;
}
