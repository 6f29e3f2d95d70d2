/*
 * Reads, adds and removes the links between a local user and an account on an outside platform,
 * each stored as a UserBindPO row holding userId, platformCode and platformUserId. The bindType
 * argument of every method is compared with platformCode, and bindCode with platformUserId.
 * Queries go through the inherited baseMapper and rows come back through toEntity, while insert
 * passes the entity through toPo first.
 */
package cn.obvanex.user.repository.repository;

import cn.structure.infra.annotations.WriteDelegate;
import cn.structure.infra.mybatis.plus.repository.MybatisPlusRepositoryDelegate;
import cn.obvanex.user.domain.entity.UserBindEntity;
import cn.obvanex.user.infra.repository.delegate.UserBindRepositoryDelegate;
import cn.obvanex.user.repository.po.UserBindPO;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@WriteDelegate
public class UserBindMybatisPlusDelegate
    extends MybatisPlusRepositoryDelegate<UserBindEntity, UserBindPO, Long>
    implements UserBindRepositoryDelegate {

  private static final Logger log = LoggerFactory.getLogger(UserBindMybatisPlusDelegate.class);

  /**
   * Looks up the one binding for a platform account; a second row with the same platformCode and
   * platformUserId makes selectOne fail instead of picking one.
   */
  public UserBindEntity findByBindTypeAndBindCode(String bindType, String bindCode) {
    log.debug("根据绑定类型和绑定编码查询: platformCode={}, platformUserId={}", bindType, bindCode);

    // only the platform user id and the user id are loaded
    UserBindPO bind = baseMapper.selectOne(
        Wrappers.<UserBindPO>lambdaQuery()
            .eq(UserBindPO::getPlatformCode, bindType)
            .eq(UserBindPO::getPlatformUserId, bindCode)
            .select(UserBindPO::getPlatformUserId, UserBindPO::getUserId)
    );
    log.debug("查询结果: bind={}", bind);
    if (bind == null) {
      return null;
    }
    // Because of the restricted column list, the entity has a null id and a null platformCode, so
    // it carries nothing that identifies the row for a later update or delete.
    return toEntity(bind);
  }

  /**
   * One user may hold several bindings on the same platform, so this returns a list; empty results
   * become the immutable Collections.emptyList().
   */
  public List<UserBindEntity> findByUserIdAndBindType(Long userId, String bindType) {
    log.debug("根据用户ID和绑定类型查询: userId={}, platformCode={}", userId, bindType);

    List<UserBindPO> list = baseMapper.selectList(
        Wrappers.<UserBindPO>lambdaQuery()
            .eq(UserBindPO::getUserId, userId)
            .eq(UserBindPO::getPlatformCode, bindType));

    if (list == null || list.isEmpty()) {
      return Collections.emptyList();
    }

    return list.stream()
        .map(this::toEntity)
        .collect(Collectors.toList());
  }

  /**
   * Returns the user's bindings across all platforms, with no set order since the query has no
   * sort.
   */
  public List<UserBindEntity> findByUserId(Long userId) {
    log.debug("根据用户ID查询所有绑定: userId={}", userId);

    List<UserBindPO> list = baseMapper.selectList(
        Wrappers.<UserBindPO>lambdaQuery()
            .eq(UserBindPO::getUserId, userId));

    if (list == null || list.isEmpty()) {
      return Collections.emptyList();
    }

    return list.stream()
        .map(this::toEntity)
        .collect(Collectors.toList());
  }

  /**
   * Removes every binding of the user on that platform at once, e.g. all platformUserIds the user
   * linked under one platformCode.
   */
  public void deleteByUserIdAndBindType(Long userId, String bindType) {
    log.debug("根据用户ID和绑定类型删除绑定: userId={}, platformCode={}", userId, bindType);

    baseMapper.delete(
        Wrappers.<UserBindPO>lambdaQuery()
            .eq(UserBindPO::getUserId, userId)
            .eq(UserBindPO::getPlatformCode, bindType));
  }

  /**
   * userBindEntity must not be null: the log line reads its fields before toPo's null check is
   * reached.
   */
  public void insert(UserBindEntity userBindEntity) {
    log.debug("保存用户绑定: userId={}, bindType={}", userBindEntity.getUserId(), userBindEntity.getPlatformCode());
    baseMapper.insert(toPo(userBindEntity));
    log.debug("保存完成");
  }

  @Override
  protected UserBindEntity toEntity(UserBindPO po) {
    if (po == null) {
      return null;
    }
    // Only id, userId, platformUserId and platformCode are carried into the entity; any other
    // column of the row is dropped.
    return UserBindEntity.builder()
        .id(po.getId())
        .userId(po.getUserId())
        .platformUserId(po.getPlatformUserId())
        .platformCode(po.getPlatformCode())
        .build();
  }

  @Override
  protected UserBindPO toPo(UserBindEntity entity) {
    if (entity == null) {
      return null;
    }
    UserBindPO po = new UserBindPO();
    po.setId(entity.getId());
    po.setUserId(entity.getUserId());
    po.setPlatformUserId(entity.getPlatformUserId());
    po.setPlatformCode(entity.getPlatformCode());
    return po;
  }
}
