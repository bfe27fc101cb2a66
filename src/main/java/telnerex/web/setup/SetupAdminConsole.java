/*
 * Command-line setup that prepares a Tomcat installation and an application folder for one
 * instance named on the command line. main parses the arguments into static fields: the instance,
 * the base path and the force flags. setupAll then edits server.xml, tomcat-users.xml, web.xml and
 * catalina.properties under the Tomcat home read from CvRegistry. After that it writes the
 * instance name into the application's classes folder and deletes two API jars from its lib
 * folder. Each XML step reads the file with dom4j, changes the tree only where something is
 * missing or off, and backs up and rewrites the file only when a change or a force flag calls for
 * it.
 */
package telnerex.web.setup;

import telnerex.cte.registry.CvRegistry;
import telnerex.web.util.TripleDESCipher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * All members are static; initializeSetup must run before setupAll because the later steps read
 * the instance, base path and force flags it stores.
 */
public class SetupAdminConsole {

    private static Logger logger = LoggerFactory.getLogger(SetupAdminConsole.class);

    /**
     * Argument keys read by initializeSetup. The instance key names the registry instance. The
     * force and forceServerXml keys are parsed with Boolean.parseBoolean, so only a
     * case-insensitive "true" turns them on.
     */
    private static final String CV_INSTANCE = "instance";
    private static final String forceAll = "force";
    private static final String forceServerXml = "forceServerXml";

    //CV Registry Constants
    private static final String CV_BASE_KEYPATH = "Base";
    /**
     * Passed unchanged to CvRegistry.getStringValue. The base key, read under the Base key path,
     * yields the base path that holds the application folder. The Tomcat home key is read under
     * the AdminConsole key path, not under Base.
     */
    private static final String CV_BASE_HOME_KEY = "dGALAXYHOME";
    private static final String CV_TOMCAT_HOME_KEY = "sZTOMCATHOME";

    public static final String CV_ADMINCONSOLE_KEYPATH = "AdminConsole";

    //Apache Conf/Server Paths
    private static final String APACHE_CONF_DIR = "/conf/";
    /**
     * Relative to the Tomcat home. java.io.File(parent, child) resolves a child with a leading
     * slash against the parent, so these paths land inside the home rather than at the file-system
     * root.
     */
    private static final String APACHE_SERVER_XML = "/conf/server.xml";
    private static final String APACHE_CATALINA_PROPERTIES = "/conf/catalina.properties";
    public static final String CV_ADMINCONSOLE_APPPATH = "AdminConsole";

    //Apache server.xml Contants
    private static final String APACHE_SERVER_XPATH = "/Server";
    private static final String APACHE_ENGINE_XPATH = "/Server/Service/Engine";
    private static final String APACHE_HOST_XPATH = "/Server/Service/Engine/Host";
    private static final String APACHE_CONTEXT_PATH = "path";
    private static final String APACHE_CONTEXT_XPATH = "Context";
    private static final String APACHE_CONTEXT_PATH_XQUERY = "/Server/Service/Engine/Host/Context[@path=''{0}'']";
    private static final String APACHE_CONTEXT_DOCBASE = "docBase";
    private static final String APACHE_CONTEXT_RELOADABLE = "reloadable";

    public static final String CV_TOMCAT_KEYPATH = "Tomcat";
    public static final String CV_SEARCHSERVER_KEYPATH = "SearchServer";

    private static final String ADMINCONSOLE_CONTEXT = "/adminconsole";
    private static final String VWEB_CONTEXT = "/vweb";

    /**
     * Relative to the base path; the instance file and the lib folder are the targets of
     * writeInstanceToConfigFile and deleteApiJars.
     */
    private static final String CV_ADMINCONSOLE_CLASSES_PATH = "/AdminConsole/WEB-INF/classes/";
    private static final String CV_ADMINCONSOLE_INSTANCE_FILEPATH = "/AdminConsole/WEB-INF/classes/instance.properties";
    private static final String CV_ADMINCONSOLE_LIBPATH = "/AdminConsole/WEB-INF/lib/";

    //Jasper Listener Constants
    private static final String APACHE_LISTENER_XPATH = "Listener";
    private static final String APACHE_CLASSNAME_PATH = "className";
    /**
     * Filled with a listener class name the same way as the Context query, selecting a Listener
     * directly under the Server root.
     */
    private static final String APACHE_LISTNER_PATH_XQUERY = "/Server/Listener[@className=''{0}'']";

    //tomcat-users.xml Constants
    private static final String APACHE_USERS_XML = "/conf/tomcat-users.xml";
    private static final String APACHE_USERS = "tomcat-users";
    private static final String APACHE_USER = "user";
    /**
     * The user that setupTomcatUsersDotXml looks for by case-insensitive name and gives the
     * manager-gui role. Its password is replaced when it equals DEFAULT_PASSWORD, ignoring case.
     */
    private static final String APACHE_USERNAME = "manager";
    private static final String APACHE_USER_NAME = "username";
    private static final String APACHE_USER_PASSWORD = "password";
    private static final String APACHE_USER_ROLES = "roles";
    private static final String APACHE_USER_ROLE = "manager-gui";
    private static final String DEFAULT_PASSWORD = "changeit";

