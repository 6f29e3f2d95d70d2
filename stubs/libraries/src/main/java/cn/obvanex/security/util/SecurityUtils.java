package cn.obvanex.security.util;

import cn.obvanex.security.context.UserContext;
import cn.obvanex.security.entity.UserContextEntity;

/**
 * Stand-in for the sign-in service's client library (not served).
 */
public final class SecurityUtils {

    private SecurityUtils() {
    }

    /**
     * The current user's id, or null when the request names none.
     */
    public static Long getUserId() {
        UserContextEntity user = UserContext.get();
        return user == null ? null : Long.valueOf(user.getUserId());
    }
}
