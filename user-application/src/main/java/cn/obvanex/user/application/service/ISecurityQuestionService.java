/*
 * Declares reading a user's security questions and replacing them as a whole set.
 */
package cn.obvanex.user.application.service;

import cn.obvanex.user.common.dto.user.SecurityQuestionDTO;

import java.util.List;

/**
 * 密保问题服务接口
 */
public interface ISecurityQuestionService {

    List<SecurityQuestionDTO> getUserQuestions(Long userId);

    void saveQuestions(Long userId, List<SecurityQuestionDTO> questions);
}
