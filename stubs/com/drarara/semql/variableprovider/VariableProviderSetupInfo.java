// Stand-in for the platform's variable provider API (the platform is not to be had here).
package com.drarara.semql.variableprovider;

import java.util.Map;

public class VariableProviderSetupInfo {
	private final VariableProviderConfiguration mConfiguration;
	private final VariableProviderDataSourceProvider mDataSourceProvider;
	private final Map<String, Object> mPlatformBindings;

	public VariableProviderSetupInfo(final VariableProviderConfiguration pConfiguration,
			final VariableProviderDataSourceProvider pDataSourceProvider, final Map<String, Object> pPlatformBindings) {
		mConfiguration = pConfiguration;
		mDataSourceProvider = pDataSourceProvider;
		mPlatformBindings = pPlatformBindings;
	}

	public VariableProviderConfiguration getConfiguration() {
		return mConfiguration;
	}

	public VariableProviderDataSourceProvider getDataSourceProvider() {
		return mDataSourceProvider;
	}

	public Map<String, Object> getPlatformBindings() {
		return mPlatformBindings;
	}

	public String getConfigurationAsString() {
		return mConfiguration.getString("legacy.config");
	}
}
