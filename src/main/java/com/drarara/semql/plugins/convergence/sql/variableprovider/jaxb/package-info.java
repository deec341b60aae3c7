/**
 * Sets the default XML namespace for elements mapped in this package.
 */
@XmlSchema(namespace = "http://www.drarara.com/xml/variableprovider/jdbc")
package com.drarara.semql.plugins.convergence.sql.variableprovider.jaxb;

import jakarta.xml.bind.annotation.XmlSchema;
