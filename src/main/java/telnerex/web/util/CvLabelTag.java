/*
 * Prints one localized label for the tag's key, trying bundles in a fixed order: a request-scoped
 * override bundle, the tag's own bundle, a request-scoped base bundle, and finally a lookup with
 * no bundle name. Each later step runs only when the result so far is empty or begins with "??",
 * which the code treats as the marker for a missing key.
 */
package telnerex.web.util;

import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CVCoreUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CvLabelTag extends SimpleTagSupport{
	private String bundle;
	private String key;
	private String params;
	
	private static Logger logger = LoggerFactory.getLogger(CvLabelTag.class);
	
	public void doTag() throws JspException, IOException {
		PageContext context = (PageContext) getJspContext();
		
		ClientPropertiesUtil clientPropertiesUtil = CVCoreUtil.lookup(ClientPropertiesUtil.class);
		CVSessionContext sessionContext = CVCoreUtil.lookup(CVSessionContext.class);
		
		// Params are split on commas without trimming, so params="a, b" gives "a" and " b"; they
		// are passed to every lookup as positional message arguments in that order.
		List<Object> paramValues = new ArrayList<Object>();
		if(StringUtils.isNotEmpty(params)) {
			for(String param : params.split(",")) {
				paramValues.add(param);
			}
		}
		
		//pick up localized string
		String output = null;
		// Both names come from request attributes, so an earlier servlet or include can choose
		// them for the whole request; each non-null value is prefixed with "localization." before
		// use.
		Object overrideBundle = context.getRequest().getAttribute("override_bundle");
		Object baseBundle = context.getRequest().getAttribute("base_bundle");
		
		if(overrideBundle != null) {
			output = clientPropertiesUtil.localizeWithClientBundle(key, "localization."+overrideBundle.toString(), sessionContext.getLocale(), paramValues.toArray());
		}
		
		if((StringUtils.isEmpty(output) || output.indexOf("??") == 0) && StringUtils.isNotEmpty(bundle)) {
			output = clientPropertiesUtil.localizeWithClientBundle(key, "localization."+bundle, sessionContext.getLocale(), paramValues.toArray());
		}
		
		if((StringUtils.isEmpty(output) || output.indexOf("??") == 0) && baseBundle != null) {
			output = clientPropertiesUtil.localizeWithClientBundle(key, "localization."+baseBundle.toString(), sessionContext.getLocale(), paramValues.toArray());
		}
		
		// The last fallback passes a null bundle name and leaves the choice of bundle to
		// ClientPropertiesUtil; whatever it returns is printed as it stands.
		if(StringUtils.isEmpty(output) || output.indexOf("??") == 0) {
			output = clientPropertiesUtil.localizeWithClientBundle(key, null, sessionContext.getLocale(), paramValues.toArray());
		}
		
		context.getOut().print(output);
		return;
	}
	
	/**
	 * @return the bundle
	 */
	public String getBundle() {
		return bundle;
	}
	/**
	 * @param bundle the bundle to set
	 */
	public void setBundle(String bundle) {
		this.bundle = bundle;
	}
	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}
	/**
	 * @param key the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}
	/**
	 * @return the params
	 */
	public String getParams() {
		return params;
	}
	/**
	 * @param params the params to set
	 */
	public void setParams(String params) {
		this.params = params;
	}
}
