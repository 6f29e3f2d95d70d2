/*
 * Holds a user's security phone number with verified and soft-delete flags, read through Lombok
 * getters and built by the builder or by create.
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
public class SecurityPhoneEntity {
    private Long id;
    private Long userId;
    private String phone;
    private Boolean isVerified;
    private Boolean isDeleted;
    private LocalDateTime createTime;
    private LocalDateTime updateTime;

    /**
     * Starts a new record already verified and not deleted; id, createTime and updateTime stay
     * null here.
     */
    public static SecurityPhoneEntity create(Long userId, String phone) {
        return SecurityPhoneEntity.builder()
                .userId(userId)
                .phone(phone)
                .isVerified(true)
                .isDeleted(false)
                .build();
    }

    public void verify() { this.isVerified = true; }

    /**
     * Replacing the number also sets isVerified to true, so no separate verify call follows.
     */
    public void updatePhone(String newPhone) {
        this.phone = newPhone;
        this.isVerified = true;
    }
}
