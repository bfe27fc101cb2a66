/*
 * Runs the Tomcat setup program in a separate JVM against a temporary folder, and checks the files
 * it rewrites and the exit codes it returns. A registry.properties file, whose path is passed as a
 * system property, supplies the base folder and Tomcat home for an instance. The first test checks
 * server.xml, tomcat-users.xml, web.xml and catalina.properties after one run, plus the instance
 * file, the removed jar and the backups, and then checks that a second run leaves the conf folder
 * exactly as it was. The second test covers the negative exit codes for a missing instance
 * argument, a missing base folder and a missing server.xml.
 */
package telnerex.web.setup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.jupiter.api.Test;

/** The setup program run from the command line on a Tomcat conf folder. */
class SetupAdminConsoleTest {

    /**
     * The server.xml fixture has a /vweb context and a top-level Listener that setup must remove,
     * and a Connector with no server attribute for setup to fill in.
     */
    private static final String SERVER_XML = "<Server port=\"8005\" shutdown=\"SHUTDOWN\">\n"
        + "  <Listener className=\"org.apache.catalina.core.JasperListener\"/>\n"
        + "  <Service name=\"Catalina\">\n"
        + "    <Connector port=\"8080\" protocol=\"HTTP/1.1\"/>\n"
        + "    <Engine name=\"Catalina\" defaultHost=\"localhost\">\n"
        + "      <Host name=\"localhost\" appBase=\"webapps\">\n"
        + "        <Context path=\"/vweb\" docBase=\"vweb\"/>\n"
        + "      </Host>\n"
        + "    </Engine>\n"
        + "  </Service>\n"
        + "</Server>\n";
    /**
     * Holds the default "changeit" password, which the run must replace while keeping the manager
     * user.
     */
    private static final String USERS_XML = "<tomcat-users xmlns=\"http://tomcat.apache.org/xml\" version=\"1.0\">\n"
        + "  <user username=\"manager\" password=\"changeit\" roles=\"manager-gui\"/>\n"
        + "</tomcat-users>\n";
    /**
     * Declares servlet version 4.0 and has no filter, so the asserted version 3.1 and the security
     * filter can only come from the setup run.
     */
    private static final String WEB_XML = "<web-app xmlns=\"http://xmlns.jcp.org/xml/ns/javaee\" version=\"4.0\">\n"
        + "  <servlet><servlet-name>default</servlet-name><servlet-class>org.apache.catalina.servlets.DefaultServlet</servlet-class></servlet>\n"
        + "</web-app>\n";
    /**
     * shared.loader is empty, and common.loader lacks the shared jar folder; setup adds both.
     */
    private static final String CATALINA_PROPERTIES = "common.loader=\"${catalina.base}/lib\",\"${catalina.base}/lib/*.jar\"\n"
        + "shared.loader=\n";

    @Test
    void setupConfiguresTomcatAndWritesTheInstance() throws Exception {
        Path dir = Files.createTempDirectory("setup");
        Path conf = Files.createDirectories(dir.resolve("tomcat/conf"));
        Files.writeString(conf.resolve("server.xml"), SERVER_XML);
        Files.writeString(conf.resolve("tomcat-users.xml"), USERS_XML);
        Files.writeString(conf.resolve("web.xml"), WEB_XML);
        Files.writeString(conf.resolve("catalina.properties"), CATALINA_PROPERTIES);
        Path base = dir.resolve("base");
        Path classes = Files.createDirectories(base.resolve("AdminConsole/WEB-INF/classes"));
        // A stale servlet API jar inside the web application, which the run has to delete.
        Path oldApi = Files.createDirectories(base.resolve("AdminConsole/WEB-INF/lib")).resolve("servlet-api-2.4.jar");
        Files.writeString(oldApi, "");
        // the Tomcat home from the key without an instance, the base folder from the instance's own key
        Path registry = registry(dir, "Instance001/Base/dGALAXYHOME=" + base.toString().replace("\\", "/"),
            "AdminConsole/sZTOMCATHOME=" + dir.resolve("tomcat").toString().replace("\\", "/"));

        // Exit code 0 means the whole setup succeeded for Instance001.
        assertEquals(0, run(dir, registry, "-instance=Instance001").exit);

        Document server = new SAXReader().read(conf.resolve("server.xml").toFile());
        // The new context is found by its path, /adminconsole, under the single Host.
        Element context = (Element) server.selectSingleNode("/Server/Service/Engine/Host/Context[@path='/adminconsole']");
        // docBase is the absolute AdminConsole folder, written with forward slashes whatever the
        // platform.
        assertEquals(base.resolve("AdminConsole").toAbsolutePath().toString().replace("\\", "/"), context.attributeValue("docBase"));
        assertEquals("false", context.attributeValue("reloadable"));
        assertEquals("javax.enterprise.inject.spi.BeanManager", context.element("Resource").attributeValue("type"));
        // An empty Manager pathname is expected on the new context.
        assertEquals("", context.element("Manager").attributeValue("pathname"));
        assertTrue(server.selectNodes("//Context[@path='/vweb']").isEmpty());
        assertTrue(server.selectNodes("/Server/Listener").isEmpty());
        // The Connector gains a server attribute with this value.
        assertEquals("Telnerex WebServer", server.selectSingleNode("/Server/Service/Connector/@server").getText());

        String users = Files.readString(conf.resolve("tomcat-users.xml"));
        assertTrue(users.contains("username=\"manager\""));
        assertFalse(users.contains("changeit"), "the default password is replaced");
        String web = Files.readString(conf.resolve("web.xml"));
        assertTrue(web.contains("version=\"3.1\""));
        assertTrue(web.contains("<filter-class>org.apache.catalina.filters.HttpHeaderSecurityFilter</filter-class>"));
        assertTrue(web.contains("<url-pattern>/*</url-pattern>"));
        String catalina = Files.readString(conf.resolve("catalina.properties"));
        assertTrue(catalina.contains("shared.loader=${catalina.base}/shared/*.jar"));
        // The shared jar folder is appended after the existing common.loader entries, which keep
        // their quotes.
        assertTrue(catalina.contains("\"${catalina.base}/lib/*.jar\",${catalina.base}/lib/shared/*.jar"));
        // The file holds exactly the instance name, with no key and no line break.
        assertEquals("Instance001", Files.readString(classes.resolve("instance.properties")));
        assertFalse(Files.exists(oldApi));
        try (var backups = Files.list(conf)) {
            // Each of the three rewritten XML files leaves one backup named with a 12-digit stamp;
            // catalina.properties does not match this pattern.
            assertEquals(3, backups.filter(p -> p.getFileName().toString().matches("(server|tomcat-users|web)_\\d{12}\\.xml")).count());
        }

        // a second run finds everything in place and changes nothing
        List<String> before = contents(conf);
        // Comparing every file's name and content also shows that no further backup was written.
        assertEquals(0, run(dir, registry, "-instance=Instance001").exit);
        assertEquals(before, contents(conf));
    }

