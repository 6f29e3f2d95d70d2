package cn.obvanex.message.stub;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.Exchange;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.QueueBinding;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.amqp.support.converter.MessageConverter;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * Stand-in for the message service, which delivers SMS and email and is not to be had here. It
 * declares message.exchange with a queue bound by routing key message.send, takes each
 * MessageContext (JSON), writes its channel, receiver, subject and content to its log and as one
 * line to the outbox file (property message.outbox), and replies so that the sender's
 * convertSendAndReceive is not left waiting. Nothing is delivered.
 */
@SpringBootApplication
public class MessageServiceStub {

    private static final Logger log = LoggerFactory.getLogger(MessageServiceStub.class);

    @Value("${message.outbox:outbox.log}")
    private Path outbox;

    public static void main(String[] args) {
        SpringApplication.run(MessageServiceStub.class, args);
    }

    @Bean
    public MessageConverter messageConverter() {
        return new Jackson2JsonMessageConverter();
    }

    @RabbitListener(bindings = @QueueBinding(value = @Queue("message.send"),
            exchange = @Exchange("message.exchange"), key = "message.send"))
    public Map<String, String> receive(Map<String, Object> message) throws IOException {
        String line = String.format("%s\t%s\t%s\t%s", message.get("channelCode"), message.get("receiver"),
                message.get("subject"), message.get("content"));
        log.info("outbox: {}", line);
        Files.writeString(outbox, line + System.lineSeparator(),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return Map.of("status", "sent");
    }
}
