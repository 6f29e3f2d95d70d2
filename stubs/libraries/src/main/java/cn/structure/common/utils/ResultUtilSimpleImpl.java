package cn.structure.common.utils;

import cn.structure.common.entity.ResResultVO;

/**
 * Stand-in for the maker's common library (not served): builds result bodies. A success carries code "0".
 */
public final class ResultUtilSimpleImpl {

    public static final String SUCCESS_CODE = "0";

    private ResultUtilSimpleImpl() {
    }

    public static <T> ResResultVO<T> success(T data) {
        return new ResResultVO<>(SUCCESS_CODE, "success", data);
    }

    public static <T> ResResultVO<T> fail(String code, String message, T data) {
        return new ResResultVO<>(code, message, data);
    }
}
