// Stand-in for the platform's variable provider API (the platform is not to be had here).
package com.drarara.semql.variableprovider;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String properties of a variable provider. The platform keeps an IViewer's text under legacy.config.
 */
public class VariableProviderConfiguration {
	private final Map<String, String> mProperties = new LinkedHashMap<>();

	public VariableProviderConfiguration withString(final String pKey, final String pValue) {
		mProperties.put(pKey, pValue);
		return this;
	}

	public String getString(final String pKey) {
		return mProperties.get(pKey);
	}

	public Map<String, String> getProperties() {
		return mProperties;
	}
}
