/*
 * HTTP entry point for sending verification codes. Both POST methods under /api/users pass the
 * validated body to IAuthCodeService and return an empty success result. Generating, storing and
 * sending the code happen inside the service; the code tests show that it ends up in Redis and in
 * a message on the message exchange.
 */
package cn.obvanex.user.interfaces.controller.api;

import cn.structure.common.entity.ResResultVO;
import cn.structure.common.utils.ResultUtilSimpleImpl;
import cn.obvanex.user.application.service.IAuthCodeService;
import cn.obvanex.user.common.dto.user.SendEmailCodeDTO;
import cn.obvanex.user.common.dto.user.SendSmsCodeDTO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "验证码")
@RestController
@RequestMapping("/api/users")
public class AuthCodeController {

    @Resource
    private IAuthCodeService authCodeService;

    /**
     * 发送短信验证码
     * @param sendSmsCodeDto 手机号与验证码类型（login、register、reset_password、bind）
     */
    @Operation(summary = "发送短信验证码")
    @PostMapping("/sendSmsCode")
    public ResResultVO<Void> sendSmsCode(@Validated @RequestBody SendSmsCodeDTO sendSmsCodeDto) {
        authCodeService.sendSmsCode(sendSmsCodeDto);
        // The success result carries no data, so the code itself is never returned to the caller;
        // the tests read it from Redis instead.
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 发送邮箱验证码
     * @param sendEmailCodeDto 邮箱与验证码类型
     */
    @Operation(summary = "发送邮箱验证码")
    @PostMapping("/sendEmailCode")
    public ResResultVO<Void> sendEmailCode(@Validated @RequestBody SendEmailCodeDTO sendEmailCodeDto) {
        authCodeService.sendEmailCode(sendEmailCodeDto);
        return ResultUtilSimpleImpl.success(null);
    }
}
