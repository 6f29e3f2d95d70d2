package cn.obvanex.security.entity;

import lombok.Data;

/**
 * Stand-in for the sign-in service's client library (not served). The user that the sign-in service loads to sign someone in.
 */
@Data
public class StructureAuthUser {
    private Long id;
    private String username;
    private String password;
    private String nickName;
    private String avatar;
    private String phone;
    private String email;
    private Boolean enabled;
    private Boolean unlocked;
    private Boolean unexpired;
}