    // web.xml constants
    private static final String APACHE_WEB_XML = "/conf/web.xml";
    private static final String APACHE_SECURITY_FILTER_NAME = "httpHeaderSecurity";
    private static final String APACHE_SECURITY_FILTER_CLASS = "org.apache.catalina.filters.HttpHeaderSecurityFilter";
    private static final String APACHE_WEB_APP = "web-app";
    private static final String APACHE_WEB_FILTER = "filter";

    /**
     * Shared state filled by initializeSetup and read by setupAll and the setup steps. It stays at
     * these defaults unless main has run, so a direct call to setupTomcat runs without either
     * force flag.
     */
    private static String instance = null;
    private static String basePath = null;
    private static ArgumentParser parser;

    /**
     * initializeSetup also sets forceServerDotXml to true whenever it sets forceAllSetup to true.
     */
    private static boolean forceServerDotXml = false;
    private static boolean forceAllSetup = false;

    /**
     * Exit codes: 0 after a full setup, and -1 when the instance argument is missing, after usage
     * is logged. The code is -2 when anything thrown reaches this catch, including the
     * RuntimeExceptions of the XML steps. System.exit runs in every case.
     */
    public static void main(String[] args) {
        int exitCode = 0;
        try {
            logger.debug("Starting Setup...");

            parser = new ArgumentParser(args);

            logger.debug("Input Arguments: " + parser.toString());

            // initializeSetup returns false only when the arguments lack an instance; its other
            // failures throw and land in the catch below.
            if (initializeSetup(parser)) {
                setupAll();
            }
            else {
                printUsage();
                exitCode = -1;
            }
        }
        catch (Throwable e) {
            logger.error("Unknown Exception ", e);
            exitCode = -2;
        }

        logger.debug("Exiting Setup with exit code " + exitCode);
        System.exit(exitCode);
    }

    /**
     * Returns the parsed value for key, or defaultValue when the parser has none, so an absent
     * force flag reads as "false".
     */
    private static String getArgument(String key, String defaultValue) {
        String s = parser.getArgumentValue(key);

        if (s == null)
            return defaultValue;

        return s;
    }

    /**
     * Tomcat configuration runs first. If it throws, the instance file and the jar cleanup are
     * never reached, because the exception goes straight up to main.
     */
    private static void setupAll() {
        logger.debug("Starting Server Setup...");
        startTomcatSetup();
        logger.debug("Server Setup Completed.");

        logger.debug("Starting Application Setup...");
        writeInstanceToConfigFile(instance, basePath);
        deleteApiJars(basePath);
        logger.debug("Application Setup Completed.");
    }

    /**
     * Looks for the two jar names in WEB-INF/lib of the application under gxHomeDir and deletes
     * each one found. The boolean from File.delete is not checked, so a failed delete passes
     * without a log entry. Absent files or an absent folder are simply skipped.
     */
    private static void deleteApiJars(String gxHomeDir) {
        logger.debug("Deleting servlet and jsp api jars if present...");

        File libDir = new File(gxHomeDir, CV_ADMINCONSOLE_LIBPATH);
        File servletApi = new File(libDir, "servlet-api-2.4.jar");
        File jspApi = new File(libDir, "jsp-api-2.0.jar");

        try {
            if (servletApi.exists()) {
                logger.debug("servlet api jar found...deleting now...");
                servletApi.delete();
            }
            if (jspApi.exists()) {
                logger.debug("jsp api jar found...deleting now...");
                jspApi.delete();
            }

            logger.debug("API jars deletion completed...");
        }
        catch (Exception e) {
            logger.error("", e);
        }
    }

    private static void startTomcatSetup() {
        logger.debug("Start Tomcat Setup...");
        // setupTomcat is called outside the try below, so its RuntimeExceptions are not logged
        // here but propagate to main.
        setupTomcat(instance, basePath);
        logger.debug("Tomcat Setup Completed.");

        try {
            logger.debug("Start Tomcat Log Setup...");
            logger.debug("Tomcat Log Setup Completed.");
        }
        catch (Exception e) {
            logger.error("Tomcat Logging cannnot be set for " + instance, e);
        }
    }

