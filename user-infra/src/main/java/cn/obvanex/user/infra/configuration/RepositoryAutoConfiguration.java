package cn.obvanex.user.infra.configuration;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.ComponentScan;

/**
 * 仓储自动配置
 */
@AutoConfiguration
@ComponentScan(basePackages = "cn.obvanex.user.infra.repository")
public class RepositoryAutoConfiguration {
    
}
