/*
 * Tests the four configuration forms on a RAP test display: each form is built into one shell,
 * then filled with parse or loadConfiguration and read back with format or buildConfiguration.
 * Widgets are located by type with a recursive search, so the assertions depend on the order in
 * which each form creates its labels and fields. The JDBC test runs inside a data binding realm
 * tied to the display. The JNDI and data source tests share the platform's static data source
 * registry, so names registered there stay visible to later tests.
 */
package com.drarara.semql.plugins.convergence.sql.variableprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drarara.platform.infra.ProviderFactoryLoader;
import com.drarara.semql.plugins.convergence.sql.variableprovider.jaxb.JAXBHelper;
import com.drarara.semql.plugins.convergence.sql.variableprovider.jaxb.Jdbc;
import com.drarara.semql.variableprovider.VariableProviderConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.rap.rwt.internal.lifecycle.PhaseId;
import org.eclipse.rap.rwt.testfixture.internal.Fixture;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ConfigurationViewersTest {
	private Shell mShell;

	@Before
	public void setUp() {
		// The RAP fixture must be set up before a Display can be created outside a running RAP
		// server; tearDown undoes it after each test.
		Fixture.setUp();
		mShell = new Shell(new Display());
	}

	@After
	public void tearDown() {
		Fixture.tearDown();
	}

	/**
	 * Depth-first search in getChildren order. A control that matches is collected but not
	 * searched further, and only non-matching composites are entered, so nested matches inside a
	 * matching composite are skipped.
	 */
	private <W extends Control> List<W> find(final Composite pParent, final Class<W> pType) {
		final List<W> lFound = new ArrayList<>();
		for (final Control lChild : pParent.getChildren()) {
			if (pType.isInstance(lChild)) {
				lFound.add(pType.cast(lChild));
			} else if (lChild instanceof Composite) {
				lFound.addAll(find((Composite) lChild, pType));
			}
		}
		return lFound;
	}

	@Test
	public void jdbcFormParsesEditsAndFormats() {
		// Makes the display's realm the default while the body runs, so observables created
		// without an explicit realm get one; checked exceptions are rethrown unchecked because the
		// Runnable cannot declare them.
		Realm.runWithDefault(DisplayRealm.getRealm(mShell.getDisplay()), () -> {
			try {
				final Jdbc lJdbc = JAXBHelper.FACTORY.createJdbc();
				lJdbc.setDriver("org.h2.Driver");
				lJdbc.setUrl("jdbc:h2:mem:old");
				final JDBCConfigurationViewer lViewer = new JDBCConfigurationViewer();
				lViewer.createContent(mShell);
				// The form is filled from the same XML text that the platform would store for it.
				lViewer.parse(JAXBHelper.format(lJdbc));
				assertEquals("Driver:", find(mShell, Label.class).get(0).getText());
				final List<Text> lTexts = find(mShell, Text.class);
				// Index 1 is the second text field found, which is the URL field given the form's
				// widget order; a change in that order moves it.
				assertEquals("jdbc:h2:mem:old", lTexts.get(1).getText());
				// Switches the fixture to the PROCESS_ACTION phase before the edit, the phase in
				// which RAP handles user input.
				Fixture.fakePhase(PhaseId.PROCESS_ACTION);
				lTexts.get(1).setText("jdbc:h2:mem:new");
				final Jdbc lSaved = JAXBHelper.parse(lViewer.format());
				assertEquals("org.h2.Driver", lSaved.getDriver());
				assertEquals("jdbc:h2:mem:new", lSaved.getUrl());
				// An empty configuration clears the form: formatting it again gives XML whose URL
				// reads back as null, not as an empty string.
				lViewer.parse("");
				assertNull(JAXBHelper.parse(lViewer.format()).getUrl());
			} catch (final Exception pException) {
				throw new RuntimeException(pException);
			}
		});
	}

	@Test
	public void jndiFormListsPlatformNames() {
		// The registry is a static singleton, so this name remains registered for the rest of the
		// test run.
		ProviderFactoryLoader.loadProviderFactory().getPlatformDataSourceProviderInstance().register("jdbc/listed", new JdbcDataSource());
		final JNDIConfigurationViewer lViewer = new JNDIConfigurationViewer();
		lViewer.createContent(mShell);
		final Combo lCombo = find(mShell, Combo.class).get(0);
		assertTrue(Arrays.asList(lCombo.getItems()).contains("jdbc/listed"));
		lViewer.parse("jdbc/typed");
		assertEquals("jdbc/typed", lViewer.format());
		// A null configuration yields an empty text rather than null.
		lViewer.parse(null);
		assertEquals("", lViewer.format());
	}

	@Test
	public void dataSourceFormLoadsLegacyAndBuildsDataSourceName() {
		final DataSourceVariableProviderConfigViewer lViewer = new DataSourceVariableProviderConfigViewer();
		lViewer.createContent(mShell, null,
				ProviderFactoryLoader.loadProviderFactory().getPlatformDataSourceProviderInstance());
		// Both the legacy key and DATA_SOURCE_NAME are given; the expected map shows that the
		// legacy value "jdbc/old" wins and that only the DATA_SOURCE_NAME key is written back.
		lViewer.loadConfiguration(new VariableProviderConfiguration().withString("legacy.config", "jdbc/old")
				.withString(DataSourceProviderConfig.DATA_SOURCE_NAME, "jdbc/new"), null);
		assertEquals(Map.of(DataSourceProviderConfig.DATA_SOURCE_NAME, "jdbc/old"),
				lViewer.buildConfiguration().getProperties());
	}

	@Test
	public void queryEditorIsLabelledFromBundle() {
		final SQLQueryStringViewer lViewer = new SQLQueryStringViewer();
		lViewer.createContent(mShell);
		assertEquals("SQL query:", find(mShell, Label.class).get(0).getText());
		lViewer.parse("SELECT 1");
		assertEquals("SELECT 1", lViewer.format());
	}
}
