// Stand-in for the platform's variable provider API (the platform is not to be had here).
package com.drarara.semql.variableprovider.ui;

import com.drarara.semql.variableprovider.IViewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A labelled text field for a query, on several lines when multiLine is set.
 */
public class TextQueryStringViewer implements IViewer {
	private final boolean mMultiLine;
	private final String mLabel;
	private Text mText;

	public TextQueryStringViewer(final boolean pMultiLine, final String pLabel) {
		mMultiLine = pMultiLine;
		mLabel = pLabel;
	}

	@Override
	public void createContent(final Composite pParent) {
		final Composite lCompo = new Composite(pParent, SWT.NONE);
		lCompo.setLayout(new GridLayout(2, false));
		lCompo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		new Label(lCompo, SWT.LEFT).setText(mLabel + ':');
		mText = new Text(lCompo, SWT.BORDER | (mMultiLine ? SWT.MULTI | SWT.WRAP | SWT.V_SCROLL : SWT.SINGLE));
		final GridData lData = new GridData(SWT.FILL, SWT.FILL, true, true);
		lData.heightHint = mMultiLine ? 60 : SWT.DEFAULT;
		mText.setLayoutData(lData);
	}

	@Override
	public void parse(final String pConfigurationAsString) {
		mText.setText(pConfigurationAsString == null ? "" : pConfigurationAsString);
	}

	@Override
	public String format() {
		return mText.getText();
	}
}
