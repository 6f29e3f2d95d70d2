/*
 * Names the combinations of the three account flags (unexpired, enabled, unlocked) a user can
 * hold; of() maps a flag triple back to a named status by scanning in declaration order.
 */
package cn.obvanex.user.domain.enums;

/**
 * 用户状态枚举
 * 用于表示用户的可用状态组合
 */
public enum UserStatus {

    /**
     * 正常状态：未过期、未禁用、未锁定
     */
    NORMAL(true, true, true),

    /**
     * 禁用状态
     */
    DISABLED(true, false, true),

    /**
     * 锁定状态
     */
    LOCKED(true, true, false),

    /**
     * 过期状态
     */
    EXPIRED(false, true, true),

    /**
     * 已注销/删除
     */
    DELETED(true, false, true);

    private final boolean unexpired;
    private final boolean enabled;
    private final boolean unlocked;

    UserStatus(boolean unexpired, boolean enabled, boolean unlocked) {
        this.unexpired = unexpired;
        this.enabled = enabled;
        this.unlocked = unlocked;
    }

    public boolean isNormal() {
        return this == NORMAL;
    }

    public boolean isUnexpired() {
        return unexpired;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    /**
     * 根据三个标志获取状态枚举
     */
    public static UserStatus of(boolean unexpired, boolean enabled, boolean unlocked) {
        // The first match in declaration order wins, and DELETED has the same flags as DISABLED,
        // so (true, false, true) resolves to DISABLED.
        for (UserStatus status : values()) {
            if (status.unexpired == unexpired
                    && status.enabled == enabled
                    && status.unlocked == unlocked) {
                return status;
            }
        }
        // Triples with no matching constant, such as (false, false, true), fall back to DISABLED.
        return DISABLED;
    }
}
