/*
 * Lets the user choose or type a JNDI data source name in a combo filled from the platform data
 * source provider. The configuration string is simply the combo text: parse writes it and format
 * reads it back. createContent must run before parse or format, since both use the combo it
 * creates.
 */
package com.drarara.semql.plugins.convergence.sql.variableprovider;

import com.drarara.platform.infra.ProviderFactoryLoader;
import com.drarara.semql.plugins.convergence.sql.variableprovider.i18n.Messages;
import com.drarara.semql.variableprovider.IViewer;

import javax.naming.NamingException;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JNDIConfigurationViewer implements IViewer {
	private static final Logger sLogger = LoggerFactory.getLogger(JNDIConfigurationViewer.class);

	public JNDIConfigurationViewer() {
	}

	@Override
	public void parse(String pConfigurationAsString) {
		// Select in the combobox
		if (pConfigurationAsString != null) {
			// The combo is not read-only, so this shows any name, including one missing from the
			// list; null clears the text instead.
			mComboViewer.getCombo().setText(pConfigurationAsString);
		} else {
			mComboViewer.getCombo().setText("");
		}
	}

	/**
	 * Returns an empty string, not null, when nothing has been chosen.
	 */
	@Override
	public String format() {
		// Return the text of the combobox
		return mComboViewer.getCombo().getText();
	}

	@Override
	public void createContent(Composite pParent) {
		final Composite lCompo = new Composite(pParent, SWT.NONE);
		lCompo.setLayout(new GridLayout(2, false));
		GridDataFactory.fillDefaults().hint(400, SWT.DEFAULT).applyTo(lCompo);

		final Label lLabel = new Label(lCompo, SWT.LEFT);
		lLabel.setText(Messages.get().JNDIConfigurationViewer_Label + ':');
		lLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));

		// Combo Viewer
		mComboViewer = new ComboViewer(lCompo, SWT.BORDER);

		// The combo grabs the extra space in its row of the two-column grid.
		mComboViewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		mComboViewer.setContentProvider(ArrayContentProvider.getInstance());
		mComboViewer.setLabelProvider(new LabelProvider());

		// Load datasources
		try {
			// If the JNDI lookup fails, only a warning is logged; the combo stays empty but still
			// accepts a typed name.
			mComboViewer.setInput(ProviderFactoryLoader.loadProviderFactory()
					.getPlatformDataSourceProviderInstance().getJNDIDataSourceNames());
		} catch (NamingException pException) {
			sLogger.warn("Cannot retrieve datasource list", pException);
		}
	}

	protected ComboViewer mComboViewer;
}
