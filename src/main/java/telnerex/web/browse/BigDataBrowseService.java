/*
 * Adjusts the options of a file browse before passing them to the BrowseService base class. It
 * always sets app 106 and file-only items. If the keywords contain the localized "include folders"
 * phrase, it removes the phrase and switches to files and folders. The contains search uses the
 * file name, and the keyword and field maps come from MetadataSearchHelper.
 */
package telnerex.web.browse;

import telnerex.msgs.web.databrowse.FilteredBrowseField;
import telnerex.msgs.web.databrowse.itemType;

import java.util.Map;

import javax.inject.Inject;

public class BigDataBrowseService extends BrowseService
{
    @Inject
    private MetadataSearchHelper metaDataSearchHelper;

    @Override
    public Map<String, Object> idaBrowse(String entityId, String entityType, Map<String, Object> options)
    {
        // The options map is changed in place, so the caller sees the added entries; keywords must
        // be a String or the cast fails.
        String keywords = (String) options.get("keywords");
        options.put("fileOrFolder", itemType.FILE.toString());
        options.put("app", 106);

        if (keywords != null) {
            // Looks up the phrase in the session locale, so it is only recognized in the user's
            // own language.
            String includeFoldersLocalized = clientPropUtil.localizeWithClientBundle("fs.keyword.includeFoldersTrue", "localization.search", sessionContext.getLocale(), true);
            boolean includeFolders = keywords.indexOf(includeFoldersLocalized) != -1;
            if (includeFolders) {
                // replace removes every occurrence of the phrase, and the trimmed keywords are
                // written back for the base search.
                keywords = keywords.replace(includeFoldersLocalized, "");
                options.put("includeFolders", true);
                options.put("keywords", keywords);
                options.put("fileOrFolder", itemType.FILEFOLDER.toString());
            }
        }

        return super.idaBrowse(entityId, entityType, options);
    }

    @Override
    protected FilteredBrowseField getContainsField()
    {
        return FilteredBrowseField.FileName;
    }

    @Override
    protected Map<String, FilteredBrowseField> getKeywordFieldMap()
    {
        return metaDataSearchHelper.getVsaFieldMap();
    }

    @Override
    protected Map<String, String> getSearchKeywordMap()
    {
        return metaDataSearchHelper.getVsaSearchKeywordMap();
    }
}
