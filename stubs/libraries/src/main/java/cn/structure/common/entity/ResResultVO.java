package cn.structure.common.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for the maker's common library (not served): the body every endpoint returns.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResResultVO<T> {
    private String code;
    private String message;
    private T data;
}
