/*
 * Handles registration, self-service password reset, admin password reset and account cancellation
 * under /api/users. Registration and self-service reset first compare the submitted code with one
 * read from Redis under a key built from channel type, purpose and phone. Only when the two match
 * do they call IUserService; otherwise they return CODE_ERROR. The admin reset can generate a
 * random 12-character password and return it once to the caller.
 */
package cn.obvanex.user.interfaces.controller.api;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.core.util.StrUtil;
import cn.structure.common.entity.ResResultVO;
import cn.structure.common.utils.ResultUtilSimpleImpl;
import cn.obvanex.user.application.service.IUserService;
import cn.obvanex.user.common.dto.user.RegisterUserDto;
import cn.obvanex.user.common.dto.user.RestPasswordDTO;
import cn.obvanex.user.common.dto.user.UserRestPasswordDTO;
import cn.obvanex.user.common.enums.UserExceptionEnum;
import cn.obvanex.user.common.enums.VerificationCodeType;
import cn.obvanex.user.domain.entity.UserEntity;
import cn.obvanex.user.domain.enums.PlatformCodeEnum;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;

import java.security.SecureRandom;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "用户管理")
@RestController
@RequestMapping("/api/users")
public class WebUserController {

    @Resource
    private RedisTemplate<String, String> redisTemplate;

    @Resource
    private IUserService userService;


    /**
     * 用户注册
     * @param registerUserDto 注册用户DTO
     * @return 用户Id
     */
    @Operation(summary = "用户注册")
    @PostMapping("/register")
    public ResResultVO<Long> register(@Validated @RequestBody RegisterUserDto registerUserDto) {

        final String code = registerUserDto.getCode();

        // A blank type (null, empty or whitespace only) falls back to the phone platform code.
        String type = StrUtil.isNotBlank(registerUserDto.getType()) ? registerUserDto.getType() : PlatformCodeEnum.PHONE.getCode();
        // The key joins type, purpose code and phone with colons, so a code stored for password
        // reset or for another channel never matches here.
        String redisKey = type + ":" + VerificationCodeType.REGISTER.getCode() + ":" + registerUserDto.getPhone();

        String cacheCode = redisTemplate.boundValueOps(redisKey).get();

        // A missing or expired key gives null, and equals with null is false, so that case takes
        // the CODE_ERROR branch.
        if (code.equals(cacheCode)) {
            Long userId = userService.registerUser(registerUserDto);
            return ResultUtilSimpleImpl.success(userId);
        } else {
            // 验证码错误
            return ResultUtilSimpleImpl.fail(UserExceptionEnum.CODE_ERROR.getCode(),
                    UserExceptionEnum.CODE_ERROR.getMessage(), null);
        }
    }

    /**
     * 用户重置密码
     *
     * @param resetPassword 重置密码DTO
     */
    @Operation(summary = "用户重置密码")
    @PutMapping("/userResetPassword")
    public ResResultVO<Void> userResetPassword(@Validated @RequestBody UserRestPasswordDTO resetPassword) {

        final String code = resetPassword.getCode();

        String type = StrUtil.isNotBlank(resetPassword.getType()) ? resetPassword.getType() : PlatformCodeEnum.PHONE.getCode();
        // Same key layout as register but with the reset-password purpose, so a registration code
        // cannot reset a password.
        String redisKey = type + ":" + VerificationCodeType.RESET_PASSWORD.getCode() + ":"
                + resetPassword.getPhone();

        String cacheCode = redisTemplate.boundValueOps(redisKey).get();

        if (code.equals(cacheCode)) {

            // 根据手机号查询用户
            UserEntity user = userService.findByPhone(resetPassword.getPhone());
            // The user is looked up only after the code matches, so a wrong code always gives
            // CODE_ERROR whether or not the phone is registered.
            if(user == null){
                return ResultUtilSimpleImpl.fail(UserExceptionEnum.NOT_USER_ERROR.getCode(),
                        UserExceptionEnum.NOT_USER_ERROR.getMessage(), null);
            }
            userService.setPassword(user.getId(), resetPassword.getPassword());
            return ResultUtilSimpleImpl.success(null);
        } else {
            // 验证码错误
            return ResultUtilSimpleImpl.fail(UserExceptionEnum.CODE_ERROR.getCode(),
                    UserExceptionEnum.CODE_ERROR.getMessage(), null);
        }
    }


    /**
     * 重置密码
     * @param resetPassword 重置密码DTO
     * @return 未传密码时随机生成的新密码，否则为空
     */
    @Operation(summary = "重置密码", description = "管理接口")
    @PutMapping("/resetPassword")
    public ResResultVO<String> resetPassword(@Validated @RequestBody RestPasswordDTO resetPassword) {

        String newPassword = resetPassword.getPassword();
        boolean isNotice = false;
        // isBlank covers null, empty and whitespace-only passwords, and any of them triggers
        // generation.
        if (StrUtil.isBlank(newPassword)) {
            // 随机一个密码
            SecureRandom random = new SecureRandom();
            // Each of the 12 characters is drawn on its own from RandomUtil.BASE_CHAR_NUMBER using
            // SecureRandom.nextInt(length), so every character in that set is equally likely at
            // each position.
            StringBuilder builder = new StringBuilder(12);
            for (int i = 0; i < 12; i++) {
                builder.append(RandomUtil.BASE_CHAR_NUMBER.charAt(random.nextInt(RandomUtil.BASE_CHAR_NUMBER.length())));
            }
            newPassword = builder.toString();
            isNotice = true;
        }

        userService.resetPassword(resetPassword.getUserId(), newPassword);
        // Only a generated password is returned; a password the admin supplied is never echoed
        // back, and in that case the response data is null.
        return ResultUtilSimpleImpl.success(isNotice ? newPassword : null);
    }


    /**
     * 注销当前账号
     */
    @Operation(summary = "注销当前账号")
    @DeleteMapping("/cancel")
    public ResResultVO<Void> cancelAccount() {
        // 注销账号
        userService.cancelCurrentAccount();
        // Reached only if cancelCurrentAccount returns normally; the call takes no user ID, so the
        // account is not chosen by anything in the request.
        return ResultUtilSimpleImpl.success(null);
    }
    
}