    /**
     * Reads the Tomcat home from the registry for the given instance, then edits four files in a
     * fixed order. Only the server.xml step consults a force flag, the static forceServerDotXml.
     * The tomcat-users.xml and web.xml steps get false here and take their non-forced branches.
     */
    public static void setupTomcat(String instance, String gxHomeDir) {
        String tomcatHome = null;
        logger.debug("Starting Tomcat Setup");
        tomcatHome = CvRegistry.getInstance(instance).getStringValue(CV_ADMINCONSOLE_KEYPATH, CV_TOMCAT_HOME_KEY);

        logger.info("Tomcat Home Directory: " + tomcatHome);

        // A null or empty Tomcat home skips all four steps without any error.
        if (tomcatHome != null && !tomcatHome.isEmpty()) {
            setupServerDotXml(instance, gxHomeDir, tomcatHome);
            setupTomcatUsersDotXml(tomcatHome, false);
            setupWebDotXml(tomcatHome, false);
            setupCatalinaProperties(tomcatHome);
        }
        logger.debug("Tomcat Setup Complete");
    }

    /**
     * Rewrites catalina.properties line by line so that shared.loader and common.loader include
     * the shared jar folders. The file is touched only when it exists, is writable and at least
     * one line changed. Exceptions here are logged but not rethrown, unlike in the XML steps.
     */
    private static void setupCatalinaProperties(String tomcatHome) {
        logger.info("Configuring Tomcat's catalina.properties");

        File catalinaFile = new File(tomcatHome, APACHE_CATALINA_PROPERTIES);

        if (catalinaFile.exists() && catalinaFile.canWrite()) {
            try {
                boolean isWriteRequired = false;

                FileReader reader = new FileReader(catalinaFile);
                BufferedReader br = new BufferedReader(reader);

                List<String> contents = new ArrayList<String>();
                String line = "";

                while ((line = br.readLine()) != null) {
                    if (line.startsWith("shared.loader=")) {
                        logger.debug("Existing value of shared.loader: " + line);
                        if (!line.contains("${catalina.base}/shared/*.jar")) {
                            line = "shared.loader=${catalina.base}/shared/*.jar";
                            logger.debug("New value of shared.loader: " + line);
                            isWriteRequired = true;
                        }
                    }

                    if (line.startsWith("common.loader")) {
                        logger.debug("Existing value of common.loader: " + line);
                        if (!line.contains("${catalina.base}/lib/shared/*.jar")) {
                            line = line + ",${catalina.base}/lib/shared/*.jar";
                            logger.debug("New value of shared.loader: " + line);
                            isWriteRequired = true;
                        }
                    }
                    // Every line, changed or not, is kept, including comments and blank lines, so
                    // the rewrite reproduces the whole file.
                    contents.add(line);
                }

                br.close();
                reader.close();

                if (isWriteRequired) {
                    // PrintWriter truncates the file, and println ends each line with the platform
                    // line separator, so line endings may change on rewrite.
                    PrintWriter writer = new PrintWriter(catalinaFile);

                    for (String l : contents) {
                        writer.println(l);                        
                    }

                    writer.close();
                }
                else {
                    logger.info("Nothing changed in catalina.properties");
                }
            }
            catch (Exception e) {
                logger.error("Error while configuring catalina.properties", e);
            }
        }
    }

    // SAX reader that does not resolve external entities or DTDs
    private static SAXReader newSaxReader() throws SAXException {
        // The three features keep the parser from fetching external general entities, external
        // parameter entities and external DTDs. The last is an Apache Xerces feature name.
        // setFeature throws SAXException if the underlying parser does not recognise one.
        SAXReader saxReader = new SAXReader();
        saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return saxReader;
    }

