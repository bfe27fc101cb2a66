/*
 * Builds, once after injection, a table from facet field names to display settings, each holding a
 * localized label and a FormatterType, and answers lookups from it. Labels come through
 * FacetUtils, so the injected facetUtil must be set before populateNavigatorMap runs, which the
 * PostConstruct order provides. getNavigatorInfo returns the stored entry, changing its label for
 * received-time and custodian views, or builds a plain STRING entry for names not in the table.
 */
package telnerex.web.facets;

import telnerex.web.core.CVCoreUtil;

import java.util.HashMap;
import java.util.Locale;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

public class FacetTypeConstants {

    /**
     * Keys are compared exactly, so differently cased names such as CVOWNER and cvowner need
     * separate entries.
     */
    private HashMap<String, FacetNavigatorInfo> navigatorNameMap = new HashMap<String, FacetNavigatorInfo>();
    
    @Inject
    FacetUtils facetUtil;
    
    @PostConstruct
    public void populateNavigatorMap() {
        // Labels are localized when this method runs, with whatever session locale FacetUtils
        // reads at that moment, and stay fixed in the stored entries.
        populateMap(SharedConstants.FAST_MIME, getLocalizedString("File_Type"), FormatterType.MIMETYPE);
        populateMap(SharedConstants.MODIFIEDTIME, getLocalizedString("Modified_Time"), FormatterType.DATE);
        populateMap(SharedConstants.FILE_ACCESSEDTIME, getLocalizedString("FILE_ACCESSEDTIME"), FormatterType.DATE);
        populateMap(SharedConstants.SIZEINKB, getLocalizedString("Size_in_KB"), FormatterType.SIZE);
        populateMap(SharedConstants.EMAIL_FROM_STRING, getLocalizedString("From"), FormatterType.STRING);
        populateMap(SharedConstants.FOLDER_PATH, getLocalizedString("Email_Folder"), FormatterType.STRING);
        populateMap(SharedConstants.CLIENT, getLocalizedString("CLIENTID"), FormatterType.STRING);   
        populateMap(SharedConstants.HAS_ATTACHMENT, getLocalizedString("HAS_ATTACHMENT"), FormatterType.ATTACHMENT); 
        populateMap(SharedConstants.DATA_TYPE, getLocalizedString("Data_Type"), FormatterType.DATATYPE);
        populateMap(SharedConstants.CUSTODIAN, getLocalizedString("CUSTODIAN"), FormatterType.STRING);   
        populateMap(SharedConstants.FILE_FOLDER, getLocalizedString("File_Folder"), FormatterType.FILE_FOLDER);
        populateMap(SharedConstants.CI_STATE, getLocalizedString("CISTATE"), FormatterType.CISTATE);
        populateMap(SharedConstants.ERROR_NO, getLocalizedString("PROCESSINGERROR"), FormatterType.PROCESSINGERROR);
        populateMap(SharedConstants.JOB_ID, getLocalizedString("JOBID"), FormatterType.STRING);
        populateMap(SharedConstants.EXT_NAME, getLocalizedString("EXT_NAME"), FormatterType.STRING);
        // SIZE_KB_ROUND reuses the Size_in_KB label, so both size fields show the same heading.
        populateMap(SharedConstants.SIZEINKB_RND, getLocalizedString("Size_in_KB"), FormatterType.SIZE);
        populateMap(SharedConstants.CV_STUB, getLocalizedString("CVSTUB"), FormatterType.CVSTUB);
        populateMap(SharedConstants.CVOWNER, getLocalizedString("CVOWNER"), FormatterType.STRING);
        populateMap(SharedConstants.cvowner, getLocalizedString("CVOWNER"), FormatterType.STRING);
    }

    public FacetNavigatorInfo getNavigatorInfo(String navigatorName, boolean forReceivedTime, Locale locale, boolean forCustodianDisplay) {
        if(navigatorNameMap != null)
        {
            FacetNavigatorInfo navigatorInfo = navigatorNameMap.get(navigatorName);
            // An unknown name gets a fresh entry that shows the raw name as a plain string; it is
            // not added to the map, so each such call builds a new one.
            if(navigatorInfo == null)
            {
                navigatorInfo = CVCoreUtil.lookup(FacetNavigatorInfo.class);
                navigatorInfo.setDisplayName(navigatorName);
                navigatorInfo.setFormat(FormatterType.STRING);
            }
            else if(navigatorName.equalsIgnoreCase(SharedConstants.MODIFIEDTIME) || navigatorName.equalsIgnoreCase(SharedConstants.CONTENT_DATE))
            {
                // setDisplayName changes the stored entry itself, so once a caller passes true
                // here (or for the custodian case below) the map keeps the new label for later
                // callers as well.
                if(forReceivedTime)
                    navigatorInfo.setDisplayName(getLocalizedString("Received_Time"));
            }
            else if(navigatorName.equalsIgnoreCase(SharedConstants.CUSTODIAN))
            {
                if(forCustodianDisplay)
                    navigatorInfo.setDisplayName(getLocalizedString("Mailboxes"));
            }
            return navigatorInfo;
        }
        return null;
    }
    
    public String getLocalizedString(String key)
    {
        return facetUtil.getLocalizedString(key);
    }
    
    public void populateMap(String sharedConst, String locString, FormatterType formatterType)
    {
        FacetNavigatorInfo navigatorInfo = CVCoreUtil.lookup(FacetNavigatorInfo.class);
        navigatorInfo.setDisplayName(locString);
        navigatorInfo.setFormat(formatterType);
        // A repeated key replaces the earlier entry.
        navigatorNameMap.put(sharedConst, navigatorInfo);
    }
}
