/*
 * Edits a JDBC configuration (driver, URL, user and password) through four SWT text fields bound
 * to a Jdbc object, reading it from and writing it back to a string with JAXBHelper. createContent
 * must run before parse, because parse binds the text fields and the binding context created
 * there. format returns null until parse has set the Jdbc object.
 */
package com.drarara.semql.plugins.convergence.sql.variableprovider;

import com.drarara.commons.util.lang.StringUtils;
import com.drarara.semql.plugins.convergence.sql.variableprovider.i18n.Messages;
import com.drarara.semql.plugins.convergence.sql.variableprovider.jaxb.JAXBHelper;
import com.drarara.semql.plugins.convergence.sql.variableprovider.jaxb.Jdbc;
import com.drarara.semql.variableprovider.IViewer;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.PojoObservables;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class JDBCConfigurationViewer implements IViewer {
	@Override
	public void parse(final String pConfigurationAsString) {
		try {
			// Null or blank input yields a new, empty Jdbc from the factory instead of a parse
			// attempt, so a new configuration starts with empty fields.
			if (StringUtils.hasText(pConfigurationAsString)) {
				mJdbc = JAXBHelper.parse(pConfigurationAsString);
			} else {
				mJdbc = JAXBHelper.FACTORY.createJdbc();
			}

			// Each binding writes the text into the named bean property on every Modify event, so
			// the Jdbc object follows each keystroke; the property names must match accessors on
			// Jdbc.
			mDataBinding.bindValue(SWTObservables.observeText(mTextDriver, SWT.Modify),
					PojoObservables.observeValue(mJdbc, "driver"));
			mDataBinding.bindValue(SWTObservables.observeText(mTextUrl, SWT.Modify),
					PojoObservables.observeValue(mJdbc, "url"));
			mDataBinding.bindValue(SWTObservables.observeText(mTextUser, SWT.Modify),
					PojoObservables.observeValue(mJdbc, "user"));
			mDataBinding.bindValue(SWTObservables.observeText(mTextPassword, SWT.Modify),
					PojoObservables.observeValue(mJdbc, "password"));
		} catch (Exception pException) {
			// Failures from parsing or binding reach the caller as an unchecked RuntimeException
			// wrapping the cause.
			throw new RuntimeException(pException);
		}
	}

	@Override
	public String format() {
		// Null here means parse has not run yet.
		if (mJdbc == null) {
			return null;
		} else {
			try {
				return JAXBHelper.format(mJdbc);
			} catch (Exception pException) {
				throw new RuntimeException(pException);
			}
		}
	}

	@Override
	public void createContent(final Composite pParent) {
		// A new context is created on each call and is disposed by the listener below when the
		// composite goes away.
		mDataBinding = new DataBindingContext();
		final Composite lCompo = new Composite(pParent, SWT.NONE);
		lCompo.setLayout(new GridLayout(2, false));

		final GridData lData = new GridData(SWT.FILL, SWT.FILL, false, false);
		// Fixes the preferred width of the two-column grid at 400 pixels.
		lData.widthHint = 400;
		lCompo.setLayoutData(lData);
		lCompo.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(final DisposeEvent pEvent) {
				mDataBinding.dispose();
			}
		});
		mTextDriver = createField(lCompo, Messages.get().JDBCConfigurationViewer_Driver);
		mTextUrl = createField(lCompo, Messages.get().JDBCConfigurationViewer_Url);
		mTextUser = createField(lCompo, Messages.get().JDBCConfigurationViewer_User);
		mTextPassword = createField(lCompo, Messages.get().JDBCConfigurationViewer_Password);
	}

	/**
	 * Adds one grid row: a left-aligned label with a trailing colon, then a text field that takes
	 * the remaining horizontal space.
	 */
	private Text createField(final Composite pParent, final String pText) {
		final Label lLabel = new Label(pParent, SWT.LEFT);
		lLabel.setText(pText + ':');
		lLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		final Text lText = new Text(pParent, SWT.SINGLE | SWT.BORDER);
		lText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return lText;
	}

	private Jdbc mJdbc;

	private DataBindingContext mDataBinding;

	private Text mTextDriver;
	private Text mTextUrl;
	private Text mTextUser;
	private Text mTextPassword;
}
