// Stand-in for the platform's variable provider API (the platform is not to be had here).
package com.drarara.semql.variableprovider;

import org.eclipse.swt.widgets.Composite;

/**
 * A form whose configuration is one text, which the platform stores under legacy.config.
 */
public interface IViewer {
	void createContent(Composite pParent);

	void parse(String pConfigurationAsString);

	String format();
}
