/*
 * Converts the jdbc configuration element between XML text and a Jdbc object. Both directions
 * share one JAXB context built from ObjectFactory and created on first use. parse reads through a
 * StAX reader with DTDs and external entities switched off, and format writes the object to a
 * string.
 */
package com.drarara.semql.plugins.convergence.sql.variableprovider.jaxb;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * JAXB helper, for variable provider configuration.
 *
 */
public class JAXBHelper {

	private static JAXBContext sContext = null;
	public final static ObjectFactory FACTORY = new ObjectFactory();

	private static JAXBContext getContext() throws JAXBException {
		if (sContext == null) {
			sContext = JAXBContext.newInstance(new Class<?>[] {ObjectFactory.class});
		}

		return sContext;
	}

	public static Jdbc parse(final String pXml) throws JAXBException {
		// Null input yields null rather than an exception.
		if (pXml == null) {
			return null;
		}

		final JAXBContext jaxbContext = getContext();
		final Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		// DTDs and external entities are disabled to prevent XXE
		final XMLInputFactory inputFactory = XMLInputFactory.newFactory();
		inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		final XMLStreamReader reader;
		try {
			// Stream setup errors are wrapped so callers handle only JAXBException.
			reader = inputFactory.createXMLStreamReader(new StringReader(pXml));
		} catch (final XMLStreamException pException) {
			throw new JAXBException(pException);
		}
		return (Jdbc)unmarshaller.unmarshal(reader);
	}

	public static String format(final Jdbc pJdbc) throws JAXBException, IOException {
		final JAXBContext jaxbContext  = getContext();
		final Marshaller marshaller = jaxbContext.createMarshaller();

		final StringWriter writer = new StringWriter();
		try {
			// The writer is closed in the finally block even when marshalling fails.
			marshaller.marshal(pJdbc, writer);
			return writer.toString();
		} finally {
			writer.close();
		}
	}

}
