/*
 * Keeps a user's security questions with BCrypt-hashed answers and returns them without answers.
 * saveQuestions replaces the whole set in one transaction: it deletes every stored row for the
 * user, then batch-inserts the given list. If the insert fails, the delete is rolled back too.
 * getUserQuestions copies id, question and sort order from each entity into a DTO and leaves the
 * answer null.
 */
package cn.obvanex.user.application.service.impl;

import cn.hutool.core.util.StrUtil;
import cn.obvanex.user.application.service.ISecurityQuestionService;
import cn.obvanex.user.common.dto.user.SecurityQuestionDTO;
import cn.obvanex.user.domain.entity.SecurityQuestionEntity;
import cn.obvanex.user.domain.repository.SecurityQuestionRepository;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SecurityQuestionServiceImpl implements ISecurityQuestionService {

    private static final Logger log = LoggerFactory.getLogger(SecurityQuestionServiceImpl.class);

    @Resource
    private SecurityQuestionRepository securityQuestionRepository;

    @Resource
    private BCryptPasswordEncoder passwordEncoder;

    @Override
    public List<SecurityQuestionDTO> getUserQuestions(Long userId) {
        log.debug("获取密保问题: userId={}", userId);
        
        List<SecurityQuestionEntity> entities = securityQuestionRepository.findByUserId(userId);
        
        // 答案不对外返回
        return entities.stream()
                .map(e -> {
                    SecurityQuestionDTO dto = new SecurityQuestionDTO();
                    dto.setId(e.getId());
                    dto.setQuestion(e.getQuestion());
                    dto.setAnswer(null);
                    dto.setSortOrder(e.getSortOrder());
                    return dto;
                })
                .collect(Collectors.toList());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveQuestions(Long userId, List<SecurityQuestionDTO> questions) {
        // A null list is logged as count 0 instead of failing.
        log.info("保存密保问题: userId={}, count={}", userId, questions != null ? questions.size() : 0);
        
        // The delete runs first and always, so passing a null or empty list clears all of the
        // user's questions.
        securityQuestionRepository.deleteByUserId(userId);
        
        if (questions != null && !questions.isEmpty()) {
            // A null answer is hashed as the empty string and a null sortOrder becomes 0; BCrypt
            // salts each hash, so equal answers get different stored values.
            List<SecurityQuestionEntity> entities = questions.stream()
                    .map(dto -> SecurityQuestionEntity.builder()
                            .userId(userId)
                            .question(dto.getQuestion())
                            .answer(passwordEncoder.encode(StrUtil.nullToEmpty(dto.getAnswer())))
                            .sortOrder(dto.getSortOrder() != null ? dto.getSortOrder() : 0)
                            .build())
                    .collect(Collectors.toList());
            
            // One batch insert; rollbackFor = Exception.class makes any exception here undo the
            // earlier delete.
            securityQuestionRepository.saveBatch(entities);
        }
        
        log.info("密保问题保存成功: userId={}", userId);
    }
}
