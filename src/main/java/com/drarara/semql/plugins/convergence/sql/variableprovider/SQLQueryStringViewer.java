/*
 * Text viewer for the SQL query of a variable, labelled from the plugin's localized messages.
 */
package com.drarara.semql.plugins.convergence.sql.variableprovider;

import com.drarara.semql.plugins.convergence.sql.variableprovider.i18n.Messages;
import com.drarara.semql.variableprovider.ui.TextQueryStringViewer;

public class SQLQueryStringViewer extends TextQueryStringViewer {

	public SQLQueryStringViewer() {
		super(true, Messages.get().SQLQueryStringViewer_Label);
	}

}
