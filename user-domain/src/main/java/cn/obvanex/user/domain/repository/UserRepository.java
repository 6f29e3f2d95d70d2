package cn.obvanex.user.domain.repository;

import cn.structure.common.repository.ICrudRepository;
import cn.structure.common.vo.ResPage;
import cn.obvanex.user.domain.entity.UserEntity;

import java.util.List;

/**
 * 用户Repository接口
 *
 * <p>定义用户数据访问契约。</p>
 *
 * @see UserEntity
 */
public interface UserRepository extends ICrudRepository<UserEntity, Long> {

    /**
     * 根据用户名统计数量
     */
    long countByUsername(String username);

    /**
     * 根据用户名统计数量（排除指定ID）
     */
    long countByUsernameAndNeId(String username, Long excludeId);

    /**
     * 根据手机号统计数量
     */
    long countByPhone(String phone);

    /**
     * 根据用户名查询用户
     */
    UserEntity findByUsername(String username);

    /**
     * 根据手机号查询用户
     */
    UserEntity findByPhone(String phone);

    /**
     * 根据邮箱查询用户
     */
    UserEntity findByEmail(String email);

    /**
     * 根据账号（用户名/手机号/邮箱）查询用户
     */
    UserEntity findByUsernameOrPhoneOrEmail(String account);

    /**
     * 根据用户ID列表查询用户列表
     */
    List<UserEntity> queryByUserIds(List<Long> userIds);

    /**
     * 根据用户ID列表删除用户
     */
    void removeByUserIds(List<Long> userIds);

    /**
     * 根据关键字分页查询用户
     */
    ResPage<UserEntity> queryPageByKeyword(long pageNum, long pageSize, String keyword);
}
