package cn.structure.common.exception;

import cn.structure.common.entity.ResResultVO;
import cn.structure.common.utils.ResultUtilSimpleImpl;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Stand-in for the maker's common library (not served): turns a CommonException thrown by a service into a fail
 * body with its code and message. Registered as an auto-configuration.
 */
@RestControllerAdvice
public class CommonExceptionHandler {

    @ExceptionHandler(CommonException.class)
    public ResResultVO<Void> handle(CommonException e) {
        return ResultUtilSimpleImpl.fail(e.getCode(), e.getMessage(), null);
    }
}
