/*
 * Persists security-question entities by extending RepositoryFacade and forwarding queries,
 * deletes and saves to SecurityQuestionRepositoryDelegate. Batch saves use the delegate's
 * batchInsert rather than saving each entity one by one.
 */
package cn.obvanex.user.infra.repository;

import cn.structure.infra.repository.RepositoryFacade;
import cn.obvanex.user.domain.entity.SecurityQuestionEntity;
import cn.obvanex.user.domain.repository.SecurityQuestionRepository;
import cn.obvanex.user.infra.repository.delegate.SecurityQuestionRepositoryDelegate;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 密保问题仓储实现
 * <p>职责：实现域层仓储接口，桥接域层与基础设施层</p>
 * <p>说明：</p>
 * <ul>
 *   <li>继承 RepositoryFacade，提供标准的 CRUD 能力</li>
 * </ul>
 */
@Component("securityQuestionRepository")
public class SecurityQuestionRepositoryImpl extends RepositoryFacade<SecurityQuestionEntity, Long, SecurityQuestionRepositoryDelegate> implements SecurityQuestionRepository {

    private static final Logger log = LoggerFactory.getLogger(SecurityQuestionRepositoryImpl.class);

    /**
     * 根据用户ID查询密保问题
     *
     * @param userId 用户ID
     * @return 密保问题列表
     */
    @Override
    public List<SecurityQuestionEntity> findByUserId(Long userId) {
        log.debug("根据用户ID查询密保问题: userId={}", userId);
        return getDelegate().findByUserId(userId);
    }

    /**
     * 根据用户ID删除密保问题
     *
     * @param userId 用户ID
     */
    @Override
    public void deleteByUserId(Long userId) {
        log.debug("根据用户ID删除密保问题: userId={}", userId);
        // Deletes every question row for that user in one delegate call, so it can be used to
        // clear a user's questions before new ones are saved.
        getDelegate().deleteByUserId(userId);
    }

    /**
     * 保存密保问题（覆盖父类方法，交由 Delegate 保存）
     *
     * @param entity 密保问题实体
     * @return 保存后的实体
     */
    @Override
    public SecurityQuestionEntity save(SecurityQuestionEntity entity) {
        log.debug("保存密保问题: userId={}", entity.getUserId());
        return getDelegate().save(entity);
    }

    /**
     * 批量保存密保问题（通过 Delegate 批量插入）
     *
     * @param entities 密保问题列表
     * @return 保存后的实体列表
     */
    @Override
    public List<SecurityQuestionEntity> saveBatch(List<SecurityQuestionEntity> entities) {
        // A null list throws here on size(), before the delegate is called.
        log.debug("批量保存密保问题: count={}", entities.size());
        // Inserts all entities in one delegate call.
        getDelegate().batchInsert(entities);
        // Returns the caller's own list, not a reloaded copy, so the result carries only what
        // batchInsert itself writes into those entity objects.
        return entities;
    }
}
