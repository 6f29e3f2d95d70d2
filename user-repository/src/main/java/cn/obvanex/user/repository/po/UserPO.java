/*
 * Row of t_user holding the username, the password hash, profile and contact fields, and account
 * status flags. Fields marked ALWAYS are written on update even when null, so an update with no
 * nickname clears that column. The other fields keep MyBatis-Plus's default strategy, which skips
 * nulls on update, so the username, password and flags change only when they are set.
 */
package cn.obvanex.user.repository.po;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * 用户表；updateInfo 可清空的字段在更新时写入空值
 */
@Data
@TableName("t_user")
public class UserPO {

    @TableId(type = IdType.ASSIGN_ID)
    private Long id;
    private String username;
    /**
     * Maps to column nick_name, the name the registration test reads.
     */
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private String nickName;
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private String avatar;
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private String intro;
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private String sex;
    /**
     * Holds the BCrypt hash, not the plain password.
     */
    private String password;
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private String phone;
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private String email;
    /**
     * The status check reads unexpired first, then unlocked, then enabled.
     */
    private Boolean unexpired;
    private Boolean enabled;
    private Boolean unlocked;
    private Boolean deleted;
    private String createType;
    private LocalDateTime expireTime;
    private LocalDateTime createTime;
    private LocalDateTime updateTime;
}
