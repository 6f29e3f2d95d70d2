/*
 * One binding of a user to a platform account, with the platform's display name.
 */
package cn.obvanex.user.common.vo;

import lombok.Data;

/**
 * 用户绑定
 */
@Data
public class UserBindVO {
    private Long id;
    private String platformCode;
    private String platformUserId;
    private String platformName;
}
