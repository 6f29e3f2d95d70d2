package cn.obvanex.user.infra.repository.delegate;

import cn.structure.infra.repository.RepositoryDelegate;
import cn.obvanex.user.domain.entity.UserTagEntity;

import java.util.List;

/**
 * 用户标签关系仓储代理接口
 *
 */
public interface UserTagRepositoryDelegate extends RepositoryDelegate<UserTagEntity, Long> {

    /**
     * 根据用户ID查询标签关系
     *
     * @param userId 用户ID
     * @return 用户标签关系列表
     */
    List<UserTagEntity> findByUserId(Long userId);

    /**
     * 根据用户ID删除标签关系
     *
     * @param userId 用户ID
     */
    void deleteByUserId(Long userId);

    /**
     * 根据用户ID和标签ID删除关系
     *
     * @param userId 用户ID
     * @param tagId  标签ID
     */
    void deleteByUserIdAndTagId(Long userId, Long tagId);
}
