/*
 * Base for the HTTP tests. It boots the whole application on a random port and sends JSON requests
 * carrying the caller's id in the X-User-Id header. Results are read from response bodies and also
 * straight from the database and Redis. A body counts as a success only when its code is "0". A
 * test component records each DomainEvent published in the context so tests can assert on it
 * afterwards.
 */
package cn.obvanex.user;

import cn.obvanex.user.domain.event.DomainEvent;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestComponent;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.annotation.Import;
import org.springframework.context.event.EventListener;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Drives the service over HTTP, started by its main class against the servers of scripts/services.sh.
 * The message service does not run in the tests, so the sender waits only briefly for its reply.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.rabbitmq.template.reply-timeout=100ms")
@Import(ApiTestSupport.DomainEvents.class)
abstract class ApiTestSupport {

    @Autowired
    protected TestRestTemplate rest;
    @Autowired
    protected StringRedisTemplate redis;
    @Autowired
    protected JdbcTemplate jdbc;
    @Autowired
    protected DomainEvents events;

    private final ObjectMapper mapper = new ObjectMapper();

    /** The whole result body. */
    protected JsonNode call(HttpMethod method, String path, Long userId, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // Without the header, the request has no current user; tests pass null to call an endpoint
        // as nobody.
        if (userId != null) {
            headers.set("X-User-Id", userId.toString());
        }
        // The body is read as plain text, so the JSON of a fail body is parsed like any other.
        // Text that is not JSON raises an AssertionError carrying the raw response.
        String response = rest.exchange(path, method, new HttpEntity<>(body, headers), String.class).getBody();
        try {
            return mapper.readTree(response);
        } catch (Exception e) {
            throw new AssertionError(response, e);
        }
    }

    /** The data of a success body. */
    protected JsonNode ok(HttpMethod method, String path, Long userId, Object body) {
        JsonNode result = call(method, path, userId, body);
        // The whole body is the assertion's description, so a failure shows the service's code and
        // message.
        assertThat(result.get("code").asText()).as(result.toString()).isEqualTo("0");
        return result.get("data");
    }

    protected static String unique(String prefix) {
        // The suffix has nine digits, from 100000000 to 999999999, so phone() gives "13" followed
        // by nine digits, for example 13123456789, eleven characters.
        return prefix + ThreadLocalRandom.current().nextLong(100_000_000L, 1_000_000_000L);
    }

    protected static String phone() {
        return unique("13");
    }

    /** Asks the service for an SMS code and reads the code it stored. */
    protected String smsCode(String codeType, String phone) {
        ok(HttpMethod.POST, "/api/users/sendSmsCode", null, Map.of("phone", phone, "codeType", codeType));
        // The key must match the one the service writes. With type register and phone 13123456789,
        // this reads "phone:register:13123456789".
        return redis.opsForValue().get("phone:" + codeType + ":" + phone);
    }

    /** A user registered with a phone, a password and a code, as a new user does. */
    protected long registerUser(String username, String password, String phone) {
        String code = smsCode("register", phone);
        // The data of the register response is the new user's id.
        return ok(HttpMethod.POST, "/api/users/register", null, Map.of("username", username,
                "password", password, "phone", phone, "type", "phone", "code", code)).asLong();
    }

    protected long registerUser() {
        return registerUser(unique("user"), "secret", phone());
    }

    protected Map<String, Object> user(long id) {
        return jdbc.queryForMap("SELECT * FROM t_user WHERE id = ?", id);
    }

    protected List<String> bindings(long userId) {
        return jdbc.queryForList("SELECT CONCAT(platform_code, ':', platform_user_id) FROM t_user_bind"
                + " WHERE user_id = ? ORDER BY platform_code", String.class, userId);
    }

    @TestComponent
    static class DomainEvents {
        /**
         * A copy-on-write list lets a test iterate while requests add events. It is never cleared,
         * so it keeps events from earlier tests in the same context, and tests look for their own
         * user id.
         */
        final List<DomainEvent> published = new CopyOnWriteArrayList<>();

        @EventListener
        void on(DomainEvent event) {
            published.add(event);
        }
    }
}
