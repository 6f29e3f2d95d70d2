/*
 * Integration tests run the user and tag delegates against a live database, with the schema
 * rebuilt from the service's script before the tests. They check three query rules: a tag is
 * deleted only by its owner, an account lookup returns the username match over a phone match, and
 * an empty keyword pages over every user.
 */
package cn.obvanex.user.repository.repository;

import cn.structure.common.vo.ResPage;
import cn.obvanex.user.domain.entity.UserEntity;
import cn.obvanex.user.domain.entity.UserTagEntity;
import cn.obvanex.user.infra.configuration.UserBeanConfiguration;

import org.junit.jupiter.api.Test;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Import;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The delegates against the MariaDB of scripts/services.sh, with the schema and beans the service starts with.
 */
@SpringBootTest(properties = {
        "spring.datasource.url=jdbc:mariadb://localhost:3306/user_service",
        "spring.datasource.username=user_service",
        "spring.datasource.password=user_service",
        "spring.sql.init.mode=always",
        "spring.sql.init.schema-locations=file:../user-boot/src/main/resources/schema.sql"})
class RepositoryDelegateRulesTest {

    // Boots auto-configuration, scans the mappers and this package's components, and imports the
    // service's bean configuration, so the delegates are wired as the service wires them.
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @MapperScan("cn.obvanex.user.repository.mapper")
    @ComponentScan
    @Import(UserBeanConfiguration.class)
    static class Config {
    }

    @Autowired
    private UserMybatisPlusDelegate userDelegate;
    @Autowired
    private UserTagMybatisPlusDelegate tagDelegate;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void aTagIdOfAnotherUserDeletesNothing() {
        UserTagEntity tag = tagDelegate.save(UserTagEntity.create(1L, null, "owned"));

        // User 2 does not own the tag, so this delete must leave it in place; only the owner's
        // delete below removes it.
        tagDelegate.deleteByUserIdAndTagId(2L, tag.getId());
        assertThat(tagDelegate.findById(tag.getId())).isNotNull();

        tagDelegate.deleteByUserIdAndTagId(1L, tag.getId());
        assertThat(tagDelegate.findById(tag.getId())).isNull();
    }

    @Test
    void anAccountKeywordThatIsOneUsersNameAndAnothersPhoneFindsTheUsername() {
        // The nanoTime suffix keeps the keyword unique, because rows persist between runs; the
        // result is all digits and can serve as a phone value.
        String keyword = "1" + System.nanoTime();
        UserEntity named = userDelegate.save(UserEntity.builder().username(keyword).build());
        userDelegate.save(UserEntity.builder().username("other" + keyword).phone(keyword).build());

        assertThat(userDelegate.findByUsernameOrPhoneOrEmail(keyword).getId()).isEqualTo(named.getId());
    }

    @Test
    void aBlankKeywordPagesAllUsers() {
        userDelegate.save(UserEntity.builder().username("paged").nickName("paged").build());
        // Counted after the save, so the total is at least one and includes rows left by earlier
        // runs.
        long all = jdbc.queryForObject("SELECT COUNT(*) FROM t_user", Long.class);

        ResPage<UserEntity> page = userDelegate.queryPageByKeyword(1, 1, "");

        assertThat(page.getTotal()).isEqualTo(all);
        // Pages equal the total only because both paging arguments are 1: for example, 5 rows give
        // 5 pages of one record each.
        assertThat(page.getPages()).isEqualTo(all);
        assertThat(page.getRecords()).hasSize(1);
    }
}
