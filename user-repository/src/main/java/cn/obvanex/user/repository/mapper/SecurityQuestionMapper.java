/*
 * Exposes SecurityQuestionPO persistence through the IBaseMapper contract, declaring no queries of
 * its own.
 */
package cn.obvanex.user.repository.mapper;

import cn.obvanex.mybatis.plus.starter.base.IBaseMapper;
import cn.obvanex.user.repository.po.SecurityQuestionPO;

public interface SecurityQuestionMapper extends IBaseMapper<SecurityQuestionPO> {
}
