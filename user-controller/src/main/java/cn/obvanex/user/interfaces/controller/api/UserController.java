/*
 * Serves the /api/users endpoints for account administration and self-service; each handler calls
 * IUserService and wraps the outcome in a ResResultVO. Admin-style handlers take the target user
 * ID from the path or the body. Most personal ones read it from SecurityUtils, so the request
 * cannot name another user. Write endpoints return success(null) after the service call, and any
 * failure comes from the service rather than from checks here. The two listing handlers turn
 * domain entities into VOs locally: page does it through UserAssembler, and listBinds does it
 * field by field with a local platform-name lookup.
 */
package cn.obvanex.user.interfaces.controller.api;

import cn.structure.common.entity.ResResultVO;
import cn.structure.common.utils.ResultUtilSimpleImpl;
import cn.structure.common.vo.ResPage;
import cn.obvanex.security.util.SecurityUtils;
import cn.obvanex.user.application.assembler.UserAssembler;
import cn.obvanex.user.application.service.IUserService;
import cn.obvanex.user.common.dto.user.BindEmailDTO;
import cn.obvanex.user.common.dto.user.BindPhoneDTO;
import cn.obvanex.user.common.dto.user.BindingPlatformUserIdDTO;
import cn.obvanex.user.common.dto.user.ChangeCurrentUserDTO;
import cn.obvanex.user.common.dto.user.ChangePasswordDTO;
import cn.obvanex.user.common.dto.user.RestPasswordDTO;
import cn.obvanex.user.common.dto.user.UserDetailDTO;
import cn.obvanex.user.common.dto.user.UserInfoDTO;
import cn.obvanex.user.common.vo.UserBindVO;
import cn.obvanex.user.common.vo.UserVO;
import cn.obvanex.user.domain.entity.UserBindEntity;
import cn.obvanex.user.domain.entity.UserEntity;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "用户管理")
@RestController
@RequestMapping("/api/users")
public class UserController {

    /**
     * Set once by the constructor at the end of the class, which Spring uses for injection because
     * it is the only constructor.
     */
    private final IUserService userService;

