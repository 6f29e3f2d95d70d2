/*
 * Event raised for a newly registered user, carrying the username, nickname, phone and email.
 */
package cn.obvanex.user.domain.event;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 用户创建事件
 * 用户注册成功后触发
 * 继承 DomainEvent 基类
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class UserCreatedEvent extends DomainEvent {

    private String username;

    private String nickName;

    private String phone;

    private String email;

    /**
     * 创建用户创建事件
     */
    public static UserCreatedEvent of(Long userId, String username, String nickName, String phone, String email) {
        // The user id is not a field of this class; it is passed to create instead.
        UserCreatedEvent event = new UserCreatedEvent(username, nickName, phone, email);
        // Passes the event type user.created and the user id to the DomainEvent factory and
        // returns the event it gives back.
        return create(event, "user.created", userId);
    }
}
