package cn.obvanex.security.context;

import cn.obvanex.security.entity.UserContextEntity;

/**
 * Stand-in for the sign-in service's client library (not served). Holds the current request's user, set by UserContextFilter.
 */
public final class UserContext {

    private static final ThreadLocal<UserContextEntity> CURRENT = new ThreadLocal<>();

    private UserContext() {
    }

    public static UserContextEntity get() {
        return CURRENT.get();
    }

    public static void set(UserContextEntity user) {
        CURRENT.set(user);
    }

    public static void clear() {
        CURRENT.remove();
    }
}
