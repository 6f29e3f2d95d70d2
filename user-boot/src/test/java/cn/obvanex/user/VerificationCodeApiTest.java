/*
 * Checks that sending a verification code both stores the code in Redis and publishes a
 * MessageContext to the message exchange. Before each test a queue of the test's own is bound to
 * message.exchange with routing key message.send, so the test receives a copy of each message sent
 * to the message service. messageTo then drains that queue until it finds the message for one
 * receiver, and fails if none arrives.
 */
package cn.obvanex.user;

import cn.obvanex.user.common.model.MessageContext;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

import static org.assertj.core.api.Assertions.assertThat;

/** Codes are stored in Redis and sent to the message service over RabbitMQ. */
class VerificationCodeApiTest extends ApiTestSupport {

    @Autowired
    private AmqpAdmin amqpAdmin;
    @Autowired
    private RabbitTemplate rabbitTemplate;

    private String queue;

    /**
     * A queue of the test's own beside the message service's, on the exchange the service sends to. Not
     * auto-deleted, as each receive ends its consumer.
     */
    @BeforeEach
    void listenToMessageExchange() {
        DirectExchange exchange = new DirectExchange("message.exchange");
        amqpAdmin.declareExchange(exchange);
        // The arguments make the queue non-durable and exclusive, so it lives only as long as the
        // connection that declared it.
        Queue declared = new Queue(unique("message.send.test-"), false, true, false);
        // Keeps the name the broker reports back, which is the name later receives must use.
        queue = amqpAdmin.declareQueue(declared);
        amqpAdmin.declareBinding(BindingBuilder.bind(declared).to(exchange).with("message.send"));
    }

    private MessageContext messageTo(String receiver) {
        // Decoding is limited to classes in MessageContext's package.
        Jackson2JsonMessageConverter converter = new Jackson2JsonMessageConverter(MessageContext.class.getPackageName());
        Message message;
        // Each receive waits up to 10 seconds. Messages for other receivers, such as those from
        // other tests, are skipped, and a null result means nothing came in time.
        while ((message = rabbitTemplate.receive(queue, 10_000)) != null) {
            MessageContext context = (MessageContext) converter.fromMessage(message);
            if (receiver.equals(context.getReceiver())) {
                return context;
            }
        }
        throw new AssertionError("no message to " + receiver);
    }

    @Test
    void smsCodeIsStoredAndSentBySms() {
        String phone = phone();
        // smsCode comes from the base class and returns the code for type register and this phone.
        String code = smsCode("register", phone);

        // The code must be exactly six digits.
        assertThat(code).matches("\\d{6}");
        MessageContext message = messageTo(phone);
        assertThat(message.getChannelCode()).isEqualTo("SMS");
        // A register code is sent with the registration SMS template.
        assertThat(message.getTemplateCode()).isEqualTo("SMS_REGISTER");
        assertThat(message.getContent()).contains(code);
    }

    @Test
    void emailCodeIsStoredAndSentByEmail() {
        String email = unique("mail") + "@example.com";
        ok(HttpMethod.POST, "/api/users/sendEmailCode", null, Map.of("email", email, "codeType", "bind"));

        // The cache key is email:<codeType>:<address>, here email:bind:<address>.
        String code = redis.opsForValue().get("email:bind:" + email);
        assertThat(code).matches("\\d{6}");
        MessageContext message = messageTo(email);
        // Email codes are only checked for channel and content; no template code is asserted.
        assertThat(message.getChannelCode()).isEqualTo("EMAIL");
        assertThat(message.getContent()).contains(code);
    }
}
