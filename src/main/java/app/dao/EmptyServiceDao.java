/*
 * Stateless CommonServiceDao2 implementation; getRequiredConverters reports no type converters
 * through an immutable empty list.
 */
package app.dao;

import java.util.Collections;
import java.util.List;

public final class EmptyServiceDao implements CommonServiceDao2 {
  public EmptyServiceDao() {
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
