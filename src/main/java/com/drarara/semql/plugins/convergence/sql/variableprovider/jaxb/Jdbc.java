/*
 * A plain bean that JAXB binds through its getters and setters, so the four settings become child
 * elements in the order driver, url, user, password. The tests turn it into a text with
 * JAXBHelper.format and read that text back with JAXBHelper.parse.
 */
package com.drarara.semql.plugins.convergence.sql.variableprovider.jaxb;

import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * JDBC connection settings of a variable provider: driver class, URL, user and password.
 */
@XmlRootElement
@XmlType(propOrder = {"driver", "url", "user", "password"})
public class Jdbc {
	private String mDriver;
	private String mUrl;
	private String mUser;
	private String mPassword;

	public String getDriver() {
		return mDriver;
	}

	public void setDriver(final String pDriver) {
		mDriver = pDriver;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(final String pUrl) {
		mUrl = pUrl;
	}

	public String getUser() {
		return mUser;
	}

	public void setUser(final String pUser) {
		mUser = pUser;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(final String pPassword) {
		mPassword = pPassword;
	}
}
