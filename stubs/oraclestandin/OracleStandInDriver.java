package oraclestandin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Oracle database, which cannot run here. A JDBC driver for the URLs
 * jdbc:oraclestandin:REST that hands every call on to H2 at jdbc:h2:REST in Oracle mode (DUAL,
 * NEXTVAL, VARCHAR2, NUMBER) and adds what the program's Oracle SQL needs beyond that mode: the
 * schema SL3_USER as the connection's default schema, the dictionary views TAB and ALL_SEQUENCES,
 * Oracle's lenient TO_DATE, and CREATE TABLE and CREATE SEQUENCE statements with the Oracle-only
 * storage clauses that H2 rejects taken out.
 */
public class OracleStandInDriver implements Driver {

	private static final String PREFIX = "jdbc:oraclestandin:";

	private static final Pattern CREATE = Pattern.compile("(?is)\\s*CREATE\\s+(TABLE|SEQUENCE)\\b.*");

	private static final Pattern ORACLE_ONLY = Pattern.compile("(?i)STORAGE\\s*\\([^)]*\\)|TABLESPACE\\s+\\w+"
			+ "|\\b(PCTFREE|PCTUSED|INITRANS|MAXTRANS)\\s+\\d+|COMPUTE\\s+STATISTICS|USING\\s+INDEX"
			+ "|\\b(ENABLE|NOCOMPRESS|LOGGING|NOORDER)\\b|MAXVALUE\\s+\\d{19,}");

	private static final Pattern MASK_FIELD = Pattern.compile("YYYY|MON(TH)?|MM|DD|HH(24)?|MI|SS");

	private static final Pattern VALUE_FIELD = Pattern.compile("\\d+|[A-Za-z]+");

	private static final String MONTHS = "JANFEBMARAPRMAYJUNJULAUGSEPOCTNOVDEC";

	static {
		try {
			DriverManager.registerDriver(new OracleStandInDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		final Connection h2 = new org.h2.Driver().connect(
				"jdbc:h2:" + url.substring(PREFIX.length()) + ";MODE=Oracle;BUILTIN_ALIAS_OVERRIDE=TRUE", info);
		Statement statement = h2.createStatement();
		statement.execute("CREATE SCHEMA IF NOT EXISTS SL3_USER");
		statement.execute("SET SCHEMA SL3_USER");
		statement.execute("CREATE VIEW IF NOT EXISTS TAB AS SELECT TABLE_NAME TNAME FROM INFORMATION_SCHEMA.TABLES"
				+ " WHERE TABLE_SCHEMA = 'SL3_USER' AND TABLE_TYPE = 'BASE TABLE'");
		statement.execute("CREATE VIEW IF NOT EXISTS ALL_SEQUENCES AS SELECT SEQUENCE_SCHEMA SEQUENCE_OWNER,"
				+ " SEQUENCE_NAME FROM INFORMATION_SCHEMA.SEQUENCES");
		statement.execute("CREATE ALIAS IF NOT EXISTS TO_DATE FOR \"" + OracleStandInDriver.class.getName() + ".toDate\"");
		statement.close();
		return (Connection) translating(h2, Connection.class);
	}

	/**
	 * Wraps a connection or statement so that every SQL text passed to it is translated first, and
	 * the statements it creates are wrapped the same way.
	 */
	private static Object translating(final Object target, Class<?> type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (args != null && args.length > 0 && args[0] instanceof String) {
					args[0] = toH2((String) args[0]);
				}
				try {
					Object result = method.invoke(target, args);
					return method.getReturnType() == Statement.class ? translating(result, Statement.class) : result;
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		});
	}

	static String toH2(String sql) {
		return CREATE.matcher(sql).matches() ? ORACLE_ONLY.matcher(sql).replaceAll(" ") : sql;
	}

	/**
	 * Oracle's TO_DATE for the masks DD, MM, MON, MONTH, YYYY, HH24, HH, MI and SS. As in Oracle,
	 * the separators of the mask match any separators of the value, MM also reads a month name, and
	 * fields missing at the end take the current year and month, day 1 and time 0.
	 */
	public static Timestamp toDate(String value, String mask) throws SQLException {
		if (value == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.setLenient(false);
		Matcher fields = MASK_FIELD.matcher(mask.toUpperCase());
		Matcher values = VALUE_FIELD.matcher(value);
		while (fields.find() && values.find()) {
			String field = fields.group();
			String text = values.group();
			int number = Character.isDigit(text.charAt(0)) ? Integer.parseInt(text) : month(text, value);
			if (field.equals("YYYY")) {
				calendar.set(Calendar.YEAR, number);
			} else if (field.equals("MI")) {
				calendar.set(Calendar.MINUTE, number);
			} else if (field.startsWith("M")) {
				calendar.set(Calendar.MONTH, number - 1);
			} else if (field.equals("DD")) {
				calendar.set(Calendar.DAY_OF_MONTH, number);
			} else if (field.startsWith("HH")) {
				calendar.set(Calendar.HOUR_OF_DAY, number);
			} else {
				calendar.set(Calendar.SECOND, number);
			}
		}
		if (values.find()) {
			throw new SQLException("date format picture ends before converting entire input string: " + value);
		}
		try {
			return new Timestamp(calendar.getTimeInMillis());
		} catch (IllegalArgumentException e) {
			throw new SQLException("not a valid date: " + value);
		}
	}

	private static int month(String name, String value) throws SQLException {
		int index = name.length() < 3 ? -1 : MONTHS.indexOf(name.substring(0, 3).toUpperCase());
		if (index < 0 || index % 3 != 0) {
			throw new SQLException("not a valid month: " + value);
		}
		return index / 3 + 1;
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
