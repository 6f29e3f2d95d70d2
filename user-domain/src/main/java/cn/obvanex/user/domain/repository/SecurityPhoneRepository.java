package cn.obvanex.user.domain.repository;

import cn.structure.common.repository.ICrudRepository;
import cn.obvanex.user.domain.entity.SecurityPhoneEntity;

import java.util.List;

/**
 * 安全手机Repository接口
 */
public interface SecurityPhoneRepository extends ICrudRepository<SecurityPhoneEntity, Long> {

    /**
     * 根据用户ID查询安全手机
     */
    List<SecurityPhoneEntity> findByUserId(Long userId);
}
