/*
 * Runs the JDBC and data source variable providers against an H2 in-memory database. Each provider
 * is set up from a configuration with a single key, the shared platform registry and the binding
 * USER_NAME=alice, then queried with getValue for a requested Java type. The JDBC provider gets
 * its settings as JAXB text under legacy.config; the data source provider gets a registered name
 * under either DATA_SOURCE_NAME or legacy.config. Further tests cover ping results, errors and the
 * closing of connections.
 */
package com.drarara.semql.plugins.convergence.sql.variableprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.drarara.platform.infra.ProviderFactoryLoader;
import com.drarara.semql.plugins.convergence.sql.variableprovider.jaxb.JAXBHelper;
import com.drarara.semql.plugins.convergence.sql.variableprovider.jaxb.Jdbc;
import com.drarara.semql.variableprovider.PingFailedException;
import com.drarara.semql.variableprovider.VariableProviderConfiguration;
import com.drarara.semql.variableprovider.VariableProviderSetupInfo;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import javax.naming.NameNotFoundException;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

public class SQLVariableProviderTest {
	/**
	 * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its last connection closes,
	 * so every provider and test here sees the same database.
	 */
	private static final String URL = "jdbc:h2:mem:providers;DB_CLOSE_DELAY=-1";

	/**
	 * Queries refer to the binding as :USER_NAME; the provider passes it as a statement parameter.
	 */
	private static VariableProviderSetupInfo setupInfo(final String pKey, final String pValue) {
		return new VariableProviderSetupInfo(new VariableProviderConfiguration().withString(pKey, pValue),
				ProviderFactoryLoader.loadProviderFactory().getPlatformDataSourceProviderInstance(),
				Map.of("USER_NAME", "alice"));
	}

	/**
	 * The JDBC settings travel as XML text under legacy.config, as the JDBC form would save them;
	 * an empty password is set explicitly.
	 */
	private static JDBCVariableProvider jdbcProvider(final String pUrl) throws Exception {
		final Jdbc lJdbc = JAXBHelper.FACTORY.createJdbc();
		lJdbc.setDriver("org.h2.Driver");
		lJdbc.setUrl(pUrl);
		lJdbc.setUser("sa");
		lJdbc.setPassword("");
		final JDBCVariableProvider lProvider = new JDBCVariableProvider();
		lProvider.setUp(setupInfo("legacy.config", JAXBHelper.format(lJdbc)));
		return lProvider;
	}

	@Test
	public void jdbcProviderReadsTypedValues() throws Exception {
		final JDBCVariableProvider lProvider = jdbcProvider(URL);
		assertEquals(new BigDecimal(42), lProvider.getValue("SELECT 42", BigDecimal.class));
		assertEquals("alice", lProvider.getValue("SELECT :USER_NAME", String.class));
		assertEquals(LocalDate.of(2024, 5, 6), lProvider.getValue("SELECT DATE '2024-05-06'", LocalDate.class));
		// Date.getYear counts from 1900, so the year 2024 reads as 124.
		assertEquals(2024 - 1900, lProvider.getValue("SELECT TIMESTAMP '2024-05-06 10:00:00'", Date.class).getYear());
		final UUID lUuid = UUID.randomUUID();
		assertEquals(lUuid, lProvider.getValue("SELECT CAST('" + lUuid + "' AS UUID)", UUID.class));
		assertEquals(7, (int) lProvider.getValue("SELECT 7", Integer.class));
		// A string column asked for as Boolean: '1' gives true and '0' gives false.
		assertTrue(lProvider.getValue("SELECT '1'", Boolean.class));
		assertFalse(lProvider.getValue("SELECT '0'", Boolean.class));
		// A query returning no row yields null instead of an exception.
		assertNull(lProvider.getValue("SELECT 1 WHERE FALSE", String.class));
	}

	@Test
	public void dataSourceProviderResolvesRegisteredName() {
		final JdbcDataSource lDataSource = new JdbcDataSource();
		lDataSource.setURL(URL);
		lDataSource.setUser("sa");
		ProviderFactoryLoader.loadProviderFactory().getPlatformDataSourceProviderInstance().register("jdbc/test", lDataSource);
		// The same registered name resolves whether it comes under the new key or under
		// legacy.config.
		for (final String lKey : new String[] {DataSourceProviderConfig.DATA_SOURCE_NAME, "legacy.config"}) {
			final DataSourceVariableProvider lProvider = new DataSourceVariableProvider();
			lProvider.setUp(setupInfo(lKey, "jdbc/test"));
			assertEquals("alice", lProvider.getValue("SELECT :USER_NAME", String.class));
		}
	}

	@Test
	public void pingSucceedsOrFails() throws Exception {
		jdbcProvider(URL).ping();
		// The jdbc:h2:nowhere URL cannot be opened, and a provider that was never set up has
		// nothing to connect to; both cases must surface as PingFailedException.
		assertThrows(PingFailedException.class, () -> jdbcProvider("jdbc:h2:nowhere:x").ping());
		assertThrows(PingFailedException.class, () -> new DataSourceVariableProvider().ping());
	}

	@Test
	public void errorPaths() throws Exception {
		// getValue before setUp is rejected with an IllegalStateException.
		assertThrows(IllegalStateException.class, () -> new JDBCVariableProvider().getValue("SELECT 1", String.class));
		final IllegalStateException lUnknown = assertThrows(IllegalStateException.class,
				() -> new DataSourceVariableProvider().setUp(setupInfo(DataSourceProviderConfig.DATA_SOURCE_NAME, "jdbc/none")));
		// The registry throws NameNotFoundException for an unknown name, and setUp wraps it as the
		// cause of an IllegalStateException.
		assertTrue(lUnknown.getCause() instanceof NameNotFoundException);
		final JDBCVariableProvider lProvider = jdbcProvider(URL);
		final RuntimeException lWrongType = assertThrows(RuntimeException.class,
				() -> lProvider.getValue("SELECT 'x'", Long.class));
		// Reading the text 'x' as Long fails with a message that starts with the requested class
		// name.
		assertTrue(lWrongType.getMessage().startsWith("Expected type was java.lang.Long"));
		// the failed query closed its connection: only the counting one is open
		assertEquals(new BigDecimal(1),
				lProvider.getValue("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS", BigDecimal.class));
	}
}
