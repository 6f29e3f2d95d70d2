package cn.obvanex.user.application.service;

import cn.obvanex.user.common.dto.user.SendEmailCodeDTO;
import cn.obvanex.user.common.dto.user.SendSmsCodeDTO;

/**
 * 认证码服务接口
 */
public interface IAuthCodeService {

    /**
     * 发送短信验证码
     */
    void sendSmsCode(SendSmsCodeDTO sendSmsCodeDto);

    /**
     * 发送邮箱验证码
     */
    void sendEmailCode(SendEmailCodeDTO sendEmailCodeDto);

}
