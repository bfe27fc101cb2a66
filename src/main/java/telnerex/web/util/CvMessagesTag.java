/*
 * Writes a JavaScript fragment that fills a page object with localized messages from a base
 * resource bundle and then from the client bundle, using the session locale. doTag hands the tag's
 * variable name, bundle and key list to the static jsLocalize, which builds the assignments as one
 * string. An IOException while writing fails the tag; any other failure is only logged.
 */
package telnerex.web.util;

import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.CVUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CvMessagesTag extends SimpleTagSupport {
	private String varName = "localMsg";
    private String bundle;
    private String keys;
	private static Logger logger = LoggerFactory.getLogger(CvMessagesTag.class);
    
    public void doTag() throws JspException, IOException {
		CVSessionContext sessionContext = CVCoreUtil.lookup(CVSessionContext.class);
    	try {
    		getJspContext().getOut().println(jsLocalize(varName, bundle, sessionContext.getLocale(), keys));
    		
    	} catch (IOException ioe) {
    		logger.error("Failed to process tag for bundle " + bundle + " IOException occurred."+ioe.getMessage(), ioe);
    		throw new JspException("Error:  IOException while writing to client" + ioe.getMessage());
    	} catch (Exception e) {
			logger.error("Failed to process tag for bundle " + bundle + " Exception occurred."+e.getMessage(), e);
    	}
    }
    
    /**
     * Returns one assignment per key and per non-null bundle; for object "localMsg" and keys "a,b"
     * it yields localMsg['a']='…';localMsg['b']='…'; once for each bundle.
     */
    public static String jsLocalize(String object, String baseName, Locale locale, String keys) {
    	// A base name without a dot, such as "messages", splits into one part and produces an
    	// empty script; "localization.messages" splits into two parts and goes on.
    	if(baseName.split("\\.").length == 1) {
    		return "";
    	}
    	StringBuffer result = new StringBuffer();
    	ResourceBundle[] bundles = new ResourceBundle[2];
    	
    	ClientPropertiesUtil clientPropertiesUtil = CVCoreUtil.lookup(ClientPropertiesUtil.class);
        // Any English locale, such as en_US, is replaced by Locale.ROOT before both lookups, so
        // English requests read the root bundle.
        if( locale.toString().startsWith("en") ) {
          locale = Locale.ROOT; 
        }
        bundles[0] = ResourceBundle.getBundle(baseName, locale );//base bundle
		bundles[1] = clientPropertiesUtil.getClientBundle(locale);//client bundle
		
		CVUtil cvUtil = CVCoreUtil.lookup(CVUtil.class);
	    // The base bundle is emitted before the client bundle, so for a key found in both, the
	    // client line runs later in the script and its value is the one that remains.
	    for (ResourceBundle rb : bundles) {
	    	
	    	if (rb != null) {
	    		// With no keys, every key in the bundle is written with double-quoted values; with
	    		// a comma-separated list, only those keys are written, untrimmed, with
	    		// single-quoted values.
	    		if(keys == null) {
		    		Set<String> bundleKeys = rb.keySet();
					for(String key: bundleKeys) {
						result.append(object+"['"+key+"']=\""+cvUtil.localize(key, rb)+"\";");
					}
	    		} else {
	    			String[] requestedKeys = keys.split(",");
	    			for(String key: requestedKeys) {
						result.append(object+"['"+key+"']='"+cvUtil.localize(key, rb)+"';");
	    			}
	    		}
	    	}
	    }
		return result.toString();
    }

	/**
	 * @return the varName
	 */
	public String getVarName() {
		return varName;
	}

	/**
	 * @param var the varName to set
	 */
	public void setVarName(String var) {
		this.varName = var;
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
	 * @return the keys
	 */
	public String getKeys() {
		return keys;
	}

	/**
	 * @param keys the keys to set
	 */
	public void setKeys(String keys) {
		this.keys = keys;
	}
    
}
