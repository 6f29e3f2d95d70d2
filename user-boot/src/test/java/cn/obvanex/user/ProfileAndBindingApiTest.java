/*
 * Exercises the profile, contact binding, security phone, security question and tag endpoints as a
 * registered user named in X-User-Id. Where a code is needed, a test either reads the code the
 * service stored in Redis or writes one itself under the key the service checks. Results are then
 * asserted on rows of t_user, t_user_bind, t_security_phone and t_security_question, or on the
 * returned data.
 */
package cn.obvanex.user;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

import static org.assertj.core.api.Assertions.assertThat;

/** Profile, bindings, security phone and questions, tags. */
class ProfileAndBindingApiTest extends ApiTestSupport {

    @Test
    void changeOwnProfile() {
        long id = registerUser();

        // The profile change accepts phone and email without any code and writes them straight
        // into the user's columns.
        ok(HttpMethod.PUT, "/api/users/changeCurrent", id, Map.of("nickname", "Nick", "avatar", "b.png",
                "sex", "F", "intro", "hello", "phone", "13000000000", "email", "n@example.com"));

        assertThat(user(id)).containsEntry("nick_name", "Nick").containsEntry("avatar", "b.png")
                .containsEntry("sex", "F").containsEntry("intro", "hello")
                .containsEntry("phone", "13000000000").containsEntry("email", "n@example.com");
    }

    /** Phone bind codes come from the dev profile's default code; prod has no SMS template for them. */
    @Test
    void bindAndUnbindPhone() {
        long id = registerUser();
        String phone = phone();
        // Any code works as long as it sits under "phone:bind:" plus the phone.
        redis.opsForValue().set("phone:bind:" + phone, "246810");

        ok(HttpMethod.POST, "/api/users/bindPhone", id, Map.of("phone", phone, "code", "246810"));
        assertThat(user(id).get("phone")).isEqualTo(phone);
        assertThat(bindings(id)).contains("phone:" + phone);
        // A successful bind deletes the code, so it cannot be used twice.
        assertThat(redis.hasKey("phone:bind:" + phone)).isFalse();

        ok(HttpMethod.POST, "/api/users/unbindPhone", id, null);
        // Unbinding clears both the user's phone column and the phone binding row.
        assertThat(user(id).get("phone")).isNull();
        assertThat(bindings(id)).noneMatch(binding -> binding.startsWith("phone:"));
    }

    @Test
    void bindAndUnbindEmail() {
        long id = registerUser();
        String email = unique("mail") + "@example.com";
        // The email bind code is requested through the API, with no user header, and read back
        // from its "email:bind:" key.
        ok(HttpMethod.POST, "/api/users/sendEmailCode", null, Map.of("email", email, "codeType", "bind"));
        String code = redis.opsForValue().get("email:bind:" + email);

        ok(HttpMethod.POST, "/api/users/bindEmail", id, Map.of("email", email, "code", code));
        assertThat(user(id).get("email")).isEqualTo(email);
        assertThat(bindings(id)).contains("email:" + email);

        ok(HttpMethod.POST, "/api/users/unbindEmail", id, null);
        assertThat(user(id).get("email")).isNull();
        assertThat(bindings(id)).noneMatch(binding -> binding.startsWith("email:"));
    }

    @Test
    void setSecurityPhone() {
        long id = registerUser();
        // Both passes reuse the "phone:bind:" key, and each expects exactly one row holding the
        // latest phone, so a second security phone replaces the first.
        for (String phone : new String[] {phone(), phone()}) {
            redis.opsForValue().set("phone:bind:" + phone, "135790");
            ok(HttpMethod.POST, "/api/users/securityPhone", id, Map.of("phone", phone, "code", "135790"));

            assertThat(jdbc.queryForList("SELECT phone FROM t_security_phone WHERE user_id = ?", String.class, id))
                    .containsExactly(phone);
        }
    }

    @Test
    void listBindingsAndUnbindPlatform() {
        long id = registerUser();
        // The user id travels in the body rather than the header, so this binding is made with no
        // current user.
        ok(HttpMethod.POST, "/api/users/bindingPlatformUser", null,
                Map.of("userId", id, "platformTypeCode", "wechat", "platformUserId", "wx-" + id));

        JsonNode binds = ok(HttpMethod.GET, "/api/users/binds", id, null);
        // Bindings are listed with display names: "手机号" for the phone bound at registration and
        // "微信" for the wechat binding.
        assertThat(binds.findValuesAsText("platformName")).containsExactlyInAnyOrder("手机号", "微信");

        // Unbinding by platform code removes only that platform, leaving the registration's phone
        // binding.
        ok(HttpMethod.DELETE, "/api/users/unbind/wechat", id, null);
        assertThat(ok(HttpMethod.GET, "/api/users/binds", id, null).findValuesAsText("platformCode"))
                .containsExactly("phone");
    }

    @Test
    void bindPlatformUser() {
        long id = registerUser();

        ok(HttpMethod.POST, "/api/users/bindingPlatformUser", null,
                Map.of("userId", id, "platformTypeCode", "github", "platformUserId", "gh-" + id));

        assertThat(bindings(id)).contains("github:gh-" + id);
    }

    @Test
    void replaceAndReadSecurityQuestions() {
        long id = registerUser();
        ok(HttpMethod.PUT, "/api/users/securityQuestions", id, List.of(
                Map.of("question", "old?", "answer", "x", "sortOrder", 1)));

        // A second PUT replaces the whole set, so "old?" is gone. Questions return in sortOrder
        // rather than request order, with null answers. The stored answers are bcrypt hashes of
        // the plain text.
        ok(HttpMethod.PUT, "/api/users/securityQuestions", id, List.of(
                Map.of("question", "second?", "answer", "b", "sortOrder", 2),
                Map.of("question", "first?", "answer", "a", "sortOrder", 1)));

        JsonNode questions = ok(HttpMethod.GET, "/api/users/securityQuestions", id, null);
        assertThat(questions.findValuesAsText("question")).containsExactly("first?", "second?");
        assertThat(questions.findValues("answer")).allMatch(JsonNode::isNull);
        BCryptPasswordEncoder bcrypt = new BCryptPasswordEncoder();
        assertThat(jdbc.queryForList("SELECT answer FROM t_security_question WHERE user_id = ? ORDER BY sort_order",
                String.class, id)).satisfiesExactly(answer -> assertThat(bcrypt.matches("a", answer)).isTrue(),
                answer -> assertThat(bcrypt.matches("b", answer)).isTrue());
    }

    @Test
    void addListAndDeleteTags() {
        long id = registerUser();

        // Adding returns the new tag's id as data. The list is read for the user in the header,
        // and deleting that id leaves it empty.
        long tagId = ok(HttpMethod.POST, "/api/user-tags/", id, Map.of("tag", "vip")).asLong();
        JsonNode tags = ok(HttpMethod.GET, "/api/user-tags/get", id, null);
        assertThat(tags.get(0).get("id").asLong()).isEqualTo(tagId);
        assertThat(tags.findValuesAsText("tag")).containsExactly("vip");

        ok(HttpMethod.DELETE, "/api/user-tags/" + tagId, id, null);
        assertThat(ok(HttpMethod.GET, "/api/user-tags/get", id, null).size()).isZero();
    }
}
