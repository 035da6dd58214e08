package app.dao;

import app.dao.entity.TaggedValue;

/**
 * Room DAO of attention_table (type code + id); AttentionDaoImpl is its generated implementation.
 */
public interface AttentionDao {

    TaggedValue findAttention(int type, String id);
}
