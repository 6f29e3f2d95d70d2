/*
 * Declares beans shared across the user module: a BCrypt password encoder, a hutool Snowflake id
 * generator, a string-only Redis template for cached codes, a JSON converter for RabbitMQ
 * messages, and the MyBatis-Plus pagination interceptor.
 */
package cn.obvanex.user.infra.configuration;

import cn.hutool.core.lang.Snowflake;
import cn.hutool.core.util.IdUtil;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.amqp.support.converter.MessageConverter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

/**
 * 用户模块所需的基础 Bean
 */
@Configuration
public class UserBeanConfiguration {

    @Bean
    public BCryptPasswordEncoder passwordEncoder() {
        // Uses the default cost; the hashes it produces start with $2a$, as the lookup test
        // checks.
        return new BCryptPasswordEncoder();
    }

    @Bean
    public Snowflake snowflake() {
        return IdUtil.getSnowflake();
    }

    /**
     * 验证码缓存：按名称与按类型注入的都是这一个字符串模板，键和值均为明文字符串
     */
    @Bean
    public StringRedisTemplate redisTemplate(RedisConnectionFactory redisConnectionFactory) {
        // Keys and values are stored as plain strings, so the tests can read a code with
        // opsForValue().get(key).
        return new StringRedisTemplate(redisConnectionFactory);
    }

    /**
     * 消息以 JSON 发送给消息服务
     */
    @Bean
    public MessageConverter messageConverter() {
        // The converter adds a type header to each message by default; receivers use that header
        // to rebuild a MessageContext.
        return new Jackson2JsonMessageConverter();
    }

    /**
     * 分页插件，用户列表分页与计数依赖它
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // Uses the MariaDB dialect for LIMIT. For example, page 2 with size 2 becomes offset 2,
        // limit 2, and a separate count query supplies total and pages.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MARIADB));
        return interceptor;
    }
}
