/*
 * Registers Jdbc with JAXB so the shared context can create it.
 */
package com.drarara.semql.plugins.convergence.sql.variableprovider.jaxb;

import jakarta.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
	
	public Jdbc createJdbc() {
		return new Jdbc();
	}

}
