/*
 * Builds the thread pool that runs message-sending work asynchronously. @EnableAsync turns on
 * Spring's async support, and the pool is registered under the bean name messageExecutor so
 * callers can pick it by that name. Core size, max size, queue capacity and keep-alive come from
 * the injected UserProperties under async.message. The thread name prefix, rejection policy and
 * shutdown wait are fixed here.
 */
package cn.obvanex.user.infra.configuration;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 异步线程池配置类 - 基础设施层
 *
 * <p>职责：提供异步任务执行所需的线程池 Bean</p>
 * <p>说明：</p>
 * <ul>
 *   <li>messageExecutor - 消息异步发送线程池</li>
 * </ul>
 */
@Configuration
@EnableAsync
public class AsyncConfiguration {

    private static final Logger log = LoggerFactory.getLogger(AsyncConfiguration.class);

    /**
     * Supplies the pool sizing; the values are copied into the executor once, when the bean method
     * runs, so later property changes do not resize the pool.
     */
    private final UserProperties userProperties;

    public AsyncConfiguration(UserProperties userProperties) {
        this.userProperties = userProperties;
    }

    /**
     * 消息异步发送专用线程池
     *
     * <p>配置说明：</p>
     * <ul>
     *   <li>CorePoolSize - 核心线程数</li>
     *   <li>MaxPoolSize - 最大线程数</li>
     *   <li>QueueCapacity - 队列容量</li>
     *   <li>KeepAliveSeconds - 线程存活时间（秒）</li>
     *   <li>ThreadNamePrefix - 线程名前缀</li>
     *   <li>RejectedExecutionHandler - 拒绝策略：CallerRunsPolicy，任务回退给调用者执行</li>
     *   <li>WaitForTasksToCompleteOnShutdown - 等待任务完成后关机</li>
     *   <li>AwaitTerminationSeconds - 最大等待时间 60 秒</li>
     * </ul>
     *
     * @return 消息异步执行线程池
     */
    @Bean("messageExecutor")
    public Executor messageExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(userProperties.getAsync().getMessage().getCorePoolSize());
        executor.setMaxPoolSize(userProperties.getAsync().getMessage().getMaxPoolSize());
        executor.setQueueCapacity(userProperties.getAsync().getMessage().getQueueCapacity());
        executor.setKeepAliveSeconds(userProperties.getAsync().getMessage().getKeepAliveSeconds());
        executor.setThreadNamePrefix("message-executor-");
        // Spring fills core threads first, then the queue, then extra threads up to the max; once
        // all are busy, CallerRunsPolicy runs the task on the submitting thread. For example, with
        // core 2, queue 100 and max 4, the 105th concurrent task runs in the caller.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        // On context shutdown, queued and running tasks may finish, for up to 60 seconds, instead
        // of being dropped.
        executor.setWaitForTasksToCompleteOnShutdown(true);
        executor.setAwaitTerminationSeconds(60);
        executor.initialize();

        log.info("初始化消息异步线程池: corePoolSize={}, maxPoolSize={}, queueCapacity={}, keepAliveSeconds={}",
                executor.getCorePoolSize(), executor.getMaxPoolSize(), 
                executor.getQueueCapacity(), executor.getKeepAliveSeconds());
        return executor;
    }
}
