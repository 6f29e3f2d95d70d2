package cn.obvanex.security.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Stand-in for the sign-in service's client library (not served). The user a request acts for.
 */
@Data
@AllArgsConstructor
public class UserContextEntity {
    private String userId;
}
