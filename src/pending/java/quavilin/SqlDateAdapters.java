package quavilin;

import java.sql.Date;
import java.sql.Timestamp;

import dates.DateAdapter;

/**
 * This class contains a runtime check of the {@code java.sql} package
 * and adapters and mappers for:
 * <ul>
 * <li>{@link java.sql.Date}</li>
 * <li>{@link java.sql.Time}</li>
 * <li>{@link java.sql.Timestamp}</li>
 * </ul>
 */
public final class SqlDateAdapters {
  // Whether the java.sql types are present at runtime; all other fields stay null otherwise
  public static final boolean SQL_AVAILABLE;

  public static DateAdapter.DateKind sqlDateAdapter;
  public static DateAdapter.DateKind sqlTimestampAdapter;

  public static DateMapper.Factory dateMapper;
  public static TimeMapper.Factory timeMapper;
  public static TimestampMapper.Factory timestampMapper;

  static {
    boolean sqlAvailable;
    try {
      Class.forName("java.sql.Date");
      sqlAvailable = true;
    } catch (ClassNotFoundException ignored) {
      sqlAvailable = false;
    }

    SQL_AVAILABLE = sqlAvailable;
    if (sqlAvailable) {
      sqlDateAdapter = new DateAdapter.DateKind(Date.class) {
        @Override
        public final java.util.Date copyInstance(java.util.Date value) {
          return new Date(value.getTime());
        }
      };
      sqlTimestampAdapter = new DateAdapter.DateKind(Timestamp.class) {
        @Override
        public final java.util.Date copyInstance(java.util.Date value) {
          return new Timestamp(value.getTime());
        }
      };
      dateMapper = DateMapper.INSTANCE;
      timeMapper = TimeMapper.INSTANCE;
      timestampMapper = TimestampMapper.INSTANCE;
    } else {
      sqlDateAdapter = null;
      sqlTimestampAdapter = null;
      dateMapper = null;
      timeMapper = null;
      timestampMapper = null;
    }
  }
}
