/*
 * Runs a single-value SQL query and returns the result as the requested Java class. setUp stores
 * the setup info before handing it to the subclass, so it must run first. Each getValue call then
 * takes a fresh connection from the subclass, queries with the stored platform bindings, converts
 * the result and closes the connection. ping only opens and closes a connection.
 */
package com.drarara.semql.plugins.convergence.sql.variableprovider;

import com.drarara.commons.sql.SQLUtils;
import com.drarara.commons.sql.conversion.ByteArray2UUIDConverter;
import com.drarara.semql.variableprovider.IVariableProvider;
import com.drarara.semql.variableprovider.PingFailedException;
import com.drarara.semql.variableprovider.VariableProviderSetupInfo;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Implements getValue based on getConnection
 * 
 *
 */
public abstract class AbstractSQLVariableProvider implements IVariableProvider {
	/**
	 * Maps requested classes to the java.sql.Types code passed to the query, shared by all
	 * instances.
	 */
	private final static Map<Class<?>, Integer> sTypeMap = new HashMap<Class<?>, Integer>();
	private VariableProviderSetupInfo	mSetupInfo;
	private ByteArray2UUIDConverter uuidConverter = new ByteArray2UUIDConverter();

	static{
		sTypeMap.put(String.class, Types.VARCHAR);
		sTypeMap.put(BigDecimal.class, Types.BIGINT);
		sTypeMap.put(Boolean.class, Types.BIT);
		sTypeMap.put(Date.class, Types.TIMESTAMP);
		sTypeMap.put(UUID.class, Types.ROWID);
		sTypeMap.put(LocalDate.class, Types.DATE);
	}

	public AbstractSQLVariableProvider() {
		super();
	}


	@Override
	public final void setUp(final VariableProviderSetupInfo pSetupInfo) {
		mSetupInfo = pSetupInfo;
		doSetUp(pSetupInfo);
	}

	protected abstract void doSetUp(VariableProviderSetupInfo pSetupInfo);
	
	protected abstract Connection getConnection() throws SQLException;

	@Override
	public final <T> T getValue(final String pQueryAsString, final Class<T> pType) {
		Connection connection = null;
		try {
			connection = getConnection();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		// A class absent from the map, such as Integer, sends Integer.MIN_VALUE as the type code.
		Integer type = sTypeMap.get(pType);
		if (type == null) {
			type = Integer.MIN_VALUE;
		}
		try {
			final Object obj = SQLUtils.querySingleValue(
					connection, pQueryAsString, type, mSetupInfo.getPlatformBindings());
			if (null == obj) {
				return null;
			}
			if (pType.isAssignableFrom(obj.getClass())) {
				return (T) obj;
			}
			// When no direct match applies, a String becomes true only when it is exactly "1", so
			// "true" and "0" both give false.
			if (pType.equals(Boolean.class) && obj.getClass().equals(String.class)) {
				final String bool = (String) obj;
				if (bool.equals("1")) {
					return (T) Boolean.valueOf(true);
				} else {
					return (T) Boolean.valueOf(false);
				}
			}
			// A java.sql.Date converts directly; any other Date passes through the system default
			// time zone, so the resulting day follows that zone.
			if (pType.equals(LocalDate.class) && obj instanceof Date) {
				if(obj instanceof java.sql.Date) {
					return (T) ((java.sql.Date)obj).toLocalDate();
				} else {
					return (T)LocalDate.from(((Date)obj).toInstant().atZone(ZoneId.systemDefault()));
				}
			}
			
			if (pType.equals(UUID.class) && obj instanceof byte[]) {
				return (T) uuidConverter.convertFromDB((byte[]) obj, UUID.class);
			}
			// Any pairing not converted above, such as a Long returned for a requested String,
			// fails here.
			throw new RuntimeException("Expected type was " + pType.getName()
					+ " but returned type was " + obj.getClass().getName());
		} finally {
			// Closes the connection on every path after it was obtained, including the null return
			// and thrown errors.
			SQLUtils.close(connection);
		}
	}

	@Override
	public void ping() throws PingFailedException {
		try {
			this.getConnection().close();
		}catch(Exception pException) {
			throw new PingFailedException(pException);
		}
	}

	
	
	@Override
	public void tearDown() {
		// Nothing to release
	}

}
