package telnerex.web.vsa;

import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.databrowse.BrowseResponseList;
import telnerex.msgs.web.databrowse.FilteredBrowseField;
import telnerex.web.browse.BrowseService;
import telnerex.web.browse.MetadataSearchHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Browse of the subclients the factory hands here: virtual machines (106) and file systems (29, 33, …).
 * A keyword search goes to DoBrowse with criteria from the Vsa keyword maps; a plain browse is the shared one.
 */
public class VSABrowseService extends BrowseService
{
    @Inject
    private MetadataSearchHelper metaDataSearchHelper;

    @Override
    public Map<String, Object> idaBrowse(String entityId, String entityType, GenericEntity entity, Map<String, Object> options)
    {
        if (options.get("keywords") == null) {
            return super.idaBrowse(entityId, entityType, entity, options);
        }
        // The application id as the search's app, so a virtual machine (106) search keeps the time range.
        options.put("app", entity.getApplicationId());
        BrowseResponseList browseResponse = getBrowseResponse(entity, options);
        checkAndthrowError(browseResponse, entity.getClientId(), entity.getClientName());
        Map<String, Object> retValue = new HashMap<String, Object>();
        processSubClientBrowseResponse(browseResponse, retValue, entity.getApplicationId());
        return retValue;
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
