/*
 * Exposes UserBindPO persistence through IBaseMapper, declaring no queries of its own.
 */
package cn.obvanex.user.repository.mapper;

import cn.obvanex.mybatis.plus.starter.base.IBaseMapper;
import cn.obvanex.user.repository.po.UserBindPO;

public interface UserBindMapper extends IBaseMapper<UserBindPO> {
}