    /**
     * Ensures server.xml has an /adminconsole Context and no /vweb Context. It also removes any
     * JasperListener under Server and gives a server attribute to each Connector of each Service.
     * A missing file is first created from its template, and such a new file is not backed up. Any
     * failure, including an unwritable file, becomes a RuntimeException that ends setup.
     */
    private static void setupServerDotXml(String instanceName, String gxHomeDir, String tomcatHome) {
        logger.info("Configuring Tomcat's Server.xml");

        File serverXmlFile = new File(tomcatHome, APACHE_SERVER_XML);
        boolean backupFile = true;

        if (!serverXmlFile.exists()) {
            serverXmlFile = copyFileFromtemplate(serverXmlFile);
            backupFile = false;
        }

        if (serverXmlFile.exists() && serverXmlFile.canWrite()) {
            try {
                SAXReader saxReader = newSaxReader();
                Document document;
                // The input stream is closed before any write, so the same file can be reopened
                // for output below.
                try (FileInputStream in = new FileInputStream(serverXmlFile)) {
                    document = saxReader.read(in);
                }

                // Only the first Host found receives a new Context.
                Element hostNode = (Element) document.selectSingleNode(APACHE_HOST_XPATH);

                boolean writeRequired = checkAndAddContext(gxHomeDir, CV_ADMINCONSOLE_APPPATH, document, hostNode, ADMINCONSOLE_CONTEXT,
                                                           false);
                // |= always evaluates the call, so the /vweb check runs whatever the first check
                // returned, and the result keeps both outcomes.
                writeRequired |= checkAndRemoveContext(document, VWEB_CONTEXT);

                Element serverNode = (Element) document.selectSingleNode(APACHE_SERVER_XPATH);
                logger.debug("Check if ServerLifecycleListener Exists...");

                // Produces /Server/Listener[@className='org.apache.catalina.core.JasperListener'].
                // Because it starts with a slash, XPath matches it from the document root even
                // though it runs on serverNode.
                String jasperlistnerXPath =
                    MessageFormat.format(APACHE_LISTNER_PATH_XQUERY, "org.apache.catalina.core.JasperListener");

                Element jasperListenerNode = (Element) serverNode.selectSingleNode(jasperlistnerXPath);
                if (jasperListenerNode != null) {

                    logger.debug("Removing JasperListener...");
                    serverNode.remove(jasperListenerNode);
                    logger.debug("Removed JasperListener.");

                    writeRequired |= true;
                }

                // adding server attribute to all connector if not present
                List<Node> connectors = serverNode.selectNodes("Service/Connector");
                for (Node connectorNode : connectors) {
                    Element connector = (Element) connectorNode;
                    if (connector.attributeValue("server") == null) {
                        connector.addAttribute("server", "Telnerex WebServer");
                        writeRequired |= true;
                    }
                }

                // With nothing changed and no force, the file is left as it is, with no backup.
                if (!writeRequired && !forceServerDotXml) {
                    logger.info("context already present, skipping changes to Tomcat's Server.xml");
                }
                else {
                    if (!writeRequired) {
                        logger.info("context already present, but forceServerXml is true...overwriting...");
                    }

                    logger.info("Start saving changes to Tomcat's Server.xml");

                    //Backup File
                    if (backupFile) {
                        // The backup is taken before FileWriter truncates the file, so a copy of
                        // the old content exists before the rewrite starts.
                        backupFile(serverXmlFile);
                    }
                    OutputFormat outformat = OutputFormat.createPrettyPrint();
                    // FileWriter uses the platform default charset, and the pretty-print format
                    // reindents the whole document. A tree written unchanged under force may
                    // therefore still differ in text from the original.
                    XMLWriter writer = new XMLWriter(new FileWriter(serverXmlFile), outformat);
                    writer.write(document);

                    writer.flush();
                    writer.close();

                    logger.info("Changes to Tomcat's Server.xml Saved");
                }

            }
            catch (Exception e) {
                logger.error("Error while parsing", e);
                // Wrapped so the failure reaches main and sets exit code -2.
                throw new RuntimeException(e);
            }
        }
        else {
            logger.error("No Write Permission for file " + serverXmlFile);
            throw new RuntimeException("No Write Permission for file " + serverXmlFile);
        }

    }

    /**
     * Builds the same path query as checkAndAddContext and detaches the first matching Context. It
     * returns true only when one was removed, so a second run reports no change.
     */
    private static boolean checkAndRemoveContext(Document document, String contextPath) {
        String contextXPath = MessageFormat.format(APACHE_CONTEXT_PATH_XQUERY, contextPath);

        Element context = (Element) document.selectSingleNode(contextXPath);

        if (context == null) {
            logger.info("deprecated '" + contextPath + "' context not present");
            return false;
        }
        else {
            logger.info("deprecated '" + contextPath + "' context present - removing");
            context.detach();
            return true;
        }
    }

