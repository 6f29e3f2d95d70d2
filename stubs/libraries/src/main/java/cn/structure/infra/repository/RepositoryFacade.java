package cn.structure.infra.repository;

import cn.structure.common.repository.ICrudRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Stand-in for the maker's infra library (not served): a repository that hands each call to its delegate, the
 * bean of the delegate type D that the subclass names.
 */
public abstract class RepositoryFacade<E, ID, D extends RepositoryDelegate<E, ID>> implements ICrudRepository<E, ID> {

    @Autowired
    private D delegate;

    protected D getDelegate() {
        return delegate;
    }

    @Override
    public E findById(ID id) {
        return delegate.findById(id);
    }

    @Override
    public E save(E entity) {
        return delegate.save(entity);
    }

    @Override
    public List<E> saveBatch(List<E> entities) {
        return delegate.saveBatch(entities);
    }

    @Override
    public void removeById(ID id) {
        delegate.removeById(id);
    }
}
