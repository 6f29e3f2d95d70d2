package cn.obvanex.user.domain.repository;

import cn.structure.common.repository.ICrudRepository;
import cn.obvanex.user.domain.entity.UserTagEntity;

import java.util.List;

/**
 * 用户标签Repository接口
 */
public interface UserTagRepository extends ICrudRepository<UserTagEntity, Long> {

    /**
     * 根据用户ID查询关联的标签
     */
    List<UserTagEntity> findByUserId(Long userId);

    /**
     * 根据用户ID删除关联
     */
    void deleteByUserId(Long userId);

    /**
     * 根据用户ID和标签ID删除关联
     */
    void deleteByUserIdAndTagId(Long userId, Long tagId);
}
