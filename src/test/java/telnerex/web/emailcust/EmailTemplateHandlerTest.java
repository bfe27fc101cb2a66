/*
 * Checks the email template editor pages and the token endpoint. The editor fetches a template
 * once per session and shows its body HTML-escaped. Template 0, or an empty backend answer, opens
 * an empty textarea, and a missing id fails. Header and footer editors read the company's email
 * customization, and tokens are fetched with or without a type filter. Most tests snapshot
 * backendLog first and read only what was added after it.
 */
package telnerex.web.emailcust;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** Email template editor partials and tokens. */
class EmailTemplateHandlerTest {
    private final TestConsole console = TestConsole.get();

    EmailTemplateHandlerTest() throws Exception {
    }

    private int count(String text, String part) {
        // Counts occurrences of part by splitting on its literal text with limit -1, which keeps
        // trailing empty pieces; e.g. "aXbX" split on X gives a, b and an empty piece, so 3 - 1 =
        // 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void templateEditorLoadsTheTemplateOncePerSession() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        // The snapshot lets substring(before.length()) keep only the requests sent after this
        // point, which relies on the log only growing.
        String before = console.backendLog();
        HttpResponse<String> page = browser.get("emailEditorWrapper.do?templateId=12&type=3");
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("data-type=\"3\""));
        // The template body is embedded HTML-escaped in the page.
        assertTrue(page.body().contains("&lt;p&gt;Job {JOB_ID} done&lt;/p&gt;"), page.body());
        browser.get("emailEditorWrapper.do?templateId=12&type=3");
        String sent = console.backendLog().substring(before.length());
        // A fresh signed-in browser loads the editor twice, yet the backend is asked only once, so
        // the second load reuses what the session holds.
        assertEquals(1, count(sent, "GET /EmailTemplates?propertyLevel=30&templateId=12"));
    }

    @Test
    void templateZeroIsAnEmptyEditorAndAMissingIdFails() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        String before = console.backendLog();
        HttpResponse<String> page = browser.get("emailEditorWrapper.do?templateId=0&type=1");
        assertTrue(page.body().contains("<textarea name=\"emailBody\"></textarea>"), page.body());
        // Template 0 asks the backend for nothing.
        assertFalse(console.backendLog().substring(before.length()).contains("EmailTemplates"));
        // Leaving templateId out altogether fails with 500.
        assertEquals(500, browser.get("emailEditorWrapper.do?type=1").statusCode());
    }

    @Test
    void aTemplateTheServerDoesNotReturnOpensAnEmptyEditor() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        HttpResponse<String>[] page = new HttpResponse[1];
        // While the lambda runs, the backend answers template 13 with an empty response element,
        // which the page must treat like template 0.
        console.answering("GET/EmailTemplates?propertyLevel=30&templateId=13.xml", "<Api_GetEmailTemplatesResponse/>",
            () -> page[0] = browser.get("emailEditorWrapper.do?templateId=13&type=3"));
        assertEquals(200, page[0].statusCode());
        assertTrue(page[0].body().contains("<textarea name=\"emailBody\"></textarea>"), page[0].body());
    }

    @Test
    void companyHeaderAndFooterEditors() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        assertTrue(browser.get("emailHeaderEditorWrapper.do?companyId=5").body().contains("Acme header"));
        assertTrue(browser.get("emailFooterEditorWrapper.do?companyId=5").body().contains("Acme footer"));
        // Both editors read the company's email customization from
        // /Organization/5/EmailCustomization.
        assertTrue(console.backendLog().contains("GET /Organization/5/EmailCustomization"));
    }

    @Test
    void tokensWithAndWithoutATypeFilter() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        HttpResponse<String> tokens = browser.get("emailTemplateToken.do?type=4");
        assertEquals("{\"tokens\":[{\"description\":\"Job ID\",\"name\":\"{JOB_ID}\"},{\"description\":\"Client name\",\"name\":\"{CLIENT_NAME}\"}]}",
            TestConsole.json(tokens).toString());
        // type=0 counts as no filter: the tokens request goes out without templateTypeId.
        assertEquals(200, browser.get("emailTemplateToken.do?type=0").statusCode());
        String log = console.backendLog();
        assertTrue(log.contains("GET /EmailTemplates/Tokens?templateTypeId=4\n"));
        assertTrue(log.contains("GET /EmailTemplates/Tokens\n"));
    }
}
