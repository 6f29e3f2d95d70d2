/*
 * Checks error responses. Each failure is matched on both the code and the message of a
 * UserExceptionEnum, read from a normal JSON body. The common exception handler turns a thrown
 * business error into such a fail body.
 */
package cn.obvanex.user;

import cn.obvanex.user.common.enums.UserExceptionEnum;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import static org.assertj.core.api.Assertions.assertThat;

/** The error paths of the controllers in user-controller, and how a service's error reaches the caller. */
class ControllerRulesTest extends ApiTestSupport {

    private static void assertFail(JsonNode result, UserExceptionEnum expected) {
        assertThat(result.get("code").asText()).as(result.toString()).isEqualTo(expected.getCode());
        assertThat(result.get("message").asText()).isEqualTo(expected.getMessage());
    }

    @Test
    void wrongCodeRegistersNobody() {
        String username = unique("user");
        String phone = phone();
        String code = smsCode("register", phone);

        // The code sent is chosen to differ from the stored one, and a row count of zero shows no
        // user was written.
        assertFail(call(HttpMethod.POST, "/api/users/register", null, Map.of("username", username,
                "password", "p", "phone", phone, "code", code.equals("000000") ? "111111" : "000000")),
                UserExceptionEnum.CODE_ERROR);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM t_user WHERE username = ?", Long.class, username))
                .isZero();
    }

    @Test
    void resetWithCodeForAPhoneOfNoUserIsNotAUser() {
        String phone = phone();
        // A valid reset code is not enough; the phone must also belong to a user.
        String code = smsCode("reset_password", phone);

        assertFail(call(HttpMethod.PUT, "/api/users/userResetPassword", null,
                Map.of("phone", phone, "code", code, "password", "p")), UserExceptionEnum.NOT_USER_ERROR);
    }

    @Test
    void serviceErrorsReachTheCallerAsFailBodies() {
        // With no X-User-Id header, "current" has no user to load. The phone lookup answers "-1",
        // the code of a CommonException built with no arguments, rather than a UserExceptionEnum
        // code.
        assertFail(call(HttpMethod.GET, "/api/users/get/1", null, null), UserExceptionEnum.NOT_USER_ERROR);
        assertFail(call(HttpMethod.GET, "/api/users/current", null, null), UserExceptionEnum.NOT_USER_ERROR);
        assertThat(call(HttpMethod.GET, "/open-api/user/getUserByPhone?phone=1", null, null).get("code").asText())
                .isEqualTo("-1");
    }

    @Test
    void signInByUsernameChecksStatus() {
        String username = unique("user");
        long id = registerUser(username, "secret", phone());
        // Signing in by username checks the lock flag, so a locked user gets USER_LOCK_ERROR
        // instead of its record.
        ok(HttpMethod.PUT, "/api/users/lock/" + id, null, null);

        assertFail(call(HttpMethod.GET, "/open-api/user/getUserByUsername?username=" + username, null, null),
                UserExceptionEnum.USER_LOCK_ERROR);
    }
}
