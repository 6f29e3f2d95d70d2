/*
 * Row of t_security_question: one question per row, ordered within a user by sortOrder.
 */
package cn.obvanex.user.repository.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * 密保问题，答案存 BCrypt 哈希
 */
@Data
@TableName("t_security_question")
public class SecurityQuestionPO {

    @TableId(type = IdType.ASSIGN_ID)
    private Long id;
    private Long userId;
    private String question;
    /**
     * Because the value is a salted hash, compare answers with the encoder's matches and not with
     * equals.
     */
    private String answer;
    private Integer sortOrder;
    private LocalDateTime createTime;
    private LocalDateTime updateTime;
}
