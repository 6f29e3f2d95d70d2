/*
 * Stores one security question and its answer for a user, with sortOrder for ordering; after
 * building, only id and answer can change.
 */
package cn.obvanex.user.domain.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;

@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SecurityQuestionEntity {
    private Long id;
    private Long userId;
    private String question;
    private String answer;
    private Integer sortOrder;
    private LocalDateTime createTime;
    private LocalDateTime updateTime;

    public void setId(Long id) { this.id = id; }

    /**
     * The value is stored into answer as given; no encryption happens here.
     */
    public void setEncryptedAnswer(String encryptedAnswer) { this.answer = encryptedAnswer; }
}
