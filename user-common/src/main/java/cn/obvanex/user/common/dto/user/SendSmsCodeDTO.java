package cn.obvanex.user.common.dto.user;

import lombok.Data;

/**
 * 发送短信验证码，codeType 取 VerificationCodeType 的编码
 */
@Data
public class SendSmsCodeDTO {
    private String phone;
    private String codeType;
}
