/*
 * Event raised after an account is cancelled, carrying the user id and username; the private
 * constructor means instances come only from of(), which goes through create() with type
 * "user.cancelled" and the user id as aggregate id.
 */
package cn.obvanex.user.domain.event;

import lombok.Getter;

import java.time.LocalDateTime;

/**
 * 用户注销事件
 *
 * <p>领域事件，用户账号注销后触发。
 * 不可变、立即创建模式，继承 DomainEvent 基类。</p>
 */
public class UserCancelledEvent extends DomainEvent {

    @Getter
    private final Long userId;
    @Getter
    private final String username;
    @Getter
    private final LocalDateTime occurredTime;

    private UserCancelledEvent(Long userId, String username) {
        this.userId = userId;
        this.username = username;
        this.occurredTime = LocalDateTime.now();
    }

    public static UserCancelledEvent of(Long userId, String username) {
        return create(new UserCancelledEvent(userId, username), "user.cancelled", userId);
    }
}
