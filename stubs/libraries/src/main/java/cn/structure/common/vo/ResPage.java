package cn.structure.common.vo;

import lombok.Data;

import java.util.List;

/**
 * Stand-in for the maker's common library (not served): one page of results.
 */
@Data
public class ResPage<T> {
    private Long current;
    private Long pages;
    private Long size;
    private Long total;
    private List<T> records;
}
