/*
 * Custom JSP tag that renders its body only when the client property named by its name attribute
 * allows it.
 */
package telnerex.web.util;

import telnerex.web.core.CVCoreUtil;

import java.io.IOException;
import java.io.StringWriter;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.lang3.StringUtils;

public class CvComponentTag extends SimpleTagSupport {

    private String name;

    @Override
    public void doTag() throws JspException, IOException {
        ClientPropertiesUtil clientPropertiesUtil = CVCoreUtil.lookup(ClientPropertiesUtil.class);
        PageContext context = (PageContext) getJspContext();
        boolean show = true;
        // This local name holds the property value for the request locale, not the tag attribute.
        // An empty or missing value shows the body; any value other than true, in any letter case,
        // hides it.
        String name = clientPropertiesUtil.getClientValue(context.getRequest().getLocale(), this.name);

        if (StringUtils.isNotEmpty(name)) {
            show = Boolean.parseBoolean(name);
        }
        StringWriter sw = new StringWriter();

        // The body is buffered and printed with a trailing line separator; when hidden, only a
        // line separator is printed.
        if (show) {
            getJspBody().invoke(sw);
            context.getOut().println(sw.toString());
        } else {
            context.getOut().println("");
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
