/*
 * Stateless PostPraiseDao implementation whose only static method returns an immutable empty
 * converter list.
 */
package app.dao;

import java.util.Collections;
import java.util.List;

public final class EmptyPraiseDao implements PostPraiseDao {
  public EmptyPraiseDao() {
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
