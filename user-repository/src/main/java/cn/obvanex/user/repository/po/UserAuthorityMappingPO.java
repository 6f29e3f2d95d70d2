/*
 * Row of t_user_authority_mapping; only the id and the user id are mapped here, so no other column
 * is read or written through this class.
 */
package cn.obvanex.user.repository.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * 用户与权限的映射
 */
@Data
@TableName("t_user_authority_mapping")
public class UserAuthorityMappingPO {

    @TableId(type = IdType.ASSIGN_ID)
    private Long id;
    private Long userId;
}
