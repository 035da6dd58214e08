package app.dao;

/**
 * Room DAO type registered for common_service_table with no queries of its own; EmptyServiceDao implements it.
 */
public interface CommonServiceDao2 {
}
