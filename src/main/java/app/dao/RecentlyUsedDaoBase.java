package app.dao;

/**
 * Room DAO type registered for recently_used_service_table with no queries of its own; EmptyRecentlyUsedDao implements it.
 */
public interface RecentlyUsedDaoBase {
}
