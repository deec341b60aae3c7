/*
 * Builds the SWT form for choosing a data source by name and moves that name between the form and
 * the generic configuration. createContent must run first, since it creates the combo that
 * loadConfiguration fills and buildConfiguration reads. The combo lists the names the data source
 * provider offers but, not being read-only, also accepts typed text. Loading and building both go
 * through DataSourceProviderConfig, so a legacy key is honoured on load while a build always
 * writes the dataSourceName key.
 */
package com.drarara.semql.plugins.convergence.sql.variableprovider;

import com.drarara.semql.plugins.convergence.sql.variableprovider.i18n.Messages;
import com.drarara.semql.variableprovider.VariableProviderConfiguration;
import com.drarara.semql.variableprovider.VariableProviderDataSourceProvider;
import com.drarara.semql.variableprovider.VariableProviderSecretsManager;
import com.drarara.semql.variableprovider.ui.VariableProviderConfigViewer;
import com.drarara.semql.variableprovider.ui.VariableProviderSecretFieldFactory;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class DataSourceVariableProviderConfigViewer implements VariableProviderConfigViewer {

	protected ComboViewer datasourceNamesComboViewer;

	@Override
	public void createContent(Composite parent, VariableProviderSecretFieldFactory secretFieldFactory,
			VariableProviderDataSourceProvider dataSourceProvider) {

		final Composite compo = new Composite(parent, SWT.NONE);
		compo.setLayout(new GridLayout(2, false));
		// Two columns hold the label and the combo; the composite asks for a width of 400 pixels
		// and the default height.
		GridDataFactory.fillDefaults().hint(400, SWT.DEFAULT).applyTo(compo);

		final Label label = new Label(compo, SWT.LEFT);
		label.setText(Messages.get().JNDIConfigurationViewer_Label + ":"); //$NON-NLS-1$
		label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));

		datasourceNamesComboViewer = new ComboViewer(compo, SWT.BORDER);
		datasourceNamesComboViewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		datasourceNamesComboViewer.setContentProvider(ArrayContentProvider.getInstance());
		datasourceNamesComboViewer.setLabelProvider(new LabelProvider());
		// The provider's names become the combo items, each shown by its toString through the
		// default LabelProvider.
		datasourceNamesComboViewer.setInput(dataSourceProvider.getDataSourceNames());
	}

	@Override
	public void loadConfiguration(VariableProviderConfiguration variableProviderConfiguration,
			VariableProviderSecretsManager secretsManager) {
		final DataSourceProviderConfig config = DataSourceProviderConfig
				.fromGenericConfig(variableProviderConfiguration);

		// A missing name clears the combo text instead of leaving an earlier entry in place.
		if (config.getDataSourceName() != null) {
			datasourceNamesComboViewer.getCombo().setText(config.getDataSourceName());
		} else {
			datasourceNamesComboViewer.getCombo().setText(""); //$NON-NLS-1$
		}

	}

	@Override
	public VariableProviderConfiguration buildConfiguration() {
		final DataSourceProviderConfig config = new DataSourceProviderConfig();
		// Whatever text the combo holds, typed or picked, including an empty string, becomes the
		// data source name.
		config.setDataSourceName(datasourceNamesComboViewer.getCombo().getText());
		return config.toGenericConfig();
	}
}
