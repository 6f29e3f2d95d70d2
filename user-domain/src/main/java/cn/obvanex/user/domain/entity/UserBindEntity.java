/*
 * Links a user to an account on an external platform by platform code and platform user id. bind
 * fills the link, and unbind clears both platform fields so isBound turns false while id and
 * userId remain.
 */
package cn.obvanex.user.domain.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserBindEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private String platformUserId;
    private String platformCode;

    /**
     * id stays null until setId is called.
     */
    public static UserBindEntity bind(Long userId, String platformCode, String platformUserId) {
        UserBindEntity bind = new UserBindEntity();
        bind.userId = userId;
        bind.platformCode = platformCode;
        bind.platformUserId = platformUserId;
        return bind;
    }

    public void setId(Long id) { this.id = id; }

    public void setUserId(Long userId) { this.userId = userId; }

    public void setPlatformUserId(String platformUserId) { this.platformUserId = platformUserId; }

    public void setPlatformCode(String platformCode) { this.platformCode = platformCode; }

    public void unbind() {
        this.platformCode = null;
        this.platformUserId = null;
    }

    /**
     * Bound only when both platform fields are non-null; an empty string still counts as bound.
     */
    public boolean isBound() { return this.platformCode != null && this.platformUserId != null; }
}
