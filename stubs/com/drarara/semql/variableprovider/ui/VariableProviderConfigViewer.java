// Stand-in for the platform's variable provider API (the platform is not to be had here).
package com.drarara.semql.variableprovider.ui;

import com.drarara.semql.variableprovider.VariableProviderConfiguration;
import com.drarara.semql.variableprovider.VariableProviderDataSourceProvider;
import com.drarara.semql.variableprovider.VariableProviderSecretsManager;

import org.eclipse.swt.widgets.Composite;

public interface VariableProviderConfigViewer {
	void createContent(Composite pParent, VariableProviderSecretFieldFactory pSecretFieldFactory,
			VariableProviderDataSourceProvider pDataSourceProvider);

	void loadConfiguration(VariableProviderConfiguration pConfiguration, VariableProviderSecretsManager pSecretsManager);

	VariableProviderConfiguration buildConfiguration();
}
