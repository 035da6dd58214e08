package app.dao;

/**
 * Room DAO type registered for post_praise_table with no queries of its own; EmptyPraiseDao implements it.
 */
public interface PostPraiseDao {
}
