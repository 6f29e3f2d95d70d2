/*
 * Event recording a user's status transition, with the previous and new status held as plain
 * strings.
 */
package cn.obvanex.user.domain.event;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 用户状态变更事件
 * 当用户状态发生变化时触发
 * 继承 DomainEvent 基类
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class UserStatusChangedEvent extends DomainEvent {

    /**
     * 原状态
     */
    private String previousStatus;

    /**
     * 新状态
     */
    private String newStatus;

    /**
     * 创建用户状态变更事件
     */
    public static UserStatusChangedEvent of(Long userId, String previousStatus, String newStatus) {
        UserStatusChangedEvent event = new UserStatusChangedEvent();
        event.setPreviousStatus(previousStatus);
        event.setNewStatus(newStatus);
        // create() stamps type "user.status.changed" and uses the user id as aggregate id, the
        // same keying UserCancelledEvent uses.
        return create(event, "user.status.changed", userId);
    }
}
