/*
 * Row of t_security_phone: a phone held as a security phone for a user, with a verified flag and a
 * deleted flag.
 */
package cn.obvanex.user.repository.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * 密保手机
 */
@Data
@TableName("t_security_phone")
public class SecurityPhonePO {

    /**
     * ASSIGN_ID makes MyBatis-Plus generate the id before the insert, so the table needs no
     * auto-increment.
     */
    @TableId(type = IdType.ASSIGN_ID)
    private Long id;
    private Long userId;
    private String phone;
    private Boolean isVerified;
    private Boolean isDeleted;
    private LocalDateTime createTime;
    private LocalDateTime updateTime;
}
