/*
 * Persists security-phone entities for the domain layer by extending RepositoryFacade and
 * forwarding the user-id lookup and save to SecurityPhoneRepositoryDelegate, obtained through
 * getDelegate().
 */
package cn.obvanex.user.infra.repository;

import cn.structure.infra.repository.RepositoryFacade;
import cn.obvanex.user.domain.entity.SecurityPhoneEntity;
import cn.obvanex.user.domain.repository.SecurityPhoneRepository;
import cn.obvanex.user.infra.repository.delegate.SecurityPhoneRepositoryDelegate;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 密保手机仓储实现
 * <p>职责：实现域层仓储接口，桥接域层与基础设施层</p>
 * <p>说明：</p>
 * <ul>
 *   <li>继承 RepositoryFacade，提供标准的 CRUD 能力</li>
 * </ul>
 */
@Component("securityPhoneRepository")
public class SecurityPhoneRepositoryImpl extends RepositoryFacade<SecurityPhoneEntity, Long, SecurityPhoneRepositoryDelegate> implements SecurityPhoneRepository {

    private static final Logger log = LoggerFactory.getLogger(SecurityPhoneRepositoryImpl.class);

    /**
     * 根据用户ID查询密保手机
     *
     * @param userId 用户ID
     * @return 密保手机列表
     */
    @Override
    public List<SecurityPhoneEntity> findByUserId(Long userId) {
        log.debug("根据用户ID查询密保手机: userId={}", userId);
        // The returned list comes straight from the delegate, with no filtering or copying here.
        return getDelegate().findByUserId(userId);
    }

    /**
     * 保存密保手机（覆盖父类方法，交由 Delegate 保存）
     *
     * @param entity 密保手机实体
     * @return 保存后的实体
     */
    @Override
    public SecurityPhoneEntity save(SecurityPhoneEntity entity) {
        log.debug("保存密保手机: userId={}", entity.getUserId());
        // Overrides the inherited save, so every save through this repository goes to the
        // delegate's save, and the caller gets whatever entity the delegate returns.
        return getDelegate().save(entity);
    }
}
