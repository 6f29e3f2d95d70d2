/*
 * Row of t_user_tag: a tag code and display name attached to a user, with a deleted flag and the
 * id of the user who created it.
 */
package cn.obvanex.user.repository.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * 用户标签
 */
@Data
@TableName("t_user_tag")
public class UserTagPO {

    @TableId(type = IdType.ASSIGN_ID)
    private Long id;
    private Long userId;
    private String tagCode;
    private String tagName;
    private Boolean deleted;
    private LocalDateTime createTime;
    private Long createBy;
}
