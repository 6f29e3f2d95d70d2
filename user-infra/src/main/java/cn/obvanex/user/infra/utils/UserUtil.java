/*
 * Reads the user ID from the current UserContext entry and returns it as a Long, or null when no
 * context entry is present.
 */
package cn.obvanex.user.infra.utils;

import cn.obvanex.security.context.UserContext;
import cn.obvanex.security.entity.UserContextEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserUtil {

    private static final Logger log = LoggerFactory.getLogger(UserUtil.class);

    public static Long getCurrentUserId() {
        UserContextEntity userContextEntity = UserContext.get();
        if (userContextEntity != null) {
            String userId = userContextEntity.getUserId();
            // A null or non-numeric stored ID makes Long.parseLong throw NumberFormatException.
            return Long.parseLong(userId);
        }
        return null;
    }
}