    /**
     * When no Context for contextPath exists anywhere in the document, adds one under hostNode
     * with docBase, reloadable set to false and a BeanManager Resource. A JAAS Realm is added only
     * when addRealm is true, and setupServerDotXml passes false. For an existing Context it only
     * switches reloadable from true to false. Either way it then ensures a session Manager, and it
     * returns true if anything changed.
     */
    private static boolean checkAndAddContext(String rootFolder, String applicationFolder, Document document, Element hostNode,
                                              String contextPath, boolean addRealm) {
        String contextXPath = MessageFormat.format(APACHE_CONTEXT_PATH_XQUERY, contextPath);

        Element context = (Element) document.selectSingleNode(contextXPath);

        logger.info("'" + contextPath + "' context " + ((context != null) ? "present" : "NOT present"));

        boolean writeRequired = false;

        if (context == null) {
            context = hostNode.addElement(APACHE_CONTEXT_XPATH);
            context.addAttribute(APACHE_CONTEXT_PATH, contextPath);
            // dom4j addAttribute replaces an attribute of the same name, so the next line's value
            // is the one kept. Both lines give the absolute path with backslashes turned into
            // slashes; for example, root C:\tx and folder AdminConsole give C:/tx/AdminConsole.
            context.addAttribute(APACHE_CONTEXT_DOCBASE, getPath(rootFolder, applicationFolder));
            context.addAttribute(APACHE_CONTEXT_DOCBASE, new File(rootFolder, applicationFolder).getAbsolutePath().replace("\\", "/"));
            context.addAttribute(APACHE_CONTEXT_RELOADABLE, "false");

            logger.info("Adding " + contextPath + " " + context.attributes());

            // The Resource names Weld's ManagerObjectFactory, so the web application can look up
            // the CDI BeanManager through the container's JNDI context.
            Element resource = context.addElement("Resource");
            resource.addAttribute("name", "BeanManager");
            resource.addAttribute("auth", "Container");
            resource.addAttribute("type", "javax.enterprise.inject.spi.BeanManager");
            resource.addAttribute("factory", "org.jboss.weld.resources.ManagerObjectFactory");

            logger.info("Adding Resource element to context as " + resource.attributes());

            if (addRealm) {
                Element realm = context.addElement("Realm");
                realm.addAttribute("className", "org.apache.catalina.realm.JAASRealm");
                realm.addAttribute("appName", "adminConsole");
                realm.addAttribute("userClassNames", "telnerex.web.core.sec.UserPrincipal");
                realm.addAttribute("roleClassNames", "telnerex.web.core.sec.RolePrincipal");

                logger.info("Adding Realm element to context as " + realm.attributes());
            }

            writeRequired = true;
        }
        else {
            logger.info("Skipping " + contextPath + " since it exists");

            // Only an explicit reloadable="true", in any case, is flipped. An absent attribute or
            // any other value is left untouched and does not count as a change.
            if (context.attribute(APACHE_CONTEXT_RELOADABLE) != null &&
                "true".equalsIgnoreCase(context.attribute(APACHE_CONTEXT_RELOADABLE).getValue())) {

                logger.info("Setting reloadable ");
                context.addAttribute(APACHE_CONTEXT_RELOADABLE, "false");
                writeRequired = true;
            }
        }

        // disableSessionPersistence is called first, so the Manager is added even when
        // writeRequired is already true. With the operands swapped, || would skip the call.
        return disableSessionPersistence(context) || writeRequired;
    }

    /**
     * Makes sure tomcat-users.xml has a manager user with the manager-gui role and a non-default
     * password. With forceAllConfig, the user is created or overwritten with a new password and
     * the role. The file comes from its template if missing, and it is backed up and rewritten
     * only when something changed. Errors become RuntimeException.
     */
    private static void setupTomcatUsersDotXml(String tomcatHome, boolean forceAllConfig) {
        logger.info("Configuring Tomcat's tomcat-users.xml");
        logger.debug("Force Config for Tomcat's tomcat-users.xml " + forceAllConfig);

        File userXmlFile = new File(tomcatHome, APACHE_USERS_XML);
        boolean backupFile = true;

        if (!userXmlFile.exists()) {
            userXmlFile = copyFileFromtemplate(userXmlFile);
            backupFile = false;
        }

        if (userXmlFile.exists() && userXmlFile.canWrite()) {
            try {
                boolean isXmlWriteRequired = false;

                SAXReader saxReader = newSaxReader();
                Document document;
                try (FileInputStream in = new FileInputStream(userXmlFile)) {
                    document = saxReader.read(in);
                }

                // A relative path from the document selects the root element when it is named
                // tomcat-users. Otherwise the result is null, and the next call fails into the
                // catch below.
                Element tomcatUsers = (Element) document.selectSingleNode(APACHE_USERS);

                List<Element> userElements = tomcatUsers.elements(APACHE_USER);
                Element user = null;

                for (Element e : userElements) {
                    // The first user whose username equals manager, ignoring case, is taken; later
                    // duplicates are left as they are.
                    if (e.attributeValue(APACHE_USER_NAME) != null && e.attributeValue(APACHE_USER_NAME).equalsIgnoreCase(APACHE_USERNAME)) {

                        user = e;
                        break;
                    }
                }

                logger.info("Tomcat Manager user: " + (user != null ? user.attributeValue(APACHE_USER_NAME) : null));

                String password = "";

                if (forceAllConfig) {
                    if (user == null) {
                        user = tomcatUsers.addElement(APACHE_USER);
                    }

                    user.addAttribute(APACHE_USER_NAME, APACHE_USERNAME);
                    // TripleDESCipher.generateKey supplies the new password, which is stored in
                    // the attribute as returned.
                    password = TripleDESCipher.generateKey();
                    user.addAttribute(APACHE_USER_PASSWORD, password);
                    user.addAttribute(APACHE_USER_ROLES, APACHE_USER_ROLE);
                    isXmlWriteRequired = true;

                    logger.info("Force Changed Tomcat Manger user: " + user.attributeValue(APACHE_USER_NAME));
                }
                else {
                    // Without force, an absent manager user is created with a generated password
                    // and the role.
                    if (user == null) {
                        logger.debug("NO Tomcat Manger user present, creating one...");
                        user = tomcatUsers.addElement(APACHE_USER);
                        user.addAttribute(APACHE_USER_NAME, APACHE_USERNAME);
                        password = TripleDESCipher.generateKey();
                        user.addAttribute(APACHE_USER_PASSWORD, password);
                        user.addAttribute(APACHE_USER_ROLES, APACHE_USER_ROLE);
                        isXmlWriteRequired = true;
                        logger.info("New Tomcat Manger user: " + user.attributeValue(APACHE_USER_NAME));
                        logger.debug("Tomcat Manger user new user created");
                    }
                    else {
                        logger.debug("Default Tomcat Manger user present, changing the default password...");

                        Attribute passwordAttribute = user.attribute(APACHE_USER_PASSWORD);
                        password = passwordAttribute.getValue();
                        // Any password other than the default, compared ignoring case, is kept, so
                        // running setup again leaves an already changed password alone.
                        if (password.equalsIgnoreCase(DEFAULT_PASSWORD)) {
                            password = TripleDESCipher.generateKey();
                            user.addAttribute(APACHE_USER_PASSWORD, password);
                            isXmlWriteRequired = true;

                            logger.info("Changed Tomcat Manger user: " + user.attributeValue(APACHE_USER_NAME));
                            logger.debug("Tomcat Manger user password reset");
                        }
                        else {
                            logger.info("Nothing Changed");
                        }
                    }
                }
                if (isXmlWriteRequired) {
                    logger.info("Start saving changes to Tomcat's tomcat-users.xml");

                    //Backup File
                    if (backupFile) {
                        backupFile(userXmlFile);
                    }

                    OutputFormat outformat = OutputFormat.createPrettyPrint();
                    XMLWriter writer = new XMLWriter(new FileWriter(userXmlFile), outformat);
                    writer.write(document);

                    writer.flush();
                    writer.close();

                    logger.info("Changes to Tomcat's tomcat-users.xml saved");
                }
                else {
                    logger.info("NO change in Tomcat's tomcat-users.xml");
                }
            }
            catch (Exception e) {
                logger.error("Error while parsing", e);
                throw new RuntimeException(e);
            }
        }
        else {
            logger.error("No Write Permission for file " + userXmlFile);
            throw new RuntimeException("No Write Permission for file " + userXmlFile);
        }

        logger.info("Tomcat's tomcat-users.xml Configured");
    }

