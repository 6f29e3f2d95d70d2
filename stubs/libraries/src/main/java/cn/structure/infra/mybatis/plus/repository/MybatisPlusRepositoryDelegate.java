package cn.structure.infra.mybatis.plus.repository;

import cn.structure.infra.repository.RepositoryDelegate;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Stand-in for the maker's infra library (not served): a delegate doing the CRUD through the MyBatis-Plus mapper
 * of its persistent object P, converting between the entity E and P.
 */
public abstract class MybatisPlusRepositoryDelegate<E, P, ID extends Serializable> implements RepositoryDelegate<E, ID> {

    @Autowired
    protected BaseMapper<P> baseMapper;

    protected abstract E toEntity(P po);

    protected abstract P toPo(E entity);

    protected List<E> toEntityList(List<P> pos) {
        return pos.stream().map(this::toEntity).toList();
    }

    @Override
    public E findById(ID id) {
        return toEntity(baseMapper.selectById(id));
    }

    @Override
    public E save(E entity) {
        P po = toPo(entity);
        baseMapper.insertOrUpdate(po);
        return toEntity(po);
    }

    @Override
    public List<E> saveBatch(List<E> entities) {
        return entities.stream().map(this::save).toList();
    }

    @Override
    public void removeById(ID id) {
        baseMapper.deleteById(id);
    }
}
