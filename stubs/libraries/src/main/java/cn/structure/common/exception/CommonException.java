package cn.structure.common.exception;

import lombok.Getter;

/**
 * Stand-in for the maker's common library (not served): a business error with a code and a message.
 */
@Getter
public class CommonException extends RuntimeException {
    private final String code;

    public CommonException() {
        this("-1", "操作失败");
    }

    public CommonException(String code, String message) {
        super(message);
        this.code = code;
    }
}
