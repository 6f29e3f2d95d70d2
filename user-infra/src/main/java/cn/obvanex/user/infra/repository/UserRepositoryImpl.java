/*
 * Serves user lookups, counts, batch operations and keyword paging for the domain layer by
 * extending RepositoryFacade and forwarding each call to UserRepositoryDelegate. Every method only
 * logs at debug level and returns the delegate's result unchanged, so query semantics such as
 * matching rules and paging live in the delegate.
 */
package cn.obvanex.user.infra.repository;

import cn.structure.common.vo.ResPage;
import cn.structure.infra.repository.RepositoryFacade;
import cn.obvanex.user.domain.entity.UserEntity;
import cn.obvanex.user.domain.repository.UserRepository;
import cn.obvanex.user.infra.repository.delegate.UserRepositoryDelegate;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 用户仓储实现
 *
 * <p>职责：实现域层仓储接口，桥接域层与基础设施层</p>
 * <p>说明：</p>
 * <ul>
 *   <li>继承 RepositoryFacade，提供标准的 CRUD 能力</li>
 * </ul>
 */
@Component("userRepository")
public class UserRepositoryImpl extends RepositoryFacade<UserEntity, Long, UserRepositoryDelegate> implements UserRepository {

    private static final Logger log = LoggerFactory.getLogger(UserRepositoryImpl.class);

    /**
     * 根据用户名统计数量
     *
     * @param username 用户名
     * @return 用户数量
     */
    @Override
    public long countByUsername(String username) {
        log.debug("根据用户名统计用户数量: username={}", username);
        return getDelegate().countByUsername(username);
    }

    /**
     * 根据用户名统计数量（排除ID）
     *
     * @param username  用户名
     * @param excludeId 排除的用户ID
     * @return 用户数量
     */
    @Override
    public long countByUsernameAndNeId(String username, Long excludeId) {
        log.debug("根据用户名统计用户数量(排除ID): username={}, excludeId={}", username, excludeId);
        // Forwards excludeId to the delegate's NeId query; the log labels it as the user id to
        // leave out of the count.
        return getDelegate().countByUsernameAndNeId(username, excludeId);
    }

    /**
     * 根据手机号统计数量
     *
     * @param phone 手机号
     * @return 用户数量
     */
    @Override
    public long countByPhone(String phone) {
        log.debug("根据手机号统计用户数量: phone={}", phone);
        return getDelegate().countByPhone(phone);
    }

    /**
     * 根据用户名查询用户
     *
     * @param username 用户名
     * @return 用户实体
     */
    @Override
    public UserEntity findByUsername(String username) {
        log.debug("根据用户名查询用户: username={}", username);
        UserEntity entity = getDelegate().findByUsername(username);
        log.debug("查询结果: entity={}", entity);
        return entity;
    }

    /**
     * 根据手机号查询用户
     *
     * @param phone 手机号
     * @return 用户实体
     */
    @Override
    public UserEntity findByPhone(String phone) {
        log.debug("根据手机号查询用户: phone={}", phone);
        UserEntity entity = getDelegate().findByPhone(phone);
        log.debug("查询结果: entity={}", entity);
        return entity;
    }

    /**
     * 根据邮箱查询用户
     *
     * @param email 邮箱
     * @return 用户实体
     */
    @Override
    public UserEntity findByEmail(String email) {
        log.debug("根据邮箱查询用户: email={}", email);
        UserEntity entity = getDelegate().findByEmail(email);
        log.debug("查询结果: entity={}", entity);
        return entity;
    }

    /**
     * 根据用户名/手机号/邮箱查询用户
     *
     * @param keyword 关键词（用户名 / 手机号 / 邮箱）
     * @return 用户实体
     */
    @Override
    public UserEntity findByUsernameOrPhoneOrEmail(String keyword) {
        log.debug("根据用户名/手机号/邮箱查询用户: keyword={}", keyword);
        // A single keyword is passed once, and the delegate decides which of username, phone or
        // email it is matched against.
        UserEntity entity = getDelegate().findByUsernameOrPhoneOrEmail(keyword);
        log.debug("查询结果: entity={}", entity);
        return entity;
    }

    /**
     * 根据用户ID列表批量查询
     *
     * @param ids 用户ID列表
     * @return 用户实体列表
     */
    @Override
    public List<UserEntity> queryByUserIds(List<Long> ids) {
        // A null id list throws here on size(), before any query runs.
        log.debug("根据用户ID列表批量查询: idCount={}", ids.size());
        List<UserEntity> entities = getDelegate().queryByUserIds(ids);
        // Calls size() on the delegate's result, so a null list from the delegate would throw here
        // rather than reach the caller.
        log.debug("查询结果: entityCount={}", entities.size());
        return entities;
    }

    /**
     * 根据用户ID列表批量删除
     *
     * @param ids 用户ID列表
     */
    @Override
    public void removeByUserIds(List<Long> ids) {
        log.debug("根据用户ID列表批量删除: idCount={}", ids.size());
        // Deletes by the whole id list in one delegate call.
        getDelegate().removeByUserIds(ids);
        log.debug("批量删除完成");
    }

    /**
     * 分页查询用户列表（支持关键词搜索）
     *
     * @param page     页码
     * @param pageSize 每页大小
     * @param keywords 关键词
     * @return 分页结果
     */
    @Override
    public ResPage<UserEntity> queryPageByKeyword(long page, long pageSize, String keywords) {
        log.debug("分页查询用户列表: page={}, pageSize={}, keywords={}", page, pageSize, keywords);
        ResPage<UserEntity> result = getDelegate().queryPageByKeyword(page, pageSize, keywords);
        // Log arguments are evaluated even when debug logging is off, so a null page or null
        // records list from the delegate throws here.
        log.debug("查询结果: total={}, records={}", result.getTotal(), result.getRecords().size());
        return result;
    }
}
