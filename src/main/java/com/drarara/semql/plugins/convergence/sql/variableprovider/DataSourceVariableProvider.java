/*
 * Supplies connections for the shared getValue logic from a data source looked up by name during
 * setup. doSetUp reads the name from the generic configuration and asks the setup info's data
 * source provider for it, and each getConnection call then takes a new connection from that
 * source.
 */
package com.drarara.semql.plugins.convergence.sql.variableprovider;

import com.drarara.semql.variableprovider.VariableProviderSetupInfo;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * Implements getConnection based on a configured DataSource
 *
 */
public class DataSourceVariableProvider extends AbstractSQLVariableProvider {

	private DataSource dataSource = null;

	public DataSourceVariableProvider() {
		super();

	}

	@Override
	protected Connection getConnection() throws SQLException {

		// Reached when setUp has not run or did not finish.
		if(this.dataSource == null) {
			throw new IllegalStateException("configure must be called first");
		}

		return this.dataSource.getConnection();

	}

	@Override
	protected void doSetUp(final VariableProviderSetupInfo pSetupInfo) {

		try {
			final String configName = DataSourceProviderConfig.fromGenericConfig(pSetupInfo.getConfiguration()).getDataSourceName();
			this.dataSource = pSetupInfo.getDataSourceProvider().getDataSource(configName);
		} catch (final Exception pException) {
			throw new IllegalStateException("Error retrieving datasource make sure it is valid.", pException);
		}
	}


}
