/*
 * Carries a user tag as an id and its tag text.
 */
package cn.obvanex.user.common.dto;

import lombok.Data;

/**
 * 用户标签
 */
@Data
public class TagDTO {
    private Long id;
    private String tag;
}
