/*
 * Message passed to the message service: the channel (SMS or EMAIL in the tests), the template
 * code, the receiver and the content, along with an org id and business fields.
 */
package cn.obvanex.user.common.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 消息发送内容，经 RabbitMQ 交给消息服务
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MessageContext {
    private Long orgId;
    private String channelCode;
    private String businessSource;
    private String businessId;
    private String templateCode;
    /**
     * The code test finds its message by this field alone, so each send it checks must go to its
     * own receiver.
     */
    private String receiver;
    private String subject;
    private String content;
}
