package cn.obvanex.user.domain.repository;

import cn.structure.common.repository.ICrudRepository;
import cn.obvanex.user.domain.entity.SecurityQuestionEntity;

import java.util.List;

/**
 * 密保问题Repository接口
 */
public interface SecurityQuestionRepository extends ICrudRepository<SecurityQuestionEntity, Long> {

    /**
     * 根据用户ID查询密保问题
     */
    List<SecurityQuestionEntity> findByUserId(Long userId);

    /**
     * 根据用户ID删除密保问题
     */
    void deleteByUserId(Long userId);
}
