/*
 * Converts a UserEntity into the three shapes the application hands out: a view object, a detail
 * DTO and the user used for signing in. Each method copies fields one at a time into a new object.
 * The entity's getNickName feeds setNickname on the view and the detail, and setNickName on the
 * sign-in user.
 */
package cn.obvanex.user.application.assembler;

import cn.obvanex.security.entity.StructureAuthUser;
import cn.obvanex.user.common.dto.user.UserDetailDTO;
import cn.obvanex.user.common.vo.UserVO;
import cn.obvanex.user.domain.entity.UserEntity;

/**
 * 用户实体转换
 */
public final class UserAssembler {

    private UserAssembler() {
    }

    /**
     * The view carries the status flags and the creation time but neither password nor intro; a
     * null user fails at the first getter.
     */
    public static UserVO assemblerVO(UserEntity user) {
        UserVO vo = new UserVO();
        vo.setId(user.getId());
        vo.setUsername(user.getUsername());
        vo.setNickname(user.getNickName());
        vo.setAvatar(user.getAvatar());
        vo.setSex(user.getSex());
        vo.setPhone(user.getPhone());
        vo.setEmail(user.getEmail());
        vo.setEnabled(user.getEnabled());
        vo.setUnlocked(user.getUnlocked());
        vo.setUnexpired(user.getUnexpired());
        vo.setCreateTime(user.getCreateTime());
        return vo;
    }

    /**
     * The detail adds intro but drops the three status flags, so a caller that needs enabled,
     * unlocked or unexpired must use the view or the sign-in user.
     */
    public static UserDetailDTO assembler(UserEntity user) {
        UserDetailDTO dto = new UserDetailDTO();
        dto.setId(user.getId());
        dto.setUsername(user.getUsername());
        dto.setNickname(user.getNickName());
        dto.setAvatar(user.getAvatar());
        dto.setEmail(user.getEmail());
        dto.setIntro(user.getIntro());
        dto.setPhone(user.getPhone());
        dto.setSex(user.getSex());
        dto.setCreateTime(user.getCreateTime());
        return dto;
    }

    /**
     * 登录认证用户，带密码密文与状态标志
     */
    public static StructureAuthUser assemblerAuthUser(UserEntity user) {
        // Unlike the other two shapes, this one copies no sex, intro or creation time.
        StructureAuthUser authUser = new StructureAuthUser();
        authUser.setId(user.getId());
        authUser.setUsername(user.getUsername());
        authUser.setPassword(user.getPassword());
        authUser.setNickName(user.getNickName());
        authUser.setAvatar(user.getAvatar());
        authUser.setPhone(user.getPhone());
        authUser.setEmail(user.getEmail());
        authUser.setEnabled(user.getEnabled());
        authUser.setUnlocked(user.getUnlocked());
        authUser.setUnexpired(user.getUnexpired());
        return authUser;
    }
}
