/*
 * Base for domain events: an id, a dotted type string, the aggregate id and a timestamp, which
 * subclass factories fill by passing their new instance through create().
 */
package cn.obvanex.user.domain.event;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.time.LocalDateTime;
import java.util.UUID;

/**
 * 领域事件基类
 * 提供领域事件的通用属性和创建方法
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public abstract class DomainEvent {

    /**
     * 事件ID
     */
    private String eventId;

    /**
     * 事件类型
     */
    private String eventType;

    /**
     * 聚合根ID
     */
    private Long aggregateId;

    /**
     * 事件发生时间
     */
    private LocalDateTime occurredAt;

    /**
     * 创建事件（通用方法）
     */
    protected static <T extends DomainEvent> T create(T event, String eventType, Long aggregateId) {
        // Mutates and returns the same instance; every call draws a new random UUID and reads the
        // current local time.
        event.setEventId(UUID.randomUUID().toString());
        event.setEventType(eventType);
        event.setAggregateId(aggregateId);
        event.setOccurredAt(LocalDateTime.now());
        return event;
    }
}
