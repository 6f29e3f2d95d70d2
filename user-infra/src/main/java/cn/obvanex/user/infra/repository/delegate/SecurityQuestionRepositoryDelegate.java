package cn.obvanex.user.infra.repository.delegate;

import cn.structure.infra.repository.RepositoryDelegate;
import cn.obvanex.user.domain.entity.SecurityQuestionEntity;

import java.util.List;

/**
 * 密保问题仓储代理接口
 *
 */
public interface SecurityQuestionRepositoryDelegate extends RepositoryDelegate<SecurityQuestionEntity, Long> {

    /**
     * 根据用户ID查询密保问题
     *
     * @param userId 用户ID
     * @return 密保问题列表
     */
    List<SecurityQuestionEntity> findByUserId(Long userId);

    /**
     * 根据用户ID删除密保问题
     *
     * @param userId 用户ID
     */
    void deleteByUserId(Long userId);

    /**
     * 批量插入密保问题
     *
     * @param entities 密保问题实体列表
     */
    void batchInsert(List<SecurityQuestionEntity> entities);
}
