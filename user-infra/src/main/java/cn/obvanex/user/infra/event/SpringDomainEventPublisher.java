/*
 * Adapts the domain layer's DomainEventPublisher port to Spring's ApplicationEventPublisher. It
 * logs the event type, aggregate id and event id, hands the event to Spring, then logs again.
 */
package cn.obvanex.user.infra.event;

import cn.obvanex.user.domain.event.DomainEvent;
import cn.obvanex.user.domain.event.DomainEventPublisher;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

/**
 * 领域事件发布器 Spring 实现
 *
 * <p>职责：将领域事件通过 Spring 事件机制发布</p>
 * <p>说明：</p>
 * <ul>
 *   <li>封装 Spring 事件发布细节</li>
 * </ul>
 */
@Component
@AllArgsConstructor
public class SpringDomainEventPublisher implements DomainEventPublisher {

    private static final Logger log = LoggerFactory.getLogger(SpringDomainEventPublisher.class);

    private final ApplicationEventPublisher applicationEventPublisher;

    /**
     * 发布领域事件
     *
     * <p>说明：</p>
     * <ul>
     *   <li>将领域事件发布到 Spring 事件总线</li>
     * </ul>
     *
     * @param event 领域事件
     */
    @Override
    public void publish(DomainEvent event) {
        log.info("发布领域事件: eventType={}, aggregateId={}, eventId={}",
                event.getEventType(), event.getAggregateId(), event.getEventId());
        // The event is passed as a plain object, so Spring wraps it in a PayloadApplicationEvent
        // and listeners can declare the DomainEvent type directly.
        applicationEventPublisher.publishEvent(event);
        // Reached only if publishEvent returns without throwing.
        log.info("领域事件发布成功: eventType={}", event.getEventType());
    }
}
