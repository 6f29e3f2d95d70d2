/*
 * Row of t_user_bind linking a user to an account on a platform; the query tests read bindings
 * back in the form platformCode:platformUserId, for example wechat:<platformUserId>.
 */
package cn.obvanex.user.repository.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * 用户与平台账号的绑定
 */
@Data
@TableName("t_user_bind")
public class UserBindPO {

    @TableId(type = IdType.ASSIGN_ID)
    private Long id;
    private Long userId;
    private String platformUserId;
    /**
     * The tests use phone and email for contact bindings and wechat for platform registration.
     */
    private String platformCode;
}
