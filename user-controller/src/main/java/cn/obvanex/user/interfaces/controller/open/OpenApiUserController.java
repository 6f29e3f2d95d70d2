/*
 * Exposes user operations over HTTP under /open-api/user: lookups by id, id list, username,
 * platform id and code, phone and email, plus registration, password reset, enable, disable and
 * deletion. Each handler passes its request values to the injected IUserService, then either
 * returns the result directly or converts it through UserAssembler or a manual field copy. Every
 * response is wrapped by ResultUtilSimpleImpl as success, or as fail with code "-1" in the three
 * lookups that check for a missing user. The handlers share only the service reference and need no
 * particular call order.
 */
package cn.obvanex.user.interfaces.controller.open;

import cn.structure.common.entity.ResResultVO;
import cn.structure.common.utils.ResultUtilSimpleImpl;
import cn.obvanex.security.entity.StructureAuthUser;
import cn.obvanex.user.application.assembler.UserAssembler;
import cn.obvanex.user.application.service.IUserService;
import cn.obvanex.user.common.dto.user.RegisterPlatformUserDTO;
import cn.obvanex.user.common.dto.user.RestPasswordDTO;
import cn.obvanex.user.common.dto.user.UserDetailDTO;
import cn.obvanex.user.common.dto.user.UserProfileDTO;
import cn.obvanex.user.domain.entity.UserEntity;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 对外提供API用户接口
 */
@RestController
@RequestMapping("/open-api/user")
public class OpenApiUserController {

    /**
     * The single collaborator; every handler delegates its data access and state changes to it.
     */
    @Resource
    private IUserService userService;

    /**
     * 用户详情查询
     *
     * @param userId 主键
     * @return 详情
     */
    @Operation(summary = "通过用户ID查询用户详情",
            description = "全局有权限即可")
    @GetMapping("/get/{userId}")
    public ResResultVO<UserDetailDTO> get(@Parameter(description = "用户ID", example = "1645717015337684992")
                                          @PathVariable("userId") Long userId) {
        // The service's detail DTO is returned unchanged; this handler has no not-found branch, so
        // a missing id yields whatever the service returns.
        UserDetailDTO userDetail = userService.getUserDetailByUserId(userId);
        return ResultUtilSimpleImpl.success(userDetail);
    }

    /**
     * 用户列表查询
     *
     * @param userIds 用户主键
     * @return 列表
     */
    @Operation(summary = "通过用户ID查询用户详情",
            description = "全局有权限即可")
    @GetMapping("/get/list")
    public ResResultVO<Map<Long, UserDetailDTO>> getListByIds(@Parameter(description = "用户ID集合")
                                                              @RequestParam("userIds") Set<Long> userIds) {
        // Binding to a Set removes repeated ids before the call. For example, userIds=1,1,2
        // becomes {1,2}, which is then copied into a List because the service takes a list.
        List<UserEntity> users = userService.queryByUserIds(userIds.stream().toList());
        // Keys the result by entity id, so the map only has entries for entities the service
        // returned. Requesting {1,2,3} when only 1 and 3 come back gives keys 1 and 3.
        // Collectors.toMap throws IllegalStateException if two entities share an id.
        Map<Long, UserDetailDTO> userMap = users.stream().collect(Collectors.toMap(UserEntity::getId, UserAssembler::assembler));
        return ResultUtilSimpleImpl.success(userMap);
    }


    /**
     * 注册平台用户
     *
     * @param registerPlatformUser 注册平台用户DTO
     * @return 注册结果
     */
    @Operation(summary = "注册平台用户")
    @PostMapping("/register")
    public ResResultVO<Long> register(@RequestBody RegisterPlatformUserDTO registerPlatformUser) {
        // The service builds the user from the DTO and returns the new id, which becomes the
        // response payload.
        Long userId = userService.registerPlatformUser(registerPlatformUser);
        return ResultUtilSimpleImpl.success(userId);
    }

    /**
     * 通过用户名查询用户信息
     *
     * @param username 用户名
     * @return 用户信息
     */
    @Operation(summary = "通过用户名获取用户信息")
    @GetMapping("/getUserByUsername")
    public ResResultVO<StructureAuthUser> getUserByUsername(@Parameter(description = "用户名", example = "admin")
                                                            @RequestParam("username") String username) {
        // There is no not-found branch here, unlike the phone and email lookups. The entity goes
        // straight to the auth-user assembler.
        UserEntity user = userService.loadUserByUserName(username);
        return ResultUtilSimpleImpl.success(UserAssembler.assemblerAuthUser(user));

    }

    /**
     * 通过平台用户ID和CODE查询用户信息
     *
     * @param platformUserId 平台用户ID
     * @param platformCode   平台编码
     * @return 用户信息
     */
    @Operation(summary = "通过平台用户ID和CODE获取用户信息")
    @GetMapping("/getUserByPlatformUserIdAndCode")
    public ResResultVO<StructureAuthUser> getUserByPlatformUserIdAndCode(@Parameter(description = "平台ID", example = "18888888888")
                                                                         @RequestParam("platformUserId") String platformUserId,
                                                                         @Parameter(description = "平台编码", example = "phone")
                                                                         @RequestParam("platformCode") String platformCode) {
        // Both request params are required, so a request missing either is rejected by Spring
        // before this call.
        UserEntity user = userService.loadUserByPlatformUserIdAndPlatformCode(platformUserId, platformCode);
        return ResultUtilSimpleImpl.success(UserAssembler.assemblerAuthUser(user));
    }

