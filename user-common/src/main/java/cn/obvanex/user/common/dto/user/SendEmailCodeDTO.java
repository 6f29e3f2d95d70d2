package cn.obvanex.user.common.dto.user;

import lombok.Data;

/**
 * 发送邮箱验证码，codeType 取 VerificationCodeType 的编码
 */
@Data
public class SendEmailCodeDTO {
    private String email;
    private String codeType;
}
