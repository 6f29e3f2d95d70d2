/*
 * Records a tag, by code and name, assigned to a user, with a deleted flag for soft removal.
 * create sets up a live tag, remove and restore toggle the flag, and isRemoved reads it.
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
public class UserTagEntity {
    private Long id;
    private Long userId;
    private String tagCode;
    private String tagName;
    private Boolean deleted;
    private LocalDateTime createTime;
    private Long createBy;

    /**
     * id, createTime and createBy stay null; createBy can be filled through setCreateBy.
     */
    public static UserTagEntity create(Long userId, String tagCode, String tagName) {
        UserTagEntity tag = new UserTagEntity();
        tag.userId = userId;
        tag.tagCode = tagCode;
        tag.tagName = tagName;
        tag.deleted = false;
        return tag;
    }

    public void setId(Long id) { this.id = id; }

    public void setUserId(Long userId) { this.userId = userId; }

    public void setTagCode(String tagCode) { this.tagCode = tagCode; }

    public void setTagName(String tagName) { this.tagName = tagName; }

    public void setCreateBy(Long createBy) { this.createBy = createBy; }

    public void remove() { this.deleted = true; }

    public void restore() { this.deleted = false; }

    /**
     * A null deleted flag, as from the builder, reads as not removed.
     */
    public boolean isRemoved() { return Boolean.TRUE.equals(deleted); }
}
