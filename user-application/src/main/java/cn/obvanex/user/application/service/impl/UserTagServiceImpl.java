/*
 * Manages a user's tags through UserTagRepository: addTag builds an entity from the user id and
 * tag text, saves it and returns the saved entity's id; deleteTag removes a tag by user and tag id
 * together; getUserTags turns each stored entity into a TagDTO.
 */
package cn.obvanex.user.application.service.impl;

import cn.obvanex.user.application.service.IUserTagService;
import cn.obvanex.user.common.dto.TagDTO;
import cn.obvanex.user.domain.entity.UserTagEntity;
import cn.obvanex.user.domain.repository.UserTagRepository;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户标签服务实现类
 */
@Service
public class UserTagServiceImpl implements IUserTagService {

    private static final Logger log = LoggerFactory.getLogger(UserTagServiceImpl.class);

    @Resource
    private UserTagRepository userTagRepository;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long addTag(Long userId, String tag) {
        log.info("新增用户标签: userId={}, tag={}", userId, tag);
        UserTagEntity entity = new UserTagEntity();
        entity.setUserId(userId);
        entity.setTagName(tag);
        // The id is read from the object save returns, not from the entity built above.
        UserTagEntity saved = userTagRepository.save(entity);
        log.info("标签新增成功: tagId={}", saved.getId());
        return saved.getId();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteTag(Long userId, Long tagId) {
        log.info("删除用户标签: userId={}, tagId={}", userId, tagId);
        userTagRepository.deleteByUserIdAndTagId(userId, tagId);
        log.info("标签删除成功");
    }

    @Override
    public List<TagDTO> getUserTags(Long userId) {
        log.debug("获取用户标签列表: userId={}", userId);
        List<UserTagEntity> tags = userTagRepository.findByUserId(userId);
        // Each entity maps to one DTO in the order the repository returned them, so an empty
        // lookup yields an empty list.
        return tags.stream().map(tag -> {
            TagDTO dto = new TagDTO();
            dto.setId(tag.getId());
            dto.setTag(tag.getTagName());
            return dto;
        }).collect(Collectors.toList());
    }
}
