/*
 * One security question with its answer and its position in the user's list.
 */
package cn.obvanex.user.common.dto.user;

import lombok.Data;

/**
 * 密保问题
 */
@Data
public class SecurityQuestionDTO {
    private Long id;
    private String question;
    private String answer;
    private Integer sortOrder;
}
