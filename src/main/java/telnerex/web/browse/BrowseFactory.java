/*
 * Maps an entity to the BrowseService implementation that handles its application id. The id comes
 * from appType when it is exactly 106; otherwise it is read from the entity that EntityService
 * finds by type and numeric id. A switch then resolves a service class through CVCoreUtil.lookup,
 * and any id not listed gets DbBrowseService.
 */
package telnerex.web.browse;

import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.web.activeDirectory.ADBrowseService;
import telnerex.web.activeDirectory.AzureADBrowseService;
import telnerex.web.capps.CAppsBrowseService;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.entity.EntityService;
import telnerex.web.exchange.ExchangeDbBrowseService;
import telnerex.web.exchange.ExchangeMBBrowseService;
import telnerex.web.nas.NASBrowseService;
import telnerex.web.notesDatabase.NotesDatabaseBrowseService;
import telnerex.web.sharepoint.SharePointBrowseService;
import telnerex.web.sql.SqlBrowseService;
import telnerex.web.vsa.VSABrowseService;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class BrowseFactory {

    @Inject
    private EntityService entityService;

    public BrowseService getBrowseService(String entityId, String entityType){
        // Passes a null appType, so the application id is always read from the entity.
        return getBrowseService(entityId, entityType, null);
    }

    public BrowseService getBrowseService(String entityId, String entityType, String appType){

        Integer appId = 0;
        // Only the string 106 skips the entity lookup; any other appType, including an empty one,
        // is ignored.
        if(StringUtils.isNotEmpty(appType) && appType.equals("106")){
            appId = Integer.parseInt(appType);
        }else {
            // entityId must parse as an integer here, or Integer.parseInt throws
            // NumberFormatException.
            GenericEntity entity = entityService.getNodeEntity(entityType, Integer.parseInt(entityId));
            appId = entity.getApplicationId();
        }

        // Pick the browse service implementation by application id
        switch (appId){
            // Seventeen ids share the VSA implementation, including 106, the value the appType
            // shortcut produces.
            case 1:
            case 11:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 29:
            case 33:
            case 34:
            case 36:
            case 38:
            case 42:
            case 43:
            case 63:
            case 74:
            case 106:
                return (BrowseService) CVCoreUtil.lookup(VSABrowseService.class);
            case 13:
                return (BrowseService) CVCoreUtil.lookup(NASBrowseService.class);
            case 41:
                return (BrowseService) CVCoreUtil.lookup(ADBrowseService.class);
            case 53:
                return (BrowseService) CVCoreUtil.lookup(ExchangeDbBrowseService.class);
            case 59:
            case 77:
                return (BrowseService) CVCoreUtil.lookup(NotesDatabaseBrowseService.class);
            case 64:
                return (BrowseService) CVCoreUtil.lookup(BigDataBrowseService.class);
            case 78:
                return (BrowseService) CVCoreUtil.lookup(SharePointBrowseService.class);
            case 81:
                return (BrowseService) CVCoreUtil.lookup(SqlBrowseService.class);
            case 134:
                return (BrowseService) CVCoreUtil.lookup(CAppsBrowseService.class);
            case 137:
                return (BrowseService) CVCoreUtil.lookup(ExchangeMBBrowseService.class);
            case 139:
                return (BrowseService) CVCoreUtil.lookup(AzureADBrowseService.class);

            // Any application id not listed above resolves to DbBrowseService.
            default:
                return (BrowseService) CVCoreUtil.lookup(DbBrowseService.class);
        }

    }

}
