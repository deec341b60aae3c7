// Stand-in for the platform's variable provider API (the platform is not to be had here).
package com.drarara.semql.variableprovider;

public interface IVariableProvider {
	void setUp(VariableProviderSetupInfo pSetupInfo);

	<T> T getValue(String pQueryAsString, Class<T> pType);

	void ping() throws PingFailedException;

	void tearDown();
}
