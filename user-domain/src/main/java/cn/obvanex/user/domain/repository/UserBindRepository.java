package cn.obvanex.user.domain.repository;

import cn.structure.common.repository.ICrudRepository;
import cn.obvanex.user.domain.entity.UserBindEntity;

import java.util.List;

/**
 * 用户绑定Repository接口
 */
public interface UserBindRepository extends ICrudRepository<UserBindEntity, Long> {

    /**
     * 根据平台编码和平台用户ID精确查询绑定关系
     *
     * @param platformCode   平台编码
     * @param platformUserId 平台用户ID
     * @return 绑定记录，不存在返回null
     */
    UserBindEntity findByPlatformCodeAndPlatformUserId(String platformCode, String platformUserId);

    /**
     * 根据用户ID和平台编码查询绑定关系
     *
     * @param userId       本系统用户ID
     * @param platformCode 平台编码
     * @return 绑定记录列表
     */
    List<UserBindEntity> findByUserIdAndPlatformCode(Long userId, String platformCode);

    /**
     * 根据用户ID查询所有绑定关系
     */
    List<UserBindEntity> findByUserId(Long userId);

    /**
     * 根据用户ID和平台编码删除绑定关系
     */
    void deleteByUserIdAndPlatformCode(Long userId, String platformCode);
}
