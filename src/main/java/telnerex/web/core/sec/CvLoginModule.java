/*
 * Implements JAAS's two-phase login. login reads the name and password through the callback
 * handler, posts them to the backend and parses the XML answer with dom4j. It keeps the resulting
 * user and role principals in fields. commit adds them to the subject only when login succeeded,
 * abort forgets them, and logout removes them and then forgets them. Because the state lives in
 * the module instance between phases, calls must come in the order initialize, login, then commit
 * or abort.
 */
package telnerex.web.core.sec;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import telnerex.web.config.CVConfig;

/**
 * JAAS login module of the application {@code adminConsole} (Tomcat's JAASRealm): signs the user
 * in at the backend ({@code POST Login}, form fields username and password) and, when the answer
 * carries a token, yields a {@link UserPrincipal} and a {@link RolePrincipal} per role it names.
 */
public class CvLoginModule implements LoginModule {
    private static final Logger logger = LoggerFactory.getLogger(CvLoginModule.class);

    /**
     * Set by initialize and used by commit and logout.
     */
    private Subject subject;
    private CallbackHandler callbackHandler;
    private UserPrincipal user;
    private final List<RolePrincipal> roles = new ArrayList<>();

    @Override
    public void initialize(Subject subject, CallbackHandler callbackHandler, Map<String, ?> sharedState, Map<String, ?> options) {
        this.subject = subject;
        this.callbackHandler = callbackHandler;
    }

    @Override
    public boolean login() throws LoginException {
        NameCallback name = new NameCallback("user");
        PasswordCallback password = new PasswordCallback("password", false);
        try {
            callbackHandler.handle(new Callback[] {name, password});
        } catch (IOException | UnsupportedCallbackException e) {
            throw new LoginException(e.getMessage());
        }
        String userName = name.getName();
        // A null password becomes the empty string so the form still carries a password field;
        // clearPassword then wipes the callback's copy.
        String secret = password.getPassword() == null ? "" : new String(password.getPassword());
        password.clearPassword();
        // A missing or empty name is refused here, without calling the backend.
        if (userName == null || userName.isEmpty()) {
            throw new FailedLoginException("No user name");
        }
        String answer = signIn(userName, secret);
        Document doc;
        try {
            doc = DocumentHelper.parseText(answer);
        } catch (DocumentException e) {
            throw new FailedLoginException("Unreadable sign-in answer");
        }
        String token = doc.getRootElement().attributeValue("token");
        String errorCode = doc.getRootElement().attributeValue("errorCode");
        // Sign-in is refused when the token is missing or empty, or when an errorCode is present
        // and not "0". For example, token="abc" with errorCode="5" fails, while a token with no
        // errorCode passes.
        if (token == null || token.isEmpty() || (errorCode != null && !"0".equals(errorCode))) {
            throw new FailedLoginException("Sign-in refused for " + userName);
        }
        // The full answer text is kept in the principal for later readers.
        user = new UserPrincipal(userName, token, answer);
        String roleList = doc.getRootElement().attributeValue("roles");
        if (roleList != null) {
            // "admin, ,viewer" yields the roles "admin" and "viewer": each entry is trimmed and
            // empty ones are skipped.
            for (String role : roleList.split(",")) {
                if (!role.trim().isEmpty()) {
                    roles.add(new RolePrincipal(role.trim()));
                }
            }
        }
        return true;
    }

    private static String signIn(String userName, String secret) throws LoginException {
        String base = CVConfig.setting("baseUrl");
        // Both values are form-encoded in UTF-8, so an & or = inside a name or password cannot
        // split the form.
        String form = "username=" + URLEncoder.encode(userName, StandardCharsets.UTF_8) + "&password=" + URLEncoder.encode(secret, StandardCharsets.UTF_8);
        HttpRequest req = HttpRequest.newBuilder(URI.create((base.endsWith("/") ? base : base + "/") + "Login"))
            .timeout(Duration.ofSeconds(30))
            .header("Content-Type", "application/x-www-form-urlencoded")
            .POST(HttpRequest.BodyPublishers.ofString(form)).build();
        try {
            HttpResponse<String> resp = HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            // Any status other than 200 counts as refused credentials, and the body is not read.
            if (resp.statusCode() != 200) {
                throw new FailedLoginException("Sign-in answered HTTP " + resp.statusCode());
            }
            return resp.body();
        } catch (IOException e) {
            logger.error("The backend could not be reached for sign-in", e);
            // An unreachable backend raises a plain LoginException rather than
            // FailedLoginException, keeping it apart from wrong credentials.
            throw new LoginException("The backend could not be reached");
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers up the stack can still see the interruption.
            Thread.currentThread().interrupt();
            throw new LoginException("Interrupted");
        }
    }

    @Override
    public boolean commit() {
        // Returns false when login did not succeed in this module, leaving the subject untouched.
        if (user == null) {
            return false;
        }
        subject.getPrincipals().add(user);
        subject.getPrincipals().addAll(roles);
        return true;
    }

    @Override
    public boolean abort() {
        user = null;
        roles.clear();
        return true;
    }

    @Override
    public boolean logout() {
        subject.getPrincipals().remove(user);
        subject.getPrincipals().removeAll(roles);
        return abort();
    }
}
