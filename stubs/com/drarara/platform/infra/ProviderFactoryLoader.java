// Stand-in for the platform's provider factory (the platform is not to be had here): one registry of named
// data sources, which lists the names for the JNDI form and resolves them for the data source provider.
package com.drarara.platform.infra;

import com.drarara.semql.variableprovider.VariableProviderDataSourceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class ProviderFactoryLoader {
	private static final ProviderFactory sFactory = new ProviderFactory();

	public static ProviderFactory loadProviderFactory() {
		return sFactory;
	}

	public static class ProviderFactory {
		private final PlatformDataSourceProvider mDataSourceProvider = new PlatformDataSourceProvider();

		public PlatformDataSourceProvider getPlatformDataSourceProviderInstance() {
			return mDataSourceProvider;
		}
	}

	public static class PlatformDataSourceProvider implements VariableProviderDataSourceProvider {
		private final Map<String, DataSource> mDataSources = new ConcurrentSkipListMap<>();

		public void register(final String pName, final DataSource pDataSource) {
			mDataSources.put(pName, pDataSource);
		}

		public List<String> getJNDIDataSourceNames() throws NamingException {
			return getDataSourceNames();
		}

		@Override
		public List<String> getDataSourceNames() {
			return new ArrayList<>(mDataSources.keySet());
		}

		@Override
		public DataSource getDataSource(final String pName) throws NamingException {
			final DataSource lDataSource = pName == null ? null : mDataSources.get(pName);
			if (lDataSource == null) {
				throw new NameNotFoundException(pName);
			}
			return lDataSource;
		}
	}
}