    private static void setupWebDotXml(String tomcatHome, boolean forceAllConfig) {
        logger.info("Configuring Tomcat's conf/web.xml");
        logger.debug("Force Config for Tomcat's conf/web.xml " + forceAllConfig);

        File webXmlFile = new File(tomcatHome, APACHE_WEB_XML);
        boolean backupFile = true;

        if (!webXmlFile.exists()) {
            webXmlFile = copyFileFromtemplate(webXmlFile);
            backupFile = false;
        }

        if (webXmlFile.exists() && webXmlFile.canWrite()) {
            try {
                boolean isXmlWriteRequired = false;

                SAXReader saxReader = newSaxReader();
                Document document;
                try (FileInputStream in = new FileInputStream(webXmlFile)) {
                    document = saxReader.read(in);
                }

                Element webAppHome = (Element) document.selectSingleNode(APACHE_WEB_APP);
                // Any version other than 3.1, ignoring case, is overwritten with 3.1.
                if (!webAppHome.attribute("version").getText().equalsIgnoreCase("3.1")) {
                    logger.info("Updating version attribute of web-app to 3.1");

                    webAppHome.addAttribute("version", "3.1");
                    isXmlWriteRequired = true;
                }

                List<Element> filterElements = webAppHome.elements(APACHE_WEB_FILTER);

                boolean addNewSecurityFilter = true;
                boolean addNewSecurityFilterMapping = true;
                Element securityFilter = null;

                // Only the first filter whose filter-class matches is considered, because the loop
                // breaks there.
                for (Element filter : filterElements) {
                    if (filter.element("filter-class").getText().equalsIgnoreCase(APACHE_SECURITY_FILTER_CLASS)) {
                        addNewSecurityFilter = false;

                        logger.info("httpHeaderSecurity filter is already present");

                        if (forceAllConfig) {
                            logger.info("Force adding httpHeaderSecurity filter");

                            securityFilter = filter;

                            addNewSecurityFilter = true;
                            addNewSecurityFilterMapping = false;
                        }

                        break;
                    }
                }

                // Reached for a new filter, when securityFilter is still null, or under force for
                // the existing filter found above.
                if (addNewSecurityFilter) {
                    if (securityFilter == null) {
                        logger.info("No httpHeaderSecurity present");
                        logger.info("Adding new httpHeaderSecurity filter");
                        securityFilter = webAppHome.addElement(APACHE_WEB_FILTER);
                        securityFilter.addElement("filter-name").addText(APACHE_SECURITY_FILTER_NAME);
                        securityFilter.addElement("filter-class").addText(APACHE_SECURITY_FILTER_CLASS);
                    }
                    else {
                        // Clears the existing init-param children through the list dom4j returns,
                        // so the seven parameters below do not sit beside old ones.
                        List<Element> params = securityFilter.elements("init-param");

                        while (params.size() > 0)
                            params.remove(0);

                    }

                    Element initParam = securityFilter.addElement("init-param");
                    initParam.addElement("param-name").addText("hstsEnabled");
                    initParam.addElement("param-value").addText("true");

                    initParam = securityFilter.addElement("init-param");
                    initParam.addElement("param-name").addText("hstsMaxAgeSeconds");
                    // 31536000 seconds is 365 days of 86400 seconds each.
                    initParam.addElement("param-value").addText("31536000");

                    initParam = securityFilter.addElement("init-param");
                    initParam.addElement("param-name").addText("hstsIncludeSubDomains");
                    initParam.addElement("param-value").addText("true");

                    initParam = securityFilter.addElement("init-param");
                    initParam.addElement("param-name").addText("antiClickJackingEnabled");
                    initParam.addElement("param-value").addText("true");

                    initParam = securityFilter.addElement("init-param");
                    initParam.addElement("param-name").addText("antiClickJackingOption");
                    initParam.addElement("param-value").addText("SAMEORIGIN");

                    initParam = securityFilter.addElement("init-param");
                    initParam.addElement("param-name").addText("blockContentTypeSniffingEnabled");
                    initParam.addElement("param-value").addText("true");

                    initParam = securityFilter.addElement("init-param");
                    initParam.addElement("param-name").addText("xssProtectionEnabled");
                    initParam.addElement("param-value").addText("true");

                    if (addNewSecurityFilterMapping) {
                        Element securityFilterMapping = webAppHome.addElement("filter-mapping");
                        securityFilterMapping.addElement("filter-name").addText(APACHE_SECURITY_FILTER_NAME);
                        securityFilterMapping.addElement("url-pattern").addText("/*");
                    }

                    isXmlWriteRequired = true;
                }

                if (isXmlWriteRequired) {
                    logger.info("Start saving changes to Tomcat's conf/web.xml");

                    //Backup File
                    if (backupFile) {
                        backupFile(webXmlFile);
                    }

                    OutputFormat outformat = OutputFormat.createPrettyPrint();
                    XMLWriter writer = new XMLWriter(new FileWriter(webXmlFile), outformat);
                    writer.write(document);

                    writer.flush();
                    writer.close();

                    logger.info("Changes to Tomcat's conf/web.xml saved");
                }
                else {
                    logger.info("NO change in Tomcat's conf/web.xml");
                }
            }
            catch (Exception e) {
                logger.error("Error while parsing", e);
                throw new RuntimeException(e);
            }
        }
        else {
            logger.error("No Write Permission for file " + webXmlFile);
            throw new RuntimeException("No Write Permission for file " + webXmlFile);
        }

        logger.info("Tomcat's conf/web.xml Configured");
    }

