/*
 * Request body for changeCurrent: the profile fields plus phone and email, which the query tests
 * set through it.
 */
package cn.obvanex.user.common.dto.user;

import lombok.Data;

/**
 * 变更当前用户信息
 */
@Data
public class ChangeCurrentUserDTO {
    private String nickname;
    private String avatar;
    private String sex;
    private String intro;
    private String phone;
    private String email;
}