    /**
     * 删除用户
     * @param ids 用户Id
     */
    @Operation(summary = "删除用户", description = "管理接口")
    @DeleteMapping("/{ids}")
    public ResResultVO<Void> remove(@Parameter(description = "用户ID", example = "1645717015337684992") @PathVariable List<Long> ids){
        // Spring splits a comma-separated path segment into the list, so /api/users/1,2 deletes
        // users 1 and 2 in one call.
        userService.deleteByIds(ids);
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 启用用户
     * @param userId 用户Id
     */
    @Operation(summary = "启用", description = "管理接口")
    @PutMapping("/enable/{userId}")
    public ResResultVO<Void> enable(@Parameter(description = "用户ID", example = "1645717015337684992") @PathVariable("userId") Long userId) {
        // Enable, disable, lock and unlock are four separate state changes that each only forward
        // the path ID; any rule about which transitions are allowed is left to the service.
        userService.enable(userId);
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 禁用用户
     * @param userId 用户Id
     */
    @Operation(summary = "停用", description = "管理接口")
    @PutMapping("/disable/{userId}")
    public ResResultVO<Void> disable(@Parameter(description = "用户ID", example = "1645717015337684992") @PathVariable("userId") Long userId) {
        userService.disable(userId);
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 锁定用户
     * @param userId 用户Id
     */
    @Operation(summary = "锁定", description = "管理接口")
    @PutMapping("/lock/{userId}")
    public ResResultVO<Void> lock(@Parameter(description = "用户ID", example = "1645717015337684992") @PathVariable("userId") Long userId) {
        userService.lock(userId);
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 解锁用户
     * @param userId 用户Id
     */
    @Operation(summary = "解锁", description = "管理接口")
    @PutMapping("/unlock/{userId}")
    public ResResultVO<Void> unlock(@Parameter(description = "用户ID", example = "1645717015337684992") @PathVariable("userId") Long userId) {
        userService.unlock(userId);
        return ResultUtilSimpleImpl.success(null);
    }
    
    /**
     * 重置密码
     * @param resetPassword 重置密码DTO
     */
    @Operation(summary = "重置密码", description = "管理接口")
    @PutMapping("/changePassword")
    public ResResultVO<Void> changePassword(@Validated @RequestBody RestPasswordDTO resetPassword) {

        // Both the target user and the new password come from the body and no old password is
        // asked for; unlike the /resetPassword handler in WebUserController, a blank password is
        // not replaced by a generated one here.
        userService.resetPassword(resetPassword.getUserId(), resetPassword.getPassword());
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 查询当前登录用户详情
     * @return 当前登录用户信息
     */
    @Operation(summary = "查询当前登录用户详情", description = "全局有权限即可")
    @GetMapping("/current")
    public ResResultVO<UserInfoDTO> current(){
        // No ID is passed, because currentUserInfo works out the signed-in user itself; it returns
        // a UserInfoDTO, not the UserDetailDTO that currentUserDetail returns.
        return ResultUtilSimpleImpl.success(userService.currentUserInfo());
    }

    /**
     * 通过用户ID查询用户详情
     * @return 用户详情
     */
    @Operation(summary = "通过用户ID查询用户详情")
    @GetMapping("/get/{userId}")
    public ResResultVO<UserDetailDTO> get(@Parameter(description = "用户ID", example = "1645717015337684992") @PathVariable("userId") Long userId){
        // Looks up any user by the path ID; currentUserDetail makes the same service call with the
        // caller's own ID.
        UserDetailDTO userDetail = userService.getUserDetailByUserId(userId);
        return ResultUtilSimpleImpl.success(userDetail);
    }

    /**
     * 变更当前用户信息
     * @param changeUserDto 变更用户信息DTO
     */
    @Operation(summary = "变更当前用户信息", description = "个人接口")
    @PutMapping("/changeCurrent")
    public ResResultVO<Void> change(@Validated @RequestBody ChangeCurrentUserDTO changeUserDto) {

        Long userId = SecurityUtils.getUserId();

        // The six profile fields are passed by position, so their order must match updateUserInfo:
        // nickname, avatar, sex, intro, phone, email. Swapping two arguments of the same type
        // would store values in the wrong fields without a compile error.
        userService.updateUserInfo(userId, changeUserDto.getNickname(), changeUserDto.getAvatar(), changeUserDto.getSex(), changeUserDto.getIntro(), changeUserDto.getPhone(), changeUserDto.getEmail());
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 绑定平台用户ID
     * @param bindingPlatformUserIdDto 绑定平台用户ID
     */
    @Operation(summary = "绑定平台用户ID", description = "个人权限接口需要知道用户的ID")
    @PostMapping("bindingPlatformUser")
    public ResResultVO<Void> bindingPlatformUser(@Validated @RequestBody BindingPlatformUserIdDTO bindingPlatformUserIdDto) {
        // Unlike the other personal endpoints, no ID is read from SecurityUtils; the whole DTO is
        // forwarded, so its contents decide the target user. The mapping has no leading slash, and
        // Spring still joins it to /api/users/bindingPlatformUser.
        userService.bindingPlatformUser(bindingPlatformUserIdDto);
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 修改密码
     * @param changePassword 修改密码DTO
     */
    @Operation(summary = "修改密码", description = "个人操作，管理员需要知道用户的密码不建议调用")
    @PostMapping("/changeCurrentPassword")
    public ResResultVO<Void> changeCurrentPassword(@RequestBody ChangePasswordDTO changePassword) {

        Long userId = SecurityUtils.getUserId();

        // The old password is sent along with the new one, so the caller must know it, as the
        // operation description notes.
        userService.changePassword(userId, changePassword.getOldPassword(), changePassword.getNewPassword());
        return ResultUtilSimpleImpl.success(null);
    }


    /**
     * 设置密保手机
     * @param dto 绑定手机号DTO
     */
    @Operation(summary = "设置密保手机", description = "个人接口，需短信验证码，写入独立的密保手机表")
    @PostMapping("/securityPhone")
    public ResResultVO<Void> securityPhone(@Validated @RequestBody BindPhoneDTO dto) {
        Long userId = SecurityUtils.getUserId();
        // Takes the same BindPhoneDTO as bindPhone but calls bindSecurityPhone, which the
        // description says writes to a separate security-phone table; the SMS code is forwarded,
        // not checked here.
        userService.bindSecurityPhone(userId, dto.getPhone(), dto.getCode());
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 用户列表
     * @param page 页数
     * @param pageSize 页大小
     * @param keywords 关键字
     * @return 结果
     */
    @Operation(summary = "用户列表")
    @GetMapping("/list/{page}/{pageSize}")
    public ResResultVO<ResPage<UserVO>> page(@Parameter(description = "页码", required = true, example = "1") @PathVariable("page") Long page,
                                             @Parameter(description = "页大小", required = true, example = "20") @PathVariable("pageSize") Long pageSize,
                                             @Parameter(description = "关键字", example = "ttt") @RequestParam(value = "keywords", required = false, defaultValue = "") String keywords) {

        // keywords defaults to an empty string when the query parameter is absent, so this route
        // never passes null for it.
        ResPage<UserEntity> resPage = userService.queryPage(page, pageSize, keywords);

        // Paging metadata is copied unchanged from the entity page and only the records are
        // converted; if the service page has current 2, size 20 and total 45, the VO page carries
        // those same numbers.
        ResPage<UserVO> voPage = new ResPage<>();
        voPage.setCurrent(resPage.getCurrent());
        voPage.setPages(resPage.getPages());
        voPage.setSize(resPage.getSize());
        voPage.setTotal(resPage.getTotal());
        // Each UserEntity goes through UserAssembler.assemblerVO, and the stream keeps the
        // service's record order.
        voPage.setRecords(resPage.getRecords().stream().map(UserAssembler::assemblerVO).collect(Collectors.toList()));

        return ResultUtilSimpleImpl.success(voPage);
    }
        /**
     * 查询用户详情
     * @return 详情
     */
    @Operation(summary = "查询用户详情", description = "全局有权限即可")
    @GetMapping("/currentUserDetail")
    public ResResultVO<UserDetailDTO> currentUserDetail() {

        Long userId = SecurityUtils.getUserId();

        // The same lookup as get, but with the caller's own ID from the security context.
        UserDetailDTO userDetail = userService.getUserDetailByUserId(userId);
        return ResultUtilSimpleImpl.success(userDetail);
    }

    /**
     * 绑定手机号
     * @param dto 绑定手机号DTO
     */
    @Operation(summary = "绑定手机号", description = "个人接口")
    @PostMapping("/bindPhone")
    public ResResultVO<Void> bindPhone(@Validated @RequestBody BindPhoneDTO dto) {
        Long userId = SecurityUtils.getUserId();
        // Phone and code are both forwarded, so checking the code is left to the service; register
        // in WebUserController checks its code against Redis itself.
        userService.bindPhone(userId, dto.getPhone(), dto.getCode());
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 绑定邮箱
     * @param dto 绑定邮箱DTO
     */
    @Operation(summary = "绑定邮箱", description = "个人接口")
    @PostMapping("/bindEmail")
    public ResResultVO<Void> bindEmail(@Validated @RequestBody BindEmailDTO dto) {
        Long userId = SecurityUtils.getUserId();
        userService.bindEmail(userId, dto.getEmail(), dto.getCode());
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 解绑手机号
     */
    @Operation(summary = "解绑手机号", description = "个人接口")
    @PostMapping("/unbindPhone")
    public ResResultVO<Void> unbindPhone() {
        Long userId = SecurityUtils.getUserId();
        // Needs no request body: the service call gets only the caller's ID.
        userService.unbindPhone(userId);
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 解绑邮箱
     */
    @Operation(summary = "解绑邮箱", description = "个人接口")
    @PostMapping("/unbindEmail")
    public ResResultVO<Void> unbindEmail() {
        Long userId = SecurityUtils.getUserId();
        userService.unbindEmail(userId);
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 查询用户绑定列表
     */
    @Operation(summary = "查询用户绑定列表", description = "个人接口")
    @GetMapping("/binds")
    public ResResultVO<List<UserBindVO>> listBinds() {
        Long userId = SecurityUtils.getUserId();
        List<UserBindEntity> binds = userService.listUserBinds(userId);
        // Each bind entity becomes a VO with its ID, platform code, platform user ID and a display
        // name derived from the code.
        List<UserBindVO> vos = binds.stream().map(b -> {
            UserBindVO vo = new UserBindVO();
            vo.setId(b.getId());
            vo.setPlatformCode(b.getPlatformCode());
            vo.setPlatformUserId(b.getPlatformUserId());
            vo.setPlatformName(resolvePlatformName(b.getPlatformCode()));
            return vo;
        }).collect(Collectors.toList());
        return ResultUtilSimpleImpl.success(vos);
    }

    /**
     * 解绑第三方平台
     */
    @Operation(summary = "解绑第三方平台", description = "个人接口")
    @DeleteMapping("/unbind/{platformCode}")
    public ResResultVO<Void> unbindThird(@Parameter(description = "平台编码") @PathVariable("platformCode") String platformCode) {
        Long userId = SecurityUtils.getUserId();
        // The platform code is forwarded exactly as it appears in the path, together with the
        // caller's ID.
        userService.unbindThirdPlatform(userId, platformCode);
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * Maps a platform code to its display name; unlisted codes fall back to the code itself, so
     * "gitlab" is shown as "gitlab". platformCode must not be null, because a switch on a null
     * String throws NullPointerException.
     */
    private String resolvePlatformName(String platformCode) {
        return switch (platformCode) {
            case "phone" -> "手机号";
            case "email" -> "邮箱";
            case "wechat" -> "微信";
            case "dingtalk" -> "钉钉";
            case "feishu" -> "飞书";
            case "wecom" -> "企业微信";
            case "alipay" -> "支付宝";
            case "qq" -> "QQ";
            case "github" -> "GitHub";
            default -> platformCode;
        };
    }

    public UserController(final IUserService userService) {
        this.userService = userService;
    }

}
