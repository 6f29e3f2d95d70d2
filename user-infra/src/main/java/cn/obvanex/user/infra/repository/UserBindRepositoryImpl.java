package cn.obvanex.user.infra.repository;

import cn.structure.infra.repository.RepositoryFacade;
import cn.obvanex.user.domain.entity.UserBindEntity;
import cn.obvanex.user.domain.repository.UserBindRepository;
import cn.obvanex.user.infra.repository.delegate.UserBindRepositoryDelegate;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 用户绑定仓储实现
 *
 * <p>职责：实现域层仓储接口，桥接域层与基础设施层</p>
 * <p>说明：</p>
 * <ul>
 *   <li>继承 RepositoryFacade，提供标准的 CRUD 能力</li>
 * </ul>
 */
@Component("userBindRepository")
public class UserBindRepositoryImpl extends RepositoryFacade<UserBindEntity, Long, UserBindRepositoryDelegate> implements UserBindRepository {

    private static final Logger log = LoggerFactory.getLogger(UserBindRepositoryImpl.class);

    /**
     * 根据平台编码和平台用户ID查询绑定
     *
     * @param platformCode   平台编码
     * @param platformUserId 平台用户ID
     * @return 绑定实体
     */
    @Override
    public UserBindEntity findByPlatformCodeAndPlatformUserId(String platformCode, String platformUserId) {
        log.debug("根据平台编码和平台用户ID查询绑定: platformCode={}, platformUserId={}", platformCode, platformUserId);
        // The domain names map onto the delegate's names in order: platformCode becomes the bind
        // type and platformUserId becomes the bind code. Swapping the arguments would query the
        // wrong columns.
        UserBindEntity entity = getDelegate().findByBindTypeAndBindCode(platformCode, platformUserId);
        log.debug("查询结果: entity={}", entity);
        return entity;
    }

    /**
     * 根据用户ID和平台编码查询绑定
     *
     * @param userId       用户ID
     * @param platformCode 平台编码
     * @return 绑定实体列表
     */
    @Override
    public List<UserBindEntity> findByUserIdAndPlatformCode(Long userId, String platformCode) {
        log.debug("根据用户ID和平台编码查询绑定: userId={}, platformCode={}", userId, platformCode);
        // platformCode is passed as the bind type.
        return getDelegate().findByUserIdAndBindType(userId, platformCode);
    }

    /**
     * 根据用户ID查询所有绑定
     *
     * @param userId 用户ID
     * @return 绑定实体列表
     */
    @Override
    public List<UserBindEntity> findByUserId(Long userId) {
        log.debug("根据用户ID查询所有绑定: userId={}", userId);
        return getDelegate().findByUserId(userId);
    }

    /**
     * 根据用户ID和平台编码删除绑定
     *
     * @param userId       用户ID
     * @param platformCode 平台编码
     */
    @Override
    public void deleteByUserIdAndPlatformCode(Long userId, String platformCode) {
        log.debug("根据用户ID和平台编码删除绑定: userId={}, platformCode={}", userId, platformCode);
        // platformCode is passed as the bind type, so only that user's bindings of that type are
        // deleted.
        getDelegate().deleteByUserIdAndBindType(userId, platformCode);
    }

    /**
     * 保存用户绑定
     *
     * <p>说明：</p>
     * <ul>
     *   <li>使用 Delegate 的 insert 方法保存</li>
     * </ul>
     *
     * @param userBindEntity 用户绑定实体
     * @return 保存后的绑定实体
     */
    @Override
    public UserBindEntity save(UserBindEntity userBindEntity) {
        // The entity must not be null, because it is read for logging first.
        log.debug("保存用户绑定: userId={}, platformCode={}", userBindEntity.getUserId(), userBindEntity.getPlatformCode());
        // This calls insert rather than the facade's save. The same object is returned, so a
        // generated key shows only if insert writes it back onto the entity.
        getDelegate().insert(userBindEntity);
        log.debug("保存完成");
        return userBindEntity;
    }
}
