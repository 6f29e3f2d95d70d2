package cn.structure.infra.repository;

import cn.structure.common.repository.ICrudRepository;

/**
 * Stand-in for the maker's infra library (not served): the storage side of a repository, which a RepositoryFacade
 * hands its calls to.
 */
public interface RepositoryDelegate<E, ID> extends ICrudRepository<E, ID> {
}
