/*
 * Models a user account with profile fields, a password, three status flags (unexpired, enabled,
 * unlocked) and a deleted flag. getStatus folds the three status flags into a UserStatus, counting
 * a null flag as false. createUser fills an account with every flag active, and the other methods
 * flip single flags or overwrite fields in place.
 */
package cn.obvanex.user.domain.entity;

import cn.obvanex.user.domain.enums.UserStatus;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;

@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserEntity {
    private Long id;
    private String username;
    private String nickName;
    private String avatar;
    private String intro;
    private String sex;
    private String password;
    private String phone;
    private String email;
    private Boolean unexpired;
    private Boolean enabled;
    private Boolean unlocked;
    private Boolean deleted;
    private String createType;
    private LocalDateTime expireTime;
    private LocalDateTime createTime;
    private LocalDateTime updateTime;

    /**
     * Boolean.TRUE.equals turns null into false, so an entity built without flags reports each as
     * unset instead of failing on unboxing.
     */
    public UserStatus getStatus() {
        return UserStatus.of(Boolean.TRUE.equals(unexpired), Boolean.TRUE.equals(enabled), Boolean.TRUE.equals(unlocked));
    }

    public boolean isNormal() { return getStatus().isNormal(); }

    /**
     * Mutates this instance and returns it rather than building a new one; id, timestamps,
     * expireTime and createType are left untouched.
     */
    public UserEntity createUser(String username, String nickName, String password) {
        this.username = username;
        this.nickName = nickName;
        this.password = password;
        this.enabled = true;
        this.unexpired = true;
        this.unlocked = true;
        this.deleted = false;
        return this;
    }

    public void enable() { this.enabled = true; }

    public void disable() { this.enabled = false; }

    public void lock() { this.unlocked = false; }

    public void unlock() { this.unlocked = true; }

    /**
     * Every argument replaces its field, so passing null clears that field.
     */
    public void updateInfo(String nickName, String avatar, String sex, String intro, String phone, String email) {
        this.nickName = nickName;
        this.avatar = avatar;
        this.sex = sex;
        this.intro = intro;
        this.phone = phone;
        this.email = email;
    }

    public void setId(Long id) { this.id = id; }

    public void setAvatar(String avatar) { this.avatar = avatar; }

    public void setIntro(String intro) { this.intro = intro; }

    public void setSex(String sex) { this.sex = sex; }

    public void resetPassword(String newPassword) { this.password = newPassword; }

    public void setPassword(String password) { this.password = password; }

    /**
     * Cancelling sets deleted and clears enabled but leaves unlocked and unexpired unchanged.
     */
    public void cancelAccount() {
        this.deleted = true;
        this.enabled = false;
    }
}
