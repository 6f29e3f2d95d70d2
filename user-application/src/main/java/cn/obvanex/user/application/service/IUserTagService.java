/*
 * Declares per-user tags: add by name returning an id, delete by id, list as TagDTOs.
 */
package cn.obvanex.user.application.service;

import cn.obvanex.user.common.dto.TagDTO;

import java.util.List;

/**
 * 用户标签服务接口
 */
public interface IUserTagService {

    Long addTag(Long userId, String tagName);

    void deleteTag(Long userId, Long tagId);

    List<TagDTO> getUserTags(Long userId);
}
