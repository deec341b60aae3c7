// Stand-in for the platform's variable provider API (the platform is not to be had here).
package com.drarara.semql.variableprovider;

import java.util.List;

import javax.naming.NamingException;
import javax.sql.DataSource;

public interface VariableProviderDataSourceProvider {
	List<String> getDataSourceNames();

	DataSource getDataSource(String pName) throws NamingException;
}
