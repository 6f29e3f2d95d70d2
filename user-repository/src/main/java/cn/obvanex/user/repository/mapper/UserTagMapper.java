package cn.obvanex.user.repository.mapper;

import cn.obvanex.mybatis.plus.starter.base.IBaseMapper;
import cn.obvanex.user.repository.po.UserTagPO;

/**
 * <p>
 * 用户标签关联 Mapper 接口
 * </p>
 *
 */
public interface UserTagMapper extends IBaseMapper<UserTagPO> {

}
