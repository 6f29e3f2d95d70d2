package cn.obvanex.user.repository.mapper;

import cn.obvanex.user.repository.po.SecurityPhonePO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 安全手机号 Mapper 接口
 * </p>
 */
@Mapper
public interface SecurityPhoneMapper extends BaseMapper<SecurityPhonePO> {

}
