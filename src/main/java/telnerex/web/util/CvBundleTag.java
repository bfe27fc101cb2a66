/*
 * Custom JSP tag that publishes its base and override attributes as the request attributes
 * base_bundle and override_bundle.
 */
package telnerex.web.util;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CvBundleTag extends SimpleTagSupport {

    private String base;
    private String override;
    private static Logger logger = LoggerFactory.getLogger(CvBundleTag.class);

    @Override
    public void doTag() throws JspException, IOException {
        PageContext context = (PageContext) getJspContext();

        // Only non-empty values are written, so an empty attribute leaves any value set earlier in
        // the same request in place.
        if (StringUtils.isNotEmpty(base)) {
            context.getRequest().setAttribute("base_bundle", base);
        }
        if (StringUtils.isNotEmpty(override)) {
            context.getRequest().setAttribute("override_bundle", override);
        }
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getOverride() {
        return override;
    }

    public void setOverride(String override) {
        this.override = override;
    }
}
