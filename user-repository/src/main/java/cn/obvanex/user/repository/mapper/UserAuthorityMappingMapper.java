/*
 * Exposes UserAuthorityMappingPO persistence through the IBaseMapper contract, declaring no
 * queries of its own.
 */
package cn.obvanex.user.repository.mapper;

import cn.obvanex.mybatis.plus.starter.base.IBaseMapper;
import cn.obvanex.user.repository.po.UserAuthorityMappingPO;

public interface UserAuthorityMappingMapper extends IBaseMapper<UserAuthorityMappingPO> {}
