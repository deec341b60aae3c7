// Example host, a stand-in for the platform (not to be had here): serves the plug-in's forms as a RAP page on an
// embedded Jetty, registers two H2 data sources by name, and sets up, pings and queries the providers as the
// platform does. Start: mvn compile exec:java (port: -Dexample.port, default 8080).
package com.drarara.platform.infra;

import com.drarara.platform.infra.ProviderFactoryLoader.PlatformDataSourceProvider;
import com.drarara.semql.plugins.convergence.sql.variableprovider.DataSourceVariableProvider;
import com.drarara.semql.plugins.convergence.sql.variableprovider.DataSourceVariableProviderConfigViewer;
import com.drarara.semql.plugins.convergence.sql.variableprovider.JDBCConfigurationViewer;
import com.drarara.semql.plugins.convergence.sql.variableprovider.JDBCVariableProvider;
import com.drarara.semql.plugins.convergence.sql.variableprovider.JNDIConfigurationViewer;
import com.drarara.semql.plugins.convergence.sql.variableprovider.SQLQueryStringViewer;
import com.drarara.semql.variableprovider.IVariableProvider;
import com.drarara.semql.variableprovider.IViewer;
import com.drarara.semql.variableprovider.VariableProviderConfiguration;
import com.drarara.semql.variableprovider.VariableProviderSetupInfo;

import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.rap.rwt.application.Application;
import org.eclipse.rap.rwt.application.ApplicationConfiguration;
import org.eclipse.rap.rwt.application.EntryPoint;
import org.eclipse.rap.rwt.engine.RWTServlet;
import org.eclipse.rap.rwt.engine.RWTServletContextListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.h2.jdbcx.JdbcDataSource;

public class ExampleHost implements ApplicationConfiguration {
	private static final Class<?>[] sTypes = {String.class, BigDecimal.class, Boolean.class, Date.class, UUID.class,
			LocalDate.class};

	public static void main(final String[] pArgs) throws Exception {
		for (final String lName : new String[] {"example", "reports"}) {
			final JdbcDataSource lDataSource = new JdbcDataSource();
			lDataSource.setURL("jdbc:h2:mem:" + lName + ";DB_CLOSE_DELAY=-1");
			registry().register("jdbc/" + lName, lDataSource);
		}
		final Server lServer = new Server(new InetSocketAddress("127.0.0.1", Integer.getInteger("example.port", 8080)));
		final ServletContextHandler lContext = new ServletContextHandler(ServletContextHandler.SESSIONS);
		lContext.setResourceBase(Files.createTempDirectory("rap").toString());
		lContext.setInitParameter(ApplicationConfiguration.CONFIGURATION_PARAM, ExampleHost.class.getName());
		lContext.addEventListener(new RWTServletContextListener());
		lContext.addServlet(DefaultServlet.class, "/rwt-resources/*");
		lContext.addServlet(RWTServlet.class, "/");
		lServer.setHandler(lContext);
		lServer.start();
		lServer.join();
	}

	private static PlatformDataSourceProvider registry() {
		return ProviderFactoryLoader.loadProviderFactory().getPlatformDataSourceProviderInstance();
	}

	@Override
	public void configure(final Application pApplication) {
		pApplication.setOperationMode(Application.OperationMode.SWT_COMPATIBILITY);
		pApplication.addEntryPoint("/", Page.class, null);
	}

	public static class Page implements EntryPoint {
		private final JDBCConfigurationViewer mJdbc = new JDBCConfigurationViewer();
		private final JNDIConfigurationViewer mJndi = new JNDIConfigurationViewer();
		private final DataSourceVariableProviderConfigViewer mDataSource = new DataSourceVariableProviderConfigViewer();
		private final SQLQueryStringViewer mQuery = new SQLQueryStringViewer();
		private TabFolder mTabs;
		private Combo mType;
		private Text mResult;

		@Override
		public int createUI() {
			final Display lDisplay = new Display();
			Realm.runWithDefault(DisplayRealm.getRealm(lDisplay), () -> {
				final Shell lShell = new Shell(lDisplay, SWT.NO_TRIM);
				lShell.setMaximized(true);
				lShell.setLayout(new GridLayout(1, false));
				mTabs = new TabFolder(lShell, SWT.TOP);
				mJdbc.createContent(tab("JDBC"));
				mJdbc.parse(null);
				mJndi.createContent(tab("JNDI"));
				mJndi.parse(null);
				mDataSource.createContent(tab("Data source"), null, registry());
				mDataSource.loadConfiguration(new VariableProviderConfiguration(), null);
				mQuery.createContent(lShell);
				final Composite lRow = new Composite(lShell, SWT.NONE);
				lRow.setLayout(new GridLayout(3, false));
				mType = new Combo(lRow, SWT.READ_ONLY);
				for (final Class<?> lType : sTypes) {
					mType.add(lType.getSimpleName());
				}
				mType.select(0);
				button(lRow, "Ping", true);
				button(lRow, "Get value", false);
				mResult = new Text(lShell, SWT.MULTI | SWT.WRAP | SWT.READ_ONLY | SWT.BORDER);
				mResult.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
				lShell.open();
				while (!lShell.isDisposed()) {
					if (!lDisplay.readAndDispatch()) {
						lDisplay.sleep();
					}
				}
			});
			return 0;
		}

		private Composite tab(final String pTitle) {
			final Composite lPage = new Composite(mTabs, SWT.NONE);
			lPage.setLayout(new GridLayout(1, false));
			final TabItem lItem = new TabItem(mTabs, SWT.NONE);
			lItem.setText(pTitle);
			lItem.setControl(lPage);
			return lPage;
		}

		private void button(final Composite pParent, final String pText, final boolean pPing) {
			final Button lButton = new Button(pParent, SWT.PUSH);
			lButton.setText(pText);
			lButton.addListener(SWT.Selection, pEvent -> run(pPing));
		}

		private void run(final boolean pPing) {
			final int lTab = mTabs.getSelectionIndex();
			final IViewer lViewer = lTab == 0 ? mJdbc : mJndi;
			final VariableProviderConfiguration lConfiguration = lTab == 2 ? mDataSource.buildConfiguration()
					: new VariableProviderConfiguration().withString("legacy.config", lViewer.format());
			final IVariableProvider lProvider = lTab == 0 ? new JDBCVariableProvider() : new DataSourceVariableProvider();
			final StringBuilder lOut = new StringBuilder("Saved configuration: " + lConfiguration.getProperties() + "\n");
			try {
				lProvider.setUp(new VariableProviderSetupInfo(lConfiguration, registry(),
						Map.of("USER_NAME", System.getProperty("user.name"))));
				if (pPing) {
					lProvider.ping();
					lOut.append("Ping succeeded");
				} else {
					final Object lValue = lProvider.getValue(mQuery.format(), sTypes[mType.getSelectionIndex()]);
					lOut.append("Value: " + lValue + (lValue == null ? "" : " (" + lValue.getClass().getName() + ")"));
				}
			} catch (final Exception pException) {
				lOut.append("Error: " + pException.getMessage());
			} finally {
				lProvider.tearDown();
			}
			mResult.setText(lOut.toString());
		}
	}
}
