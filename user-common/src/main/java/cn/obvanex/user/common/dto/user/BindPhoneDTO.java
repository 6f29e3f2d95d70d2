/*
 * Request body with the phone to bind and its verification code.
 */
package cn.obvanex.user.common.dto.user;

import lombok.Data;

/**
 * 绑定手机号
 */
@Data
public class BindPhoneDTO {
    private String phone;
    private String code;
}