    @Test
    void exitCodes() throws Exception {
        Path dir = Files.createTempDirectory("setup");
        String home = dir.toString().replace("\\", "/");
        // Here the Tomcat home key sits under the instance, and no tomcat/conf folder is created,
        // so the run reaches the missing-server.xml case.
        Path registry = registry(dir, "Instance001/Base/dGALAXYHOME=" + home, "Instance001/AdminConsole/sZTOMCATHOME=" + home + "/tomcat");

        Result usage = run(dir, registry);
        // The OS reports an exit status modulo 256, so System.exit(-1) comes back as 255, and the
        // byte cast turns it back to -1; likewise 254 becomes -2.
        assertEquals(-1, (byte) usage.exit);
        assertTrue(usage.output.contains("Usage: SetupAdminConsole -instance=Instance001"));
        // Arguments that include no -instance option still give the usage exit code.
        assertEquals(-1, (byte) run(dir, registry, "-force=true").exit, "arguments, but no instance");
        // The registry has no base key for Instance002, so the run stops with -2.
        assertEquals(-2, (byte) run(dir, registry, "-instance=Instance002").exit, "no base folder for the instance");
        assertEquals(-2, (byte) run(dir, registry, "-instance=Instance001").exit, "no server.xml and no template of it");
    }

    /**
     * Writes one registry entry per line, in UTF-8, into the test folder.
     */
    private static Path registry(Path dir, String... lines) throws Exception {
        return Files.write(dir.resolve("registry.properties"), List.of(lines), StandardCharsets.UTF_8);
    }

    /**
     * Takes a snapshot of the conf folder sorted by file name, so two snapshots compare equal only
     * if the set of files and each file's text match.
     */
    private static List<String> contents(Path conf) throws Exception {
        List<String> all = new ArrayList<>();
        try (var files = Files.list(conf)) {
            // The cast lets a for-each loop run over the sorted stream through its iterator.
            for (Path p : (Iterable<Path>) files.sorted()::iterator) {
                all.add(p.getFileName() + ":" + Files.readString(p));
            }
        }
        return all;
    }

    /**
     * Holds the process exit status and its merged stdout and stderr text.
     */
    private record Result(int exit, String output) {
    }

    /** Runs the program in its own JVM, as from the command line (it ends with System.exit). */
    private static Result run(Path dir, Path registry, String... args) throws Exception {
        // Starts the same java binary with the same class path as the test JVM, and points the
        // program at the registry file through a system property.
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-Dtelnerex.registry.file=" + registry, "-cp", System.getProperty("java.class.path"), SetupAdminConsole.class.getName()));
        cmd.addAll(List.of(args));
        // Runs in the temporary folder, and merges stderr into stdout so the usage text can be
        // read from one stream.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe buffer cannot block the child process
        // before it exits.
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Result(p.waitFor(), output);
    }
}
