/*
 * Lets the signed-in user read and replace their own security questions under
 * /api/users/securityQuestions. Both handlers take the user ID from SecurityUtils and never from
 * the request. They pass it, with any payload, straight to ISecurityQuestionService and wrap the
 * result in a ResResultVO. The operation descriptions say reads return questions without answers
 * and writes replace the whole set.
 */
package cn.obvanex.user.interfaces.controller.api;

import cn.structure.common.entity.ResResultVO;
import cn.structure.common.utils.ResultUtilSimpleImpl;
import cn.obvanex.security.util.SecurityUtils;
import cn.obvanex.user.application.service.ISecurityQuestionService;
import cn.obvanex.user.common.dto.user.SecurityQuestionDTO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "密保问题管理")
@RestController
@RequestMapping("/api/users")
public class SecurityQuestionController {

    @Resource
    private ISecurityQuestionService securityQuestionService;

    @Operation(summary = "获取密保问题列表", description = "个人接口，只返回问题不含答案")
    @GetMapping("/securityQuestions")
    public ResResultVO<List<SecurityQuestionDTO>> getQuestions() {
        Long userId = SecurityUtils.getUserId();
        List<SecurityQuestionDTO> questions = securityQuestionService.getUserQuestions(userId);
        return ResultUtilSimpleImpl.success(questions);
    }

    @Operation(summary = "设置密保问题", description = "个人接口，全量替换")
    @PutMapping("/securityQuestions")
    public ResResultVO<Void> saveQuestions(@RequestBody List<SecurityQuestionDTO> questions) {
        Long userId = SecurityUtils.getUserId();
        // The list goes to the service without @Validated, so how an empty list or an incomplete
        // item is handled is decided by the service, not here.
        securityQuestionService.saveQuestions(userId, questions);
        return ResultUtilSimpleImpl.success(null);
    }
}
