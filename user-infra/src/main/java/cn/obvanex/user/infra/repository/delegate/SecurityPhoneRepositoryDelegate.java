package cn.obvanex.user.infra.repository.delegate;

import cn.structure.infra.repository.RepositoryDelegate;
import cn.obvanex.user.domain.entity.SecurityPhoneEntity;

import java.util.List;

/**
 * 密保手机仓储代理接口
 *
 */
public interface SecurityPhoneRepositoryDelegate extends RepositoryDelegate<SecurityPhoneEntity, Long> {

    /**
     * 根据用户ID查询密保手机
     *
     * @param userId 用户ID
     * @return 密保手机列表
     */
    List<SecurityPhoneEntity> findByUserId(Long userId);
}
