/*
 * Holds the plugin's localized labels; get fills these public fields from the messages bundle,
 * read as ISO-8859-1, for the current user's locale.
 */
package com.drarara.semql.plugins.convergence.sql.variableprovider.i18n;

import org.eclipse.rap.rwt.RWT;

public class Messages {

	public String SQLQueryStringViewer_Label;
	public String JDBCConfigurationViewer_Driver;
	public String JDBCConfigurationViewer_Url;
	public String JDBCConfigurationViewer_User;
	public String JDBCConfigurationViewer_Password;
	public String JNDIConfigurationViewer_Label;
	
	private static final String BUNDLE_NAME = "com.drarara.semql.plugins.convergence.sql.variableprovider.i18n.messages"; //$NON-NLS-1$

	public static Messages get(){
		return RWT.NLS.getISO8859_1Encoded(BUNDLE_NAME, Messages.class);
	}

}
