package cn.structure.common.repository;

import java.util.List;

/**
 * Stand-in for the maker's common library (not served): the CRUD contract of a domain repository, with the members
 * this project calls.
 */
public interface ICrudRepository<E, ID> {

    E findById(ID id);

    /** Inserts an entity without an id, updates one with an id; returns it with its id. */
    E save(E entity);

    List<E> saveBatch(List<E> entities);

    void removeById(ID id);
}