    /**
     * Returns false, so main prints usage, when there are no arguments or no instance argument.
     * Otherwise it stores the instance and force flags and reads the base path from the registry.
     * It throws if either value comes back null or empty, and main turns that into exit code -2.
     */
    private static boolean initializeSetup(ArgumentParser parser) {

        if (!parser.isArgumentPresent() || !parser.isArgumentAvailable(CV_INSTANCE)) {
            return false;
        }
        else {
            logger.info("Starting to Parse Arguments");

            //Get Instance from Agruments.
            instance = parser.getArgumentValue(CV_INSTANCE);
            // The force flag implies forceServerXml; for example, -force=true with
            // -forceServerXml=false still rewrites server.xml.
            forceAllSetup = Boolean.parseBoolean(getArgument(forceAll, "false"));
            forceServerDotXml = forceAllSetup || Boolean.parseBoolean(getArgument(forceServerXml, "false"));

            logger.info("Instance: " + instance);

            //Get Galaxy HOME Directory.
            basePath = CvRegistry.getInstance(instance).getStringValue(CV_BASE_KEYPATH, CV_BASE_HOME_KEY);

            logger.info("Galaxy Base Path: " + basePath);

            // Both values must be non-empty. The instance names the registry entry, and basePath,
            // read from that entry's Base key, roots every application path used later by
            // setupTomcat, writeInstanceToConfigFile and deleteApiJars.
            if (instance == null || instance.isEmpty()) {
                String errorString = "Telnerex Instance missing ";

                errorString += instance;
                logger.error(errorString);
                throw new RuntimeException(errorString);
            }
            else if (basePath == null || basePath.isEmpty()) {
                String errorString = "Telnerex Home Directory missing for ";

                errorString += instance + " '" + basePath + "'";
                logger.error(errorString);
                throw new RuntimeException(errorString);
            }

            logger.info("Completed Parsing Arguments");

            return true;
        }
    }

    private static void printUsage() {
        logger.error("Usage: SetupAdminConsole -instance=Instance001");
    }

