/*
 * Creates six-digit verification codes, sends them by SMS or email through MessageAsync, and
 * stores each in Redis for five minutes. The key is built from the platform code, the code type
 * and the receiver. The DTO's code type string is upper-cased and resolved with
 * VerificationCodeType.valueOf, so an unknown name throws before anything is sent or stored. In
 * the dev profile the SMS path sends nothing and stores the configured default code instead; the
 * email path has no such branch. Because sending is asynchronous, the Redis write follows the
 * queuing of the message, not its delivery.
 */
package cn.obvanex.user.application.service.impl;

import cn.hutool.core.lang.Snowflake;
import cn.structure.common.exception.CommonException;
import cn.obvanex.user.application.async.MessageAsync;
import cn.obvanex.user.application.service.IAuthCodeService;
import cn.obvanex.user.common.dto.user.SendEmailCodeDTO;
import cn.obvanex.user.common.dto.user.SendSmsCodeDTO;
import cn.obvanex.user.common.enums.VerificationCodeType;
import cn.obvanex.user.common.model.MessageContext;
import cn.obvanex.user.domain.enums.PlatformCodeEnum;
import cn.obvanex.user.infra.configuration.UserProperties;
import cn.obvanex.user.infra.constants.UserConstants;

import jakarta.annotation.Resource;

import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class AuthCodeServiceImpl implements IAuthCodeService {

    private static final Logger log = LoggerFactory.getLogger(AuthCodeServiceImpl.class);

    @Resource
    private RedisTemplate<String, String> redisTemplate;

    @Resource
    private UserProperties userProperties;

    @Resource
    private Snowflake snowflake;

    /**
     * The whole property string is compared with UserConstants.PROFILE_DEV, so the SMS shortcut
     * applies only when that value alone is active.
     */
    @Value("${spring.profiles.active}")
    private String profile;

    @Resource
    private MessageAsync messageAsync;


    @Override
    public void sendSmsCode(SendSmsCodeDTO sendSmsCodeDto) {
        String phone = sendSmsCodeDto.getPhone();
        String codeTypeStr = sendSmsCodeDto.getCodeType();
        // A null code type fails here with NullPointerException; a name not in the enum throws
        // IllegalArgumentException.
        VerificationCodeType codeType = VerificationCodeType.valueOf(codeTypeStr.toUpperCase());
        String verificationCode = generateVerificationCode();

        // 开发环境不发送短信，直接使用默认验证码
        if (UserConstants.PROFILE_DEV.equals(profile)) {
            // Same key layout as the normal SMS path, "<phone platform code>:<type code>:<phone>",
            // so checking a code reads one key in every profile.
            String redisKey = PlatformCodeEnum.PHONE.getCode() + ":" + codeType.getCode() + ":" + phone;
            redisTemplate.boundValueOps(redisKey).set(userProperties.getDefaultCode(), 5, TimeUnit.MINUTES);
            return;
        }

        String name = codeType.getName();
        // The type's text is a format template, e.g. a text holding %s with code 042917 yields
        // that text with 042917 in place of %s.
        String content = String.format(codeType.getText(), verificationCode);
        // Resolved before building the message, so a type without an SMS template throws
        // CommonException and nothing is sent or stored.
        String smsTemplateCode = getSmsTemplateCode(codeType);

        // Each send gets a fresh Snowflake businessId, so repeated requests to one phone still
        // produce distinct business ids.
        MessageContext messageContext = MessageContext.builder()
                .orgId(userProperties.getDefaultOrgId())
                .channelCode(UserConstants.CHANNEL_SMS)
                .businessSource(UserConstants.BUSINESS_SOURCE_USER)
                .businessId(snowflake.nextIdStr())
                .templateCode(smsTemplateCode)
                .receiver(phone)
                .content(content)
                .subject(name)
                .build();

        // Returns at once because sendMessage is @Async; an error during the send happens on the
        // executor thread, does not reach this method, and does not stop the code being stored
        // below.
        messageAsync.sendMessage(messageContext);

        String redisKey = PlatformCodeEnum.PHONE.getCode() + ":" + codeType.getCode() + ":" + phone;
        // Setting the key overwrites any earlier code and restarts the five-minute expiry, so only
        // the latest code per type and receiver is kept.
        redisTemplate.boundValueOps(redisKey).set(verificationCode, 5, TimeUnit.MINUTES);
    }


    @Override
    public void sendEmailCode(SendEmailCodeDTO sendEmailCodeDto) {
        String codeTypeStr = sendEmailCodeDto.getCodeType();
        VerificationCodeType codeType = VerificationCodeType.valueOf(codeTypeStr.toUpperCase());
        String email = sendEmailCodeDto.getEmail();

        String verificationCode = generateVerificationCode();
        String name = codeType.getName();
        String content = String.format(codeType.getText(), verificationCode);

        // No templateCode is set, so getSmsTemplateCode is never consulted and every code type is
        // accepted for email.
        MessageContext messageContext = MessageContext.builder()
                .orgId(userProperties.getDefaultOrgId())
                .channelCode(UserConstants.CHANNEL_EMAIL)
                .businessSource(UserConstants.BUSINESS_SOURCE_USER)
                .businessId(snowflake.nextIdStr())
                .receiver(email)
                .content(content)
                .subject(name)
                .build();

        messageAsync.sendMessage(messageContext);

        String redisKey = PlatformCodeEnum.EMAIL.getCode() + ":" + codeType.getCode() + ":" + email;
        // The EMAIL platform code keeps email codes apart from SMS codes of the same type.
        redisTemplate.boundValueOps(redisKey).set(verificationCode, 5, TimeUnit.MINUTES);
    }


    /**
     * Only LOGIN, REGISTER and RESET_PASSWORD map to a configured SMS template; any other type
     * throws CommonException.
     */
    private String getSmsTemplateCode(VerificationCodeType codeType) {
        switch (codeType) {
            case LOGIN:
                return userProperties.getSmsLoginTemplateCode();
            case REGISTER:
                return userProperties.getSmsRegisterTemplateCode();
            case RESET_PASSWORD:
                return userProperties.getSmsResetPasswordTemplateCode();
            default:
                throw new CommonException();
        }
    }

    private String generateVerificationCode() {
        // SecureRandom makes the digits hard to predict; a new instance is created on each call.
        Random random = new SecureRandom();
        StringBuilder verificationCode = new StringBuilder();

        // Six digits from 0 to 9 are appended as text, so leading zeros survive, e.g. 0,4,2,9,1,7
        // gives "042917", one of 10^6 possible codes.
        for (int i = 0; i < 6; i++) {
            verificationCode.append(random.nextInt(10));
        }

        return verificationCode.toString();
    }

}
