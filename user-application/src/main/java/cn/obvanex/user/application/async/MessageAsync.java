/*
 * Hands a MessageContext to RabbitMQ on the "messageExecutor" pool, so callers like
 * AuthCodeServiceImpl return before the send finishes.
 */
package cn.obvanex.user.application.async;

import cn.obvanex.user.common.model.MessageContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class MessageAsync {
    private static final Logger log = LoggerFactory.getLogger(MessageAsync.class);
    private final RabbitTemplate rabbitTemplate;

    @Async("messageExecutor")
    public void sendMessage(MessageContext messageContext) {
        log.info("发送消息:{}", messageContext);
        // convertSendAndReceive waits on the executor thread for a reply, which is then discarded.
        rabbitTemplate.convertSendAndReceive("message.exchange", "message.send", messageContext);
        log.info("发送消息完成");
    }

    public MessageAsync(final RabbitTemplate rabbitTemplate) {
        this.rabbitTemplate = rabbitTemplate;
    }
}
