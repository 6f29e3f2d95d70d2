package cn.obvanex.user.infra.repository.delegate;

import cn.structure.infra.repository.RepositoryDelegate;
import cn.obvanex.user.domain.entity.UserBindEntity;

import java.util.List;

/**
 * 用户绑定关系仓储代理接口
 *
 */
public interface UserBindRepositoryDelegate extends RepositoryDelegate<UserBindEntity, Long> {

    /**
     * 根据绑定类型和绑定码查询绑定关系
     *
     * @param bindType 绑定类型
     * @param bindCode 绑定码
     * @return 用户绑定关系
     */
    UserBindEntity findByBindTypeAndBindCode(String bindType, String bindCode);

    /**
     * 根据用户ID和绑定类型查询绑定关系
     *
     * @param userId   用户ID
     * @param bindType 绑定类型
     * @return 用户绑定关系列表
     */
    List<UserBindEntity> findByUserIdAndBindType(Long userId, String bindType);

    /**
     * 根据用户ID查询绑定关系
     *
     * @param userId 用户ID
     * @return 用户绑定关系列表
     */
    List<UserBindEntity> findByUserId(Long userId);

    /**
     * 根据用户ID和绑定类型删除绑定关系
     *
     * @param userId   用户ID
     * @param bindType 绑定类型
     */
    void deleteByUserIdAndBindType(Long userId, String bindType);

    /**
     * 插入绑定关系
     *
     * @param entity 用户绑定关系实体
     */
    void insert(UserBindEntity entity);
}
