/*
 * Supplies facet helpers: a fixed map from numeric file-type codes to English labels, built after
 * injection, and label lookup in the localization.facets bundle for the current session's locale.
 */
package telnerex.web.facets;

import telnerex.web.config.CVSessionContext;
import telnerex.web.util.ClientPropertiesUtil;

import java.util.HashMap;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

public class FacetUtils {
    @Inject
    CVSessionContext sessionContext;
    
    @Inject
    ClientPropertiesUtil clientPropUtil;
    
    private HashMap<String, String> fileTypeFacetMap;
    
    @PostConstruct
    void init() {
        fileTypeFacetMap = new HashMap<String, String>();
        fileTypeFacetMap.put("1", "File");
        fileTypeFacetMap.put("2", "Email");
        fileTypeFacetMap.put("3", "Sharepoint Data");
        fileTypeFacetMap.put("4", "Folder");
    }
    
    public HashMap<String, String> getFacetMap() {
        // Returns the map itself, so changes made by one caller are seen by every later caller.
        return fileTypeFacetMap;
    }
    
    public String getLocalizedString(String key)
    {
        return clientPropUtil.localizeWithClientBundle(key, "localization.facets", sessionContext.getLocale());
    }
}
