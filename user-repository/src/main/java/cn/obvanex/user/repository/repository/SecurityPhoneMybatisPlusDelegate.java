/*
 * Reads a user's security phones and converts between SecurityPhoneEntity and its SecurityPhonePO
 * table row. findByUserId builds an equality query on userId, runs it through the inherited
 * baseMapper and passes each row through toEntity. toEntity and toPo override the conversion hooks
 * of MybatisPlusRepositoryDelegate.
 */
package cn.obvanex.user.repository.repository;

import cn.structure.infra.annotations.WriteDelegate;
import cn.structure.infra.mybatis.plus.repository.MybatisPlusRepositoryDelegate;
import cn.obvanex.user.domain.entity.SecurityPhoneEntity;
import cn.obvanex.user.infra.repository.delegate.SecurityPhoneRepositoryDelegate;
import cn.obvanex.user.repository.po.SecurityPhonePO;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@WriteDelegate
public class SecurityPhoneMybatisPlusDelegate
    extends MybatisPlusRepositoryDelegate<SecurityPhoneEntity, SecurityPhonePO, Long>
    implements SecurityPhoneRepositoryDelegate {

  private static final Logger log = LoggerFactory.getLogger(SecurityPhoneMybatisPlusDelegate.class);

  /**
   * Returns every phone row of the user in no set order, because the query has no sort; a null
   * userId binds NULL, which SQL equality never matches, so the result is empty.
   */
  public List<SecurityPhoneEntity> findByUserId(Long userId) {
    log.debug("根据用户ID查询密保手机: userId={}", userId);

    List<SecurityPhonePO> list = baseMapper.selectList(
        Wrappers.<SecurityPhonePO>lambdaQuery()
            .eq(SecurityPhonePO::getUserId, userId));

    // The empty case returns the immutable Collections.emptyList(), so callers must not add to the
    // result.
    if (list == null || list.isEmpty()) {
      return Collections.emptyList();
    }

    return list.stream()
        .map(this::toEntity)
        .collect(Collectors.toList());
  }

  @Override
  protected SecurityPhoneEntity toEntity(SecurityPhonePO po) {
    if (po == null) {
      return null;
    }
    return SecurityPhoneEntity.builder()
        .id(po.getId())
        .userId(po.getUserId())
        .phone(po.getPhone())
        .isVerified(po.getIsVerified())
        .isDeleted(po.getIsDeleted())
        .createTime(po.getCreateTime())
        .updateTime(po.getUpdateTime())
        .build();
  }

  @Override
  protected SecurityPhonePO toPo(SecurityPhoneEntity entity) {
    if (entity == null) {
      return null;
    }
    // Only id, userId, phone and isVerified are copied; isDeleted, createTime and updateTime stay
    // null on the PO.
    SecurityPhonePO po = new SecurityPhonePO();
    po.setId(entity.getId());
    po.setUserId(entity.getUserId());
    po.setPhone(entity.getPhone());
    po.setIsVerified(entity.getIsVerified());
    return po;
  }
}
