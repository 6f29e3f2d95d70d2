/*
 * Stores and reads a user's security questions, mapping each SecurityQuestionPO row to a
 * SecurityQuestionEntity and back through the overridden toEntity and toPo hooks. Reads return a
 * user's questions sorted by sortOrder. deleteByUserId removes all of a user's rows and
 * batchInsert adds new ones, so calling the two in that order replaces a user's whole set. All SQL
 * goes through the inherited baseMapper.
 */
package cn.obvanex.user.repository.repository;

import cn.structure.infra.annotations.WriteDelegate;
import cn.structure.infra.mybatis.plus.repository.MybatisPlusRepositoryDelegate;
import cn.obvanex.user.domain.entity.SecurityQuestionEntity;
import cn.obvanex.user.infra.repository.delegate.SecurityQuestionRepositoryDelegate;
import cn.obvanex.user.repository.po.SecurityQuestionPO;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@WriteDelegate
public class SecurityQuestionMybatisPlusDelegate
    extends MybatisPlusRepositoryDelegate<SecurityQuestionEntity, SecurityQuestionPO, Long>
    implements SecurityQuestionRepositoryDelegate {

  private static final Logger log = LoggerFactory.getLogger(SecurityQuestionMybatisPlusDelegate.class);

  /**
   * Rows come back in ascending sortOrder, e.g. stored sortOrder 3, 1, 2 are returned as 1, 2, 3;
   * rows with equal sortOrder have no defined order among themselves.
   */
  public List<SecurityQuestionEntity> findByUserId(Long userId) {
    log.debug("根据用户ID查询密保问题: userId={}", userId);

    List<SecurityQuestionPO> list = baseMapper.selectList(
        Wrappers.<SecurityQuestionPO>lambdaQuery()
            .eq(SecurityQuestionPO::getUserId, userId)
            .orderByAsc(SecurityQuestionPO::getSortOrder));

    // The empty case is the immutable Collections.emptyList(), so callers must not add to it.
    if (list == null || list.isEmpty()) {
      return Collections.emptyList();
    }

    return list.stream()
        .map(this::toEntity)
        .collect(Collectors.toList());
  }

  /**
   * Deletes every row of the user in one statement without reading them first; if the user has
   * none, nothing changes.
   */
  public void deleteByUserId(Long userId) {
    log.debug("根据用户ID删除密保问题: userId={}", userId);

    baseMapper.delete(
        Wrappers.<SecurityQuestionPO>lambdaQuery()
            .eq(SecurityQuestionPO::getUserId, userId));
  }

  public void batchInsert(List<SecurityQuestionEntity> entities) {
    log.debug("批量保存密保问题: count={}", entities == null ? 0 : entities.size());

    // Null and empty input return before any mapping or SQL, so no insert runs.
    if (entities == null || entities.isEmpty()) {
      return;
    }

    List<SecurityQuestionPO> pos = entities.stream()
        .map(this::toPo)
        .collect(Collectors.toList());

    // Each PO goes in with its own insert call, so three questions mean three INSERT statements,
    // not one multi-row statement.
    for (SecurityQuestionPO po : pos) {
      baseMapper.insert(po);
    }
  }

  @Override
  protected SecurityQuestionEntity toEntity(SecurityQuestionPO po) {
    if (po == null) {
      return null;
    }
    return SecurityQuestionEntity.builder()
        .id(po.getId())
        .userId(po.getUserId())
        .question(po.getQuestion())
        .answer(po.getAnswer())
        .sortOrder(po.getSortOrder())
        .createTime(po.getCreateTime())
        .updateTime(po.getUpdateTime())
        .build();
  }

  @Override
  protected SecurityQuestionPO toPo(SecurityQuestionEntity entity) {
    if (entity == null) {
      return null;
    }
    // createTime and updateTime are not copied, so the PO carries them as null.
    SecurityQuestionPO po = new SecurityQuestionPO();
    po.setId(entity.getId());
    po.setUserId(entity.getUserId());
    po.setQuestion(entity.getQuestion());
    po.setAnswer(entity.getAnswer());
    po.setSortOrder(entity.getSortOrder());
    return po;
  }
}
