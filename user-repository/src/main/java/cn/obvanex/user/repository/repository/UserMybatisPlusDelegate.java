/*
 * Reads, counts, pages and deletes UserPO rows and maps them to UserEntity through the overridden
 * toEntity and toPo hooks, which copy every field both ways, including password and timestamps.
 * Single lookups by username, phone or email return null when no row matches, because toEntity
 * turns a null row into null. The count methods report how many rows hold a value, and
 * countByUsernameAndNeId leaves one id out so a row is not counted against itself. Paging wraps a
 * MyBatis-Plus Page and copies its figures into a ResPage.
 */
package cn.obvanex.user.repository.repository;

import cn.structure.common.vo.ResPage;
import cn.structure.infra.mybatis.plus.repository.MybatisPlusRepositoryDelegate;
import cn.obvanex.user.domain.entity.UserEntity;
import cn.obvanex.user.infra.repository.delegate.UserRepositoryDelegate;
import cn.obvanex.user.repository.po.UserPO;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class UserMybatisPlusDelegate
    extends MybatisPlusRepositoryDelegate<UserEntity, UserPO, Long>
    implements UserRepositoryDelegate {

  private static final Logger log = LoggerFactory.getLogger(UserMybatisPlusDelegate.class);

  @Override
  protected UserEntity toEntity(UserPO po) {
    if (po == null) {
      return null;
    }
    return UserEntity.builder()
        .id(po.getId())
        .username(po.getUsername())
        .nickName(po.getNickName())
        .avatar(po.getAvatar())
        .intro(po.getIntro())
        .sex(po.getSex())
        .phone(po.getPhone())
        .email(po.getEmail())
        .password(po.getPassword())
        .unexpired(po.getUnexpired())
        .enabled(po.getEnabled())
        .unlocked(po.getUnlocked())
        .deleted(po.getDeleted())
        .createType(po.getCreateType())
        .expireTime(po.getExpireTime())
        .createTime(po.getCreateTime())
        .updateTime(po.getUpdateTime())
        .build();
  }

  @Override
  protected UserPO toPo(UserEntity entity) {
    if (entity == null) {
      return null;
    }
    // Every column including password, createTime and updateTime is copied, so the PO carries the
    // entity's values exactly as given.
    UserPO po = new UserPO();
    po.setId(entity.getId());
    po.setUsername(entity.getUsername());
    po.setNickName(entity.getNickName());
    po.setAvatar(entity.getAvatar());
    po.setIntro(entity.getIntro());
    po.setSex(entity.getSex());
    po.setPhone(entity.getPhone());
    po.setEmail(entity.getEmail());
    po.setPassword(entity.getPassword());
    po.setUnexpired(entity.getUnexpired());
    po.setEnabled(entity.getEnabled());
    po.setUnlocked(entity.getUnlocked());
    po.setDeleted(entity.getDeleted());
    po.setCreateType(entity.getCreateType());
    po.setExpireTime(entity.getExpireTime());
    po.setCreateTime(entity.getCreateTime());
    po.setUpdateTime(entity.getUpdateTime());
    return po;
  }

  public long countByUsername(String username) {
    log.debug("根据用户名统计用户数量: username={}", username);
    return baseMapper.selectCount(
        Wrappers.<UserPO>lambdaQuery()
            .eq(UserPO::getUsername, username));
  }

  /**
   * Counts rows with that username other than the one with id excludeId, e.g. user 7 keeping the
   * name alice gives 0 if no other row has it; excludeId must not be null, since id <> NULL is
   * never true in SQL and the count would always be 0.
   */
  public long countByUsernameAndNeId(String username, Long excludeId) {
    log.debug("根据用户名统计用户数量(排除ID): username={}, excludeId={}", username, excludeId);
    return baseMapper.selectCount(
        Wrappers.<UserPO>lambdaQuery()
            .eq(UserPO::getUsername, username)
            .ne(UserPO::getId, excludeId));
  }

  /**
   * Counts rows whose phone equals the given value exactly; no formatting is applied, so spaces or
   * a country prefix make a different value.
   */
  public long countByPhone(String phone) {
    log.debug("根据手机号统计用户数量: phone={}", phone);
    return baseMapper.selectCount(
        Wrappers.<UserPO>lambdaQuery()
            .eq(UserPO::getPhone, phone));
  }

  /**
   * selectOne fails if more than one row has the username, and a missing row yields null through
   * toEntity.
   */
  public UserEntity findByUsername(String username) {
    log.debug("根据用户名查询用户: username={}", username);
    UserPO user = baseMapper.selectOne(
        Wrappers.<UserPO>lambdaQuery()
            .eq(UserPO::getUsername, username));
    log.debug("查询结果: user={}", user);
    return toEntity(user);
  }

  /**
   * selectOne fails if more than one row has the phone; no match yields null.
   */
  public UserEntity findByPhone(String phone) {
    log.debug("根据手机号查询用户: phone={}", phone);
    UserPO user = baseMapper.selectOne(
        Wrappers.<UserPO>lambdaQuery()
            .eq(UserPO::getPhone, phone));
    log.debug("查询结果: user={}", user);
    return toEntity(user);
  }

  /**
   * selectOne fails if more than one row has the email; no match yields null.
   */
  public UserEntity findByEmail(String email) {
    log.debug("根据邮箱查询用户: email={}", email);
    UserPO user = baseMapper.selectOne(
        Wrappers.<UserPO>lambdaQuery()
            .eq(UserPO::getEmail, email));
    log.debug("查询结果: user={}", user);
    return toEntity(user);
  }

  /**
   * The and() wraps the three ORs in parentheses, so a keyword matches username, phone or email.
   * If the keyword hits two different users, for example one user's username equal to another's
   * phone, the user whose username it is wins.
   */
  public UserEntity findByUsernameOrPhoneOrEmail(String keyword) {
    log.debug("根据用户名/手机号/邮箱查询用户: keyword={}", keyword);
    List<UserPO> users = baseMapper.selectList(
        Wrappers.<UserPO>lambdaQuery()
            .and(wrapper -> wrapper.eq(UserPO::getUsername, keyword)
                .or()
                .eq(UserPO::getPhone, keyword)
                .or()
                .eq(UserPO::getEmail, keyword)));
    // With no username match the first row in result order is taken, and the query sets no order;
    // a null keyword matches no row, so the list is empty and null is returned without the filter
    // ever calling keyword.equals.
    UserPO user = users.stream().filter(po -> keyword.equals(po.getUsername())).findFirst()
        .orElse(users.isEmpty() ? null : users.get(0));
    log.debug("查询结果: user={}", user);
    return toEntity(user);
  }

  /**
   * ids must not be null since its size is logged first; rows come back in database order, not the
   * order of ids, missing ids are simply absent and a repeated id still yields one row; the list
   * from toList() is unmodifiable.
   */
  public List<UserEntity> queryByUserIds(List<Long> ids) {
    log.debug("根据用户ID列表批量查询: idCount={}", ids.size());
    List<UserPO> users = baseMapper.selectList(
        Wrappers.<UserPO>lambdaQuery()
            .in(UserPO::getId, ids));
    log.debug("查询结果: userCount={}", users.size());
    return users.stream().map(this::toEntity).toList();
  }

  /**
   * Deletes all rows whose id is in ids in one statement; the affected count is only logged, not
   * returned, so callers cannot tell whether any id was missing.
   */
  public void removeByUserIds(List<Long> ids) {
    log.debug("根据用户ID列表批量删除: idCount={}", ids.size());
    int deleted = baseMapper.delete(
        Wrappers.<UserPO>lambdaQuery()
            .in(UserPO::getId, ids));
    log.debug("批量删除完成: deletedCount={}", deleted);
  }

  /**
   * page is the 1-based current page; e.g. 45 matching users with pageSize 20 give pages 3, and
   * the last page holds 5 records.
   */
  public ResPage<UserEntity> queryPageByKeyword(long page, long pageSize, String keywords) {
    log.debug("分页查询用户列表: page={}, pageSize={}, keywords={}", page, pageSize, keywords);
    Page<UserPO> pageParam = new Page<>(page, pageSize);
    // count query runs unoptimized
    pageParam.setOptimizeCountSql(false);
    // A blank or null keywords skips the LIKE condition and pages over all users; a null keywords
    // still builds the string %null%, but it is never used because the condition is false.
    IPage<UserPO> result = baseMapper.selectPage(
        pageParam,
        Wrappers.<UserPO>lambdaQuery()
            .like(StringUtils.isNotBlank(keywords), UserPO::getNickName, "%" + keywords + "%"));
    ResPage<UserEntity> resPage = new ResPage<>();
    resPage.setCurrent(result.getCurrent());
    resPage.setPages(result.getPages());
    resPage.setSize(result.getSize());
    resPage.setTotal(result.getTotal());
    // Records are converted through the inherited toEntityList, while current, pages, size and
    // total are copied as MyBatis-Plus returned them.
    resPage.setRecords(this.toEntityList(result.getRecords()));
    log.debug("查询结果: total={}, records={}", result.getTotal(), result.getRecords().size());
    return resPage;
  }
}
