package cn.obvanex.user.repository.mapper;

import cn.obvanex.mybatis.plus.starter.base.IBaseMapper;
import cn.obvanex.user.repository.po.UserPO;

/**
 * <p>
 * 用户 Mapper 接口
 * </p>
 */
public interface UserMapper extends IBaseMapper<UserPO> {

}
