/*
 * Converts user tag rows between the persistence object and the domain entity, and adds
 * user-scoped lookup and delete operations to the generic MyBatis-Plus repository delegate. The
 * lookup turns each selected row into an entity through toEntity. The deletes build lambda
 * condition wrappers, run them through the inherited baseMapper and log how many rows were
 * affected.
 */
package cn.obvanex.user.repository.repository;

import cn.structure.infra.annotations.WriteDelegate;
import cn.structure.infra.mybatis.plus.repository.MybatisPlusRepositoryDelegate;
import cn.obvanex.user.domain.entity.UserTagEntity;
import cn.obvanex.user.infra.repository.delegate.UserTagRepositoryDelegate;
import cn.obvanex.user.repository.po.UserTagPO;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@WriteDelegate
public class UserTagMybatisPlusDelegate
        extends MybatisPlusRepositoryDelegate<UserTagEntity, UserTagPO, Long>
        implements UserTagRepositoryDelegate {

    private static final Logger log = LoggerFactory.getLogger(UserTagMybatisPlusDelegate.class);

    @Override
    protected UserTagEntity toEntity(UserTagPO po) {
        // A null row yields null instead of failing on the getter calls.
        if (po == null) {
            return null;
        }
        return UserTagEntity.builder()
                .id(po.getId())
                .userId(po.getUserId())
                .tagCode(po.getTagCode())
                .tagName(po.getTagName())
                .deleted(po.getDeleted())
                .createTime(po.getCreateTime())
                .createBy(po.getCreateBy())
                .build();
    }

    @Override
    protected UserTagPO toPo(UserTagEntity entity) {
        if (entity == null) {
            return null;
        }
        // Copies the same seven fields as toEntity, so a field added to only one converter is lost
        // on a round trip.
        UserTagPO po = new UserTagPO();
        po.setId(entity.getId());
        po.setUserId(entity.getUserId());
        po.setTagCode(entity.getTagCode());
        po.setTagName(entity.getTagName());
        po.setDeleted(entity.getDeleted());
        po.setCreateTime(entity.getCreateTime());
        po.setCreateBy(entity.getCreateBy());
        return po;
    }

    public List<UserTagEntity> findByUserId(Long userId) {
        log.debug("根据用户ID查询标签列表: userId={}", userId);
        // Selects every row whose userId equals the argument; when nothing matches, the result is
        // an empty list.
        List<UserTagPO> userTags = baseMapper.selectList(
                Wrappers.<UserTagPO>lambdaQuery()
                        .eq(UserTagPO::getUserId, userId));
        log.debug("查询结果: tagCount={}", userTags.size());
        // Stream.toList returns an unmodifiable list, so callers cannot add to the result.
        return userTags.stream().map(this::toEntity).toList();
    }

    public void deleteByUserId(Long userId) {
        log.debug("根据用户ID删除所有标签: userId={}", userId);
        int deleted = baseMapper.delete(
                Wrappers.<UserTagPO>lambdaQuery()
                        .eq(UserTagPO::getUserId, userId));
        log.debug("删除完成: deletedCount={}", deleted);
    }

    public void deleteByUserIdAndTagId(Long userId, Long tagId) {
        log.debug("根据用户ID和标签ID删除标签: userId={}, tagId={}", userId, tagId);
        // The two conditions are ANDed, so a tag id that belongs to another user deletes nothing.
        int deleted = baseMapper.delete(
                Wrappers.<UserTagPO>lambdaQuery()
                        .eq(UserTagPO::getUserId, userId)
                        .eq(UserTagPO::getId, tagId));
        log.debug("删除完成: deletedCount={}", deleted);
    }
}
