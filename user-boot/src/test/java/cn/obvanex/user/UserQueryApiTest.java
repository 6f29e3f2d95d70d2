/*
 * Tests the user service's read and lookup endpoints over HTTP. Each test first creates fresh
 * users, either through registerUser from the base class or through the platform registration
 * endpoint, and uses unique names so tests do not see each other's rows. It then reads those users
 * back through the /api and /open-api paths and checks the returned JSON. Calls to ok return the
 * parsed response body as a JsonNode, and registration returns the new user's id as that body.
 */
package cn.obvanex.user;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import static org.assertj.core.api.Assertions.assertThat;

/** Reading users, and the platform registration and sign-in lookups. */
class UserQueryApiTest extends ApiTestSupport {

    /**
     * Registers through the open registration endpoint with type wechat and reads the new user's
     * id from the response. The registerPlatformUser test shows that the platformUserId becomes
     * the username and is bound as wechat:<platformUserId>.
     */
    private long registerPlatformUser(String nickname, String platformUserId) {
        return ok(HttpMethod.POST, "/open-api/user/register", null,
                Map.of("nickname", nickname, "avatar", "a.png", "platformUserId", platformUserId, "type", "wechat"))
                .asLong();
    }

    @Test
    void currentUserInfoAndDetail() {
        String username = unique("user");
        String phone = phone();
        long id = registerUser(username, "secret", phone);

        // The third argument names the acting user, so this returns the data of the user just
        // registered.
        JsonNode info = ok(HttpMethod.GET, "/api/users/current", id, null);
        assertThat(info.get("id").asLong()).isEqualTo(id);
        assertThat(info.get("phone").asText()).isEqualTo(phone);
        JsonNode detail = ok(HttpMethod.GET, "/api/users/currentUserDetail", id, null);
        assertThat(detail.get("username").asText()).isEqualTo(username);
        // Only presence is checked: createTime must be filled in, not sent as JSON null.
        assertThat(detail.get("createTime").isNull()).isFalse();
    }

    @Test
    void userDetailAndProfileById() {
        String platformUserId = unique("wx");
        long id = registerPlatformUser("Nick", platformUserId);

        // The internal and the open detail paths must both return the same user for the same id.
        for (String path : new String[] {"/api/users/get/", "/open-api/user/get/"}) {
            JsonNode detail = ok(HttpMethod.GET, path + id, null, null);
            assertThat(detail.get("id").asLong()).isEqualTo(id);
            assertThat(detail.get("nickname").asText()).isEqualTo("Nick");
        }
        JsonNode profile = ok(HttpMethod.GET, "/open-api/user/profile/" + id, null, null);
        assertThat(profile.get("userId").asLong()).isEqualTo(id);
        // For a platform registration the username is the platformUserId, not the nickname.
        assertThat(profile.get("username").asText()).isEqualTo(platformUserId);
    }

    @Test
    void usersByIds() {
        long first = registerUser();
        long second = registerUser();

        // The list also asks for id 1, yet only two entries are expected, so that id must match no
        // user in the test data.
        JsonNode users = ok(HttpMethod.GET, "/open-api/user/get/list?userIds=" + first + "," + second + ",1", null, null);

        assertThat(users.size()).isEqualTo(2);
        // The result is an object keyed by the user id as a string, not an array.
        assertThat(users.get(String.valueOf(second)).get("id").asLong()).isEqualTo(second);
    }

    @Test
    void pageUsersByNickname() {
        String nickname = unique("nick");
        for (int i = 0; i < 3; i++) {
            registerPlatformUser(nickname + i, unique("wx"));
        }

        // The path segments are page number and page size. With 3 matches and size 2, pages is
        // ceil(3/2) = 2, page 1 holds 2 records and page 2 holds the remaining 1.
        JsonNode first = ok(HttpMethod.GET, "/api/users/list/1/2?keywords=" + nickname, null, null);
        assertThat(first.get("total").asLong()).isEqualTo(3);
        assertThat(first.get("pages").asLong()).isEqualTo(2);
        assertThat(first.get("records").size()).isEqualTo(2);
        JsonNode second = ok(HttpMethod.GET, "/api/users/list/2/2?keywords=" + nickname, null, null);
        assertThat(second.get("current").asLong()).isEqualTo(2);
        assertThat(second.get("records").size()).isEqualTo(1);
        assertThat(second.get("records").get(0).get("nickname").asText()).startsWith(nickname);
    }

    @Test
    void registerPlatformUser() {
        String platformUserId = unique("wx");

        long id = registerPlatformUser("Nick", platformUserId);

        // user(id) reads the stored row itself, so the keys are column names such as nick_name.
        assertThat(user(id)).containsEntry("username", platformUserId).containsEntry("nick_name", "Nick")
                .containsEntry("enabled", true);
        assertThat(bindings(id)).containsExactly("wechat:" + platformUserId);
    }

    @Test
    void signInLookups() {
        String username = unique("user");
        String phone = phone();
        long id = registerUser(username, "secret", phone);
        String email = unique("mail") + "@example.com";
        // Setting the email here is what makes the getUserByEmail lookup below able to find this
        // user.
        ok(HttpMethod.PUT, "/api/users/changeCurrent", id, Map.of("phone", phone, "email", email));

        // The phone lookup uses platform code phone, so registering with a phone must also have
        // bound that phone.
        for (String query : new String[] {"getUserByUsername?username=" + username,
                "getUserByPlatformUserIdAndCode?platformCode=phone&platformUserId=" + phone,
                "getUserByPhone?phone=" + phone, "getUserByEmail?email=" + email}) {
            JsonNode authUser = ok(HttpMethod.GET, "/open-api/user/" + query, null, null);
            assertThat(authUser.get("id").asLong()).as(query).isEqualTo(id);
            // Each lookup returns the stored BCrypt hash, which starts with $2a$, and not the
            // plain secret.
            assertThat(authUser.get("password").asText()).as(query).startsWith("$2a$");
        }
    }
}
