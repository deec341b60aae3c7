/*
 * Opens JDBC connections for the SQL variable provider from a configuration parsed during setup.
 * doSetUp must run first: it parses the configuration string, loads the driver class by name, and
 * stores the settings that getConnection reads.
 */
package com.drarara.semql.plugins.convergence.sql.variableprovider;

import com.drarara.semql.plugins.convergence.sql.variableprovider.jaxb.JAXBHelper;
import com.drarara.semql.plugins.convergence.sql.variableprovider.jaxb.Jdbc;
import com.drarara.semql.variableprovider.VariableProviderSetupInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class JDBCVariableProvider extends AbstractSQLVariableProvider {
	@Override
	protected Connection getConnection() throws SQLException {
		// Reports a missing setup as an IllegalStateException; every later call opens a new
		// connection through DriverManager.
		if (mJdbc == null) {
			throw new IllegalStateException("configure must be called first");
		} else {
			return DriverManager.getConnection(mJdbc.getUrl(), mJdbc.getUser(),
					mJdbc.getPassword());
		}
	}

	@Override
	protected void doSetUp(final VariableProviderSetupInfo pInfos) {
		try {
			mJdbc = JAXBHelper.parse(pInfos.getConfigurationAsString());
			// Load JDBC driver.
			Class.forName(mJdbc.getDriver());
		} catch (final Exception pException) {
			throw new RuntimeException(pException);
		}
	}

	private Jdbc mJdbc;
}
