/*
 * Drives the account endpoints over HTTP, then checks the stored rows through JDBC and the domain
 * events the test listener recorded. A password is checked by matching it against the stored
 * bcrypt hash. Passwords a user sets are hashed as given. Passwords set through the admin and
 * open-api reset or change endpoints are hashed from their MD5 hex. Each test registers its own
 * users with random names and phones.
 */
package cn.obvanex.user;

import cn.hutool.crypto.digest.DigestUtil;
import cn.obvanex.user.domain.event.UserCancelledEvent;
import cn.obvanex.user.domain.event.UserCreatedEvent;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

import static org.assertj.core.api.Assertions.assertThat;

/** Registering, passwords, status changes, deleting and cancelling. */
class AccountApiTest extends ApiTestSupport {

    private final BCryptPasswordEncoder bcrypt = new BCryptPasswordEncoder();

    /**
     * Reads the password column straight from t_user, so the test sees the hash the service
     * actually stored.
     */
    private String storedPassword(long id) {
        return (String) user(id).get("password");
    }

    @Test
    void registerWithPhoneAndCode() {
        String username = unique("user");
        String phone = phone();

        long id = registerUser(username, "secret", phone);

        Map<String, Object> row = user(id);
        assertThat(row.get("username")).isEqualTo(username);
        assertThat(row.get("phone")).isEqualTo(phone);
        // The plain "secret" matches the stored hash, so registration bcrypts the password without
        // the MD5 step the admin endpoints use.
        assertThat(bcrypt.matches("secret", (String) row.get("password"))).isTrue();
        // Registering by phone leaves exactly one binding: platform "phone" with the phone number
        // as platform user id.
        assertThat(bindings(id)).containsExactly("phone:" + phone);
        assertThat(events.published).anySatisfy(event -> assertThat(event).isInstanceOfSatisfying(
                UserCreatedEvent.class, e -> assertThat(e.getAggregateId()).isEqualTo(id)));
    }

    @Test
    void userResetsOwnPasswordWithSmsCode() {
        String phone = phone();
        long id = registerUser(unique("user"), "secret", phone);
        // The code must be requested with type reset_password, since a register code sits under a
        // different Redis key.
        String code = smsCode("reset_password", phone);

        ok(HttpMethod.PUT, "/api/users/userResetPassword", null,
                Map.of("phone", phone, "code", code, "password", "renewed"));

        assertThat(bcrypt.matches("renewed", storedPassword(id))).isTrue();
    }

    @Test
    void adminResetsPasswords() {
        long id = registerUser();

        ok(HttpMethod.PUT, "/api/users/resetPassword", null, Map.of("userId", id, "password", "one"));
        // The admin reset, the admin change and the open-api reset each store bcrypt of the MD5
        // hex of the given password.
        assertThat(bcrypt.matches(DigestUtil.md5Hex("one"), storedPassword(id))).isTrue();
        ok(HttpMethod.PUT, "/api/users/changePassword", null, Map.of("userId", id, "password", "two"));
        assertThat(bcrypt.matches(DigestUtil.md5Hex("two"), storedPassword(id))).isTrue();
        ok(HttpMethod.PUT, "/open-api/user/resetPassword", null, Map.of("userId", id, "password", "three"));
        assertThat(bcrypt.matches(DigestUtil.md5Hex("three"), storedPassword(id))).isTrue();

        // An empty password makes the service pick a 12-character random one and return it as
        // data. It is stored MD5-then-bcrypt in the same way.
        String random = ok(HttpMethod.PUT, "/api/users/resetPassword", null, Map.of("userId", id, "password", ""))
                .asText();
        assertThat(random).hasSize(12);
        assertThat(bcrypt.matches(DigestUtil.md5Hex(random), storedPassword(id))).isTrue();
    }

    @Test
    void changeOwnPassword() {
        long id = registerUser();

        // The old password must match the "secret" that registerUser() sets, or the change would
        // fail.
        ok(HttpMethod.POST, "/api/users/changeCurrentPassword", id,
                Map.of("oldPassword", "secret", "newPassword", "changed"));

        assertThat(bcrypt.matches("changed", storedPassword(id))).isTrue();
    }

    @Test
    void adminChangesStatus() {
        long id = registerUser();

        ok(HttpMethod.PUT, "/api/users/lock/" + id, null, null);
        assertThat(user(id).get("unlocked")).isEqualTo(false);
        ok(HttpMethod.PUT, "/api/users/unlock/" + id, null, null);
        assertThat(user(id).get("unlocked")).isEqualTo(true);
        ok(HttpMethod.PUT, "/api/users/disable/" + id, null, null);
        assertThat(user(id).get("enabled")).isEqualTo(false);
        ok(HttpMethod.PUT, "/api/users/enable/" + id, null, null);
        assertThat(user(id).get("enabled")).isEqualTo(true);
        // The open-api enable and disable endpoints change the same enabled column as the admin
        // ones.
        ok(HttpMethod.PUT, "/open-api/user/disable/" + id, null, null);
        assertThat(user(id).get("enabled")).isEqualTo(false);
        ok(HttpMethod.PUT, "/open-api/user/enable/" + id, null, null);
        assertThat(user(id).get("enabled")).isEqualTo(true);
    }

    @Test
    void deleteUsers() {
        long first = registerUser();
        long second = registerUser();
        long third = registerUser();

        // Several ids go in one path segment, separated by commas. A count of zero shows that both
        // delete routes remove the rows outright.
        ok(HttpMethod.DELETE, "/api/users/" + first + "," + second, null, null);
        ok(HttpMethod.DELETE, "/open-api/user/" + third, null, null);

        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM t_user WHERE id IN (?, ?, ?)", Long.class,
                first, second, third)).isZero();
    }

    @Test
    void cancelOwnAccount() {
        long id = registerUser();

        ok(HttpMethod.DELETE, "/api/users/cancel", id, null);

        // Cancelling keeps the row, marked deleted and disabled, and publishes a
        // UserCancelledEvent whose user id and aggregate id are the user and whose type is
        // "user.cancelled".
        assertThat(user(id)).containsEntry("deleted", true).containsEntry("enabled", false);
        assertThat(events.published).anySatisfy(event -> assertThat(event)
                .isInstanceOfSatisfying(UserCancelledEvent.class, e -> assertThat(e).returns(id, UserCancelledEvent::getUserId)
                        .returns(id, UserCancelledEvent::getAggregateId)
                        .returns("user.cancelled", UserCancelledEvent::getEventType)));
    }
}
