package telnerex.web.sql;

import java.util.Arrays;
import java.util.List;

import telnerex.msgs.web.App.SQLDatabaseInfo;

/** SQL Server helpers. */
public final class SQLUtil {

	/** Restore type flag: the selection holds a system database. */
	public static final int SYSTEM_DB = 1;

	private static final List<String> SYSTEM_DATABASES = Arrays.asList("master", "model", "msdb");

	private SQLUtil() {
	}

	/** The restore type of the selected databases: SYSTEM_DB when one of them is master, model or msdb, else 0. */
	public static int calculateRestoreDbType(List<SQLDatabaseInfo> databases) {
		if (databases != null) {
			for (SQLDatabaseInfo db : databases) {
				if (db.getDatabaseName() != null && SYSTEM_DATABASES.contains(db.getDatabaseName().toLowerCase())) {
					return SYSTEM_DB;
				}
			}
		}
		return 0;
	}
}
