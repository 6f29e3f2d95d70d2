/*
 * Manages tags owned by the signed-in user under /api/user-tags: adding a tag and getting its new
 * ID, deleting one by ID, and listing them all. Every handler reads the user ID from SecurityUtils
 * and passes it to IUserTagService with the tag text or tag ID, so no request can name another
 * user.
 */
package cn.obvanex.user.interfaces.controller.api;

import cn.structure.common.entity.ResResultVO;
import cn.structure.common.utils.ResultUtilSimpleImpl;
import cn.obvanex.security.util.SecurityUtils;
import cn.obvanex.user.application.service.IUserTagService;
import cn.obvanex.user.common.dto.TagDTO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;

import java.util.List;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "标签管理")
@RestController
@RequestMapping("/api/user-tags")
public class UserTagController {

    @Resource
    private IUserTagService userTagService;

    /**
     * 新增用户标签
     * @param tagDto 新增标签DTO
     * @return 标签ID
     */
    @Operation(summary = "新增用户标签")
    @PostMapping("/")
    public ResResultVO<Long> add(@Validated @RequestBody TagDTO tagDto) {
        Long userId = SecurityUtils.getUserId();
        // Only the tag text is taken from the DTO; the ID the service returns is sent back as the
        // response data.
        Long tagId = userTagService.addTag(userId, tagDto.getTag());
        return ResultUtilSimpleImpl.success(tagId);
    }

    /**
     * 删除用户标签
     * @param tagId 标签ID
     */
    @Operation(summary = "删除用户标签")
    @DeleteMapping("/{tagId}")
    public ResResultVO<Void> userDelete(@Parameter(description = "标签ID", example = "1645717015337684992") @PathVariable("tagId")
                                                  Long tagId) {
        Long userId = SecurityUtils.getUserId();
        // The caller's ID is passed with the tag ID, so the service gets both the owner and the
        // tag to delete.
        userTagService.deleteTag(userId, tagId);
        return ResultUtilSimpleImpl.success(null);
    }

    /**
     * 获取用户标签
     * @return 用户标签列表
     */
    @Operation(summary = "获取用户标签")
    @GetMapping("/get")
    public ResResultVO<List<TagDTO>> getUserTag() {
        Long userId = SecurityUtils.getUserId();
        List<TagDTO> tags = userTagService.getUserTags(userId);
        return ResultUtilSimpleImpl.success(tags);
    }
}