    /**
     * 通过手机号查询用户认证信息
     *
     * @param phone 手机号
     * @return 用户信息
     */
    @Operation(summary = "通过手机号获取用户认证信息")
    @GetMapping("/getUserByPhone")
    public ResResultVO<StructureAuthUser> getUserByPhone(@Parameter(description = "手机号", example = "18888888888")
                                                         @RequestParam("phone") String phone) {
        // A null entity marks an unknown phone and is turned into a fail result below, not an
        // error.
        UserEntity user = userService.findByPhone(phone);
        if (user == null) {
            // Code "-1" with null data lets callers tell a missing user apart from success; the
            // message echoes the phone that was queried.
            return ResultUtilSimpleImpl.fail("-1", "user not found by phone: " + phone, null);
        }
        return ResultUtilSimpleImpl.success(UserAssembler.assemblerAuthUser(user));
    }

    /**
     * 通过邮箱查询用户认证信息
     *
     * @param email 邮箱
     * @return 用户信息
     */
    @Operation(summary = "通过邮箱获取用户认证信息")
    @GetMapping("/getUserByEmail")
    public ResResultVO<StructureAuthUser> getUserByEmail(@Parameter(description = "邮箱", example = "user@example.com")
                                                          @RequestParam("email") String email) {
        // Mirrors the phone lookup: null means no user has this email.
        UserEntity user = userService.findByEmail(email);
        if (user == null) {
            // Same failure shape as the phone case, with the queried email in the message.
            return ResultUtilSimpleImpl.fail("-1", "user not found by email: " + email, null);
        }
        return ResultUtilSimpleImpl.success(UserAssembler.assemblerAuthUser(user));
    }

    /**
     * 获取用户资料信息（用于oauth认证服务）
     *
     * @param userId 用户ID
     * @return 用户资料DTO
     */
    @Operation(summary = "获取用户资料（用于oauth认证服务）")
    @GetMapping("/profile/{userId}")
    public ResResultVO<UserProfileDTO> getUserProfile(@Parameter(description = "用户ID", example = "1645717015337684992")
                                                      @PathVariable("userId") Long userId) {
        // Reuses the same detail query as the get handler, then narrows it to a profile.
        UserDetailDTO userDetail = userService.getUserDetailByUserId(userId);
        if (userDetail == null) {
            return ResultUtilSimpleImpl.fail("-1", "user not found: " + userId, null);
        }
        // Copies only id, username, nickname, avatar, phone and email into the profile, so any
        // other detail fields stay out of this response.
        UserProfileDTO profile = new UserProfileDTO();
        profile.setUserId(userDetail.getId());
        profile.setUsername(userDetail.getUsername());
        profile.setNickname(userDetail.getNickname());
        profile.setAvatar(userDetail.getAvatar());
        profile.setPhone(userDetail.getPhone());
        profile.setEmail(userDetail.getEmail());
        return ResultUtilSimpleImpl.success(profile);
    }

    /**
     * 重置用户密码
     *
     * @param restPasswordDto 重置密码对象
     * @return 执行结果
     */
    @Operation(summary = "重置密码")
    @PutMapping(value = "/resetPassword")
    public ResResultVO<Void> resetPassword(@RequestBody RestPasswordDTO restPasswordDto) {
        // Takes only the user id and password from the body and hands them to the service.
        userService.resetPassword(restPasswordDto.getUserId(), restPasswordDto.getPassword());
        // The body is null on success because the method returns Void.
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 用户启用
     *
     * @param userId 用户主键
     * @return 执行结果
     */
    @Operation(summary = "启用",
            description = "管理接口")
    @PutMapping("/enable/{userId}")
    public ResResultVO<Void> enable(@Parameter(description = "用户ID", example = "1645717015337684992")
                                    @PathVariable("userId") Long userId) {
        // The status change is done by the service; the response carries no data.
        userService.enable(userId);
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 用户停用
     *
     * @param userId 用户主键
     * @return 执行结果
     */
    @Operation(summary = "停用",
            description = "管理接口")
    @PutMapping("/disable/{userId}")
    public ResResultVO<Void> disable(@Parameter(description = "用户ID", example = "1645717015337684992")
                                     @PathVariable("userId") Long userId) {
        // The counterpart of enable; the response carries no data.
        userService.disable(userId);
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 删除用户
     *
     * @param ids 主键
     * @return 执行结果
     */
    @Operation(summary = "删除用户",
            description = "管理接口")
    @DeleteMapping("/{ids}")
    public ResResultVO<Void> remove(@Parameter(description = "用户ID", example = "1645717015337684992")
                                    @PathVariable Set<Long> ids) {
        // A path such as /5,5,7 is converted by Spring into the Set {5,7}. The set is then turned
        // into a List, whose order is not defined, for the batch delete.
        userService.deleteByIds(ids.stream().toList());
        return ResultUtilSimpleImpl.success(null);
    }


}
