/*
 * Holds the data source name that a variable provider looks up, and converts it to and from the
 * generic key-value configuration under the dataSourceName key.
 */
package com.drarara.semql.plugins.convergence.sql.variableprovider;

import com.drarara.semql.variableprovider.VariableProviderConfiguration;

public class DataSourceProviderConfig {

	public final static String DATA_SOURCE_NAME = "dataSourceName";

	private String dataSourceName = null;

	public DataSourceProviderConfig() {

	}

	public DataSourceProviderConfig(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public VariableProviderConfiguration toGenericConfig() {
		return new VariableProviderConfiguration().withString(DATA_SOURCE_NAME, this.dataSourceName);
	}

	public static DataSourceProviderConfig fromGenericConfig(VariableProviderConfiguration genericConfig) {
		final DataSourceProviderConfig config = new DataSourceProviderConfig();
		// A configuration holding legacy.config takes that value in preference to dataSourceName,
		// even when both keys are present, while toGenericConfig writes only dataSourceName.
		if (genericConfig.getProperties().containsKey("legacy.config")) {
			config.setDataSourceName(genericConfig.getString("legacy.config"));
		} else {
			config.setDataSourceName(genericConfig.getString(DATA_SOURCE_NAME));
		}
		return config;
	}

}
