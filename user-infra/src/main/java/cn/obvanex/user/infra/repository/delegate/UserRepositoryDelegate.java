package cn.obvanex.user.infra.repository.delegate;

import cn.structure.common.vo.ResPage;
import cn.structure.infra.repository.RepositoryDelegate;
import cn.obvanex.user.domain.entity.UserEntity;

import java.util.List;

/**
 * 用户仓储代理接口
 *
 */
public interface UserRepositoryDelegate extends RepositoryDelegate<UserEntity, Long> {

    /**
     * 根据用户名统计用户数量
     *
     * @param username 用户名
     * @return 用户数量
     */
    long countByUsername(String username);

    /**
     * 根据用户名统计用户数量（排除指定ID）
     *
     * @param username 用户名
     * @param excludeId 排除的用户ID
     * @return 用户数量
     */
    long countByUsernameAndNeId(String username, Long excludeId);

    /**
     * 根据手机号统计用户数量
     *
     * @param phone 手机号
     * @return 用户数量
     */
    long countByPhone(String phone);

    /**
     * 根据用户名查询用户
     *
     * @param username 用户名
     * @return 用户实体
     */
    UserEntity findByUsername(String username);

    /**
     * 根据手机号查询用户
     *
     * @param phone 手机号
     * @return 用户实体
     */
    UserEntity findByPhone(String phone);

    /**
     * 根据邮箱查询用户
     *
     * @param email 邮箱
     * @return 用户实体
     */
    UserEntity findByEmail(String email);

    /**
     * 根据用户名、手机号或邮箱查询用户
     *
     * @param account 账号
     * @return 用户实体
     */
    UserEntity findByUsernameOrPhoneOrEmail(String account);

    /**
     * 根据用户ID列表查询用户
     *
     * @param userIds 用户ID列表
     * @return 用户列表
     */
    List<UserEntity> queryByUserIds(List<Long> userIds);

    /**
     * 根据用户ID列表批量删除用户
     *
     * @param userIds 用户ID列表
     */
    void removeByUserIds(List<Long> userIds);

    /**
     * 根据关键字分页查询用户
     *
     * @param pageNum  页码
     * @param pageSize 每页数量
     * @param keyword  关键字
     * @return 分页用户列表
     */
    ResPage<UserEntity> queryPageByKeyword(long pageNum, long pageSize, String keyword);
}
