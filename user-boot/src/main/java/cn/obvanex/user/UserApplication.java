/*
 * Starts the user service as a Spring Boot application and scans cn.obvanex.user.repository.mapper
 * for MyBatis mapper interfaces.
 */
package cn.obvanex.user;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 用户服务启动类
 */
@SpringBootApplication
@MapperScan("cn.obvanex.user.repository.mapper")
public class UserApplication {

    public static void main(String[] args) {
        SpringApplication.run(UserApplication.class, args);
    }
}
