/*
 * Persists user-tag links by extending RepositoryFacade and forwarding lookups and deletes to
 * UserTagRepositoryDelegate. It can remove all tags of a user at once, or a single user-tag pair.
 */
package cn.obvanex.user.infra.repository;

import cn.structure.infra.repository.RepositoryFacade;
import cn.obvanex.user.domain.entity.UserTagEntity;
import cn.obvanex.user.domain.repository.UserTagRepository;
import cn.obvanex.user.infra.repository.delegate.UserTagRepositoryDelegate;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 用户标签仓库实现
 *
 * <p>职责：用户标签关联数据的持久化操作</p>
 * <p>说明：</p>
 * <ul>
 *   <li>继承 RepositoryFacade，提供标准的 CRUD 能力</li>
 * </ul>
 */
@Component("userTagRepository")
public class UserTagRepositoryImpl extends RepositoryFacade<UserTagEntity, Long, UserTagRepositoryDelegate> implements UserTagRepository {

    private static final Logger log = LoggerFactory.getLogger(UserTagRepositoryImpl.class);

    /**
     * 根据用户ID查询标签列表
     *
     * @param userId 用户ID
     * @return 用户标签列表
     */
    @Override
    public List<UserTagEntity> findByUserId(Long userId) {
        log.debug("根据用户ID查询标签列表: userId={}", userId);
        List<UserTagEntity> entities = getDelegate().findByUserId(userId);
        // Calls size() on the delegate's list whether or not debug is enabled, so a null result
        // would throw here.
        log.debug("查询结果: entityCount={}", entities.size());
        return entities;
    }

    /**
     * 根据用户ID删除所有标签
     *
     * @param userId 用户ID
     */
    @Override
    public void deleteByUserId(Long userId) {
        log.debug("根据用户ID删除所有标签: userId={}", userId);
        // Removes every tag link of the user in one call.
        getDelegate().deleteByUserId(userId);
        log.debug("删除完成");
    }

    /**
     * 根据用户ID和标签ID删除
     *
     * @param userId 用户ID
     * @param tagId  标签ID
     */
    @Override
    public void deleteByUserIdAndTagId(Long userId, Long tagId) {
        log.debug("根据用户ID和标签ID删除标签: userId={}, tagId={}", userId, tagId);
        // Removes only the link matching both userId and tagId, leaving the user's other tags in
        // place.
        getDelegate().deleteByUserIdAndTagId(userId, tagId);
        log.debug("删除完成");
    }
}
