package cn.obvanex.mybatis.plus.starter.base;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * Stand-in for the maker's MyBatis-Plus starter (not served): the base of this project's mappers.
 */
public interface IBaseMapper<T> extends BaseMapper<T> {
}