    /**
     * Joins rootFolder with each subfolder in turn and returns the absolute path with backslashes
     * turned into forward slashes. A null root, a null array or an empty array gives an empty
     * string. ("/opt/tx", "AdminConsole") gives /opt/tx/AdminConsole, and a relative root is
     * resolved against the working directory.
     */
    private static String getPath(String rootFolder, String... subFolders) {
        if (rootFolder == null || subFolders == null || subFolders.length <= 0)
            return "";
        else {

            File path = new File(rootFolder);

            for (String subFolder : subFolders) {
                path = new File(path, subFolder);
            }

            return path.getAbsolutePath().replace("\\", "/");
        }
    }

    /**
     * Adds a Manager child with an empty pathname, in the Context's namespace, when the Context
     * has none; an empty pathname tells Tomcat's standard session manager not to save sessions
     * across restarts. Returns true only when the element was added. An existing Manager, whatever
     * its settings, is kept and counts as no change.
     */
    private static boolean disableSessionPersistence(Element context) {
        //Check if manager element is present
        if (context.element("Manager") == null) {
            Element manager = context.addElement("Manager", context.getNamespaceURI());
            manager.addAttribute("pathname", "");

            logger.info("Disabling Session Persistence for " + context.attributeValue(APACHE_CONTEXT_PATH));
            return true;
        }
        return false;
    }

    /**
     * Copies sourceFile next to itself with a timestamp inserted before the extension, so
     * server.xml becomes server_ followed by the stamp and .xml. Callers run it just before
     * rewriting a file that existed before setup. IOException goes back to them and, inside the
     * XML steps, becomes a RuntimeException.
     */
    public static void backupFile(File sourceFile) throws IOException {

        logger.debug("Starting Backup for " + sourceFile);

        // kk gives the hour as 1 to 24, and the pattern stops at minutes, so two backups of one
        // file within the same minute share a name and target the same file.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddkkmm");
        // The lookahead splits only at a dot followed by non-dot characters up to the end of the
        // path, the last dot, giving the path without its extension and the extension. The path
        // must contain a dot for tokens[1] to exist.
        String[] tokens = sourceFile.getAbsolutePath().split("\\.(?=[^\\.]+$)");

        File destFile = new File(tokens[0] + "_" + sf.format(new Date()) + "." + tokens[1]);
        logger.debug("Backup File: " + destFile);

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        RandomAccessFile source = null;
        RandomAccessFile destination = null;
        try {
            source = new RandomAccessFile(sourceFile, "r");
            FileChannel sourceChannel = source.getChannel();
            destination = new RandomAccessFile(destFile, "rw");
            FileChannel destinationChannel = destination.getChannel();
            long position = 0;
            long count = sourceChannel.size();

            logger.debug("Starting transfer....");
            // Copies from position 0 up to the source size read above; the finally block closes
            // both files, the source first.
            sourceChannel.transferTo(position, count, destinationChannel);
            logger.debug("Transfer Completed.");
        }
        finally {
            if (source != null)
                source.close();

            if (destination != null)
                destination.close();
        }

        logger.debug("Backup Completed for " + sourceFile);
    }

    /**
     * Overwrites instance.properties under the application's WEB-INF/classes with just the
     * instance name, with no key and no line break. PrintWriter creates or truncates the file. A
     * failure, such as an absent folder, is logged and setup continues.
     */
    private static void writeInstanceToConfigFile(String instance, String gxHomeDir) {
        File configFile = new File(gxHomeDir, CV_ADMINCONSOLE_INSTANCE_FILEPATH);

        PrintWriter writer = null;
        try {
            writer = new PrintWriter(configFile);
            writer.print(instance);
            writer.close();
        }
        catch (Exception e) {
            logger.error("", e);
        }
    }

    /**
     * Returns xmlFile unchanged if it exists; otherwise it copies the sibling file with a
     * .template suffix, such as server.xml.template, into place. A missing template or a failed
     * copy throws RuntimeException. The XML setup steps call this before their try block, so the
     * exception reaches main directly.
     */
    private static File copyFileFromtemplate(File xmlFile) {
        if (xmlFile.exists()) {
            return xmlFile;
        }

        logger.error("Creating XML file from template file: " + xmlFile);

        File templateFile = new File(xmlFile.getAbsolutePath() +
                                     ".template");

        if (!templateFile.exists()) {
            logger.error("No template file present " + xmlFile);
            throw new RuntimeException("No xml file or template file present: " + xmlFile);
        }

        try {
            // Files.copy without options fails if the target has appeared in the meantime, and
            // that failure lands in the IOException branch.
            Files.copy(templateFile.toPath(), xmlFile.toPath());

            logger.error("Successfully created xml file from template file: " + xmlFile);
        }
        catch (IOException e) {
            logger.error("Error while copying template file " + xmlFile);
            throw new RuntimeException("Error while copying template file: " + xmlFile);
        }

        return xmlFile;
    }

}
