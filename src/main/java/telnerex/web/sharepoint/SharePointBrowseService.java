package telnerex.web.sharepoint;

import org.apache.commons.lang3.StringUtils;

import telnerex.msgs.web.EVGui.SharePointItem;
import telnerex.web.browse.BrowseService;

/** Browse of SharePoint backups, and the display form of a SharePoint subclient content item. */
public class SharePointBrowseService extends BrowseService {

	/** The item's URL, or its name when it has none; the backup set is not needed for either. */
	public String prepareContentForDisplay(SharePointItem item, Integer backupsetId) {
		return StringUtils.isNotEmpty(item.getUrl()) ? item.getUrl() : item.getName();
	}
}
