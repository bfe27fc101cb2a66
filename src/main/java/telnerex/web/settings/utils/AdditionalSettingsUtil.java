/*
 * Caches server advance-key lists for global parameters and for entity settings inside an
 * application-scoped bean. initCaches runs after injection and builds two CVCache instances whose
 * load methods fetch through ServerBroker. The getters read through these caches, and the refresh
 * methods invalidate the single key each cache uses, so the next read fetches again.
 * getAddedEntitySettings is not cached and calls the server on every use.
 */
package telnerex.web.settings.utils;

import telnerex.msgs.web.App.AdvanceKeyInfo;
import telnerex.msgs.web.App.GetAdditionalSettingsResponse;
import telnerex.msgs.web.App.GetAdvanceKeyInfoResp;
import telnerex.web.core.cache.CVCache;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

@ApplicationScoped
public class AdditionalSettingsUtil 
{
	@Inject
	private ServerBroker serverBroker;
	
	private CVCache<String, GetAdvanceKeyInfoResp> savedAdditionalSettings;
	private CVCache<String, GetAdvanceKeyInfoResp> savedEntitySettings;
	/**
	 * Supplies the cache keys; toString returns the path string, which the global cache also sends
	 * as the relativePath query value.
	 */
	private enum RelativePath {
		ENTITY_SETTINGS ("EntitySettings"),
		GLOBAL_PARAM ("CommServDB.GxGlobalParam");
	    
	    private final String path;
	     
	    RelativePath(final String path) {
	        this.path = path;
	    }
	     
	    @Override
	    public String toString() {
	        return this.path;
	    }
	}

	public synchronized List<AdvanceKeyInfo> getAllKeys(){
		return this.savedAdditionalSettings.getUnchecked(RelativePath.GLOBAL_PARAM.toString()).getKeyInfoList();
	}

	public synchronized void refreshKeys(){
		this.savedAdditionalSettings.invalidate(RelativePath.GLOBAL_PARAM.toString());
	}

	/**
	 * Checks only that the cache object exists, which holds once initCaches has run; it does not
	 * show that any data was loaded.
	 */
	public Boolean isAdditionalSettingsSaved(){
		if(this.savedAdditionalSettings != null)
			return true;
		else
			return false;
	}

	public synchronized List<AdvanceKeyInfo> getAllEntityKeys(){
		return this.savedEntitySettings.getUnchecked(RelativePath.ENTITY_SETTINGS.toString()).getKeyInfoList();
	}

	public synchronized void refreshEntityKeys(){
		this.savedEntitySettings.invalidate(RelativePath.ENTITY_SETTINGS.toString());
	}

	public Boolean isEntitySettingsSaved(){
		if(this.savedEntitySettings != null)
			return true;
		else
			return false;
	}

	@PostConstruct
	private void initCaches() {
		this.savedAdditionalSettings = new CVCache<String, GetAdvanceKeyInfoResp>() {
    		@Override
    		public synchronized GetAdvanceKeyInfoResp load(String relativePath) throws Exception {
				return getAdditionalSettings(relativePath);
			}
    	};
    	// The key is ignored here: load always requests /AdvanceKeyInfo without a relativePath,
    	// and the key only names the one cache entry.
    	this.savedEntitySettings = new CVCache<String, GetAdvanceKeyInfoResp>() {
    		@Override
    		public synchronized GetAdvanceKeyInfoResp load(String key) throws Exception {
    			return getEntitySettings();
    		}
    	};
	}

	public GetAdvanceKeyInfoResp getAdditionalSettings(String relativePath){
		// relativePath is appended as given, without encoding; the cache passes
		// "CommServDB.GxGlobalParam".
		RequestObject requestObject = RequestObject.get("/AdvanceKeyInfo?relativePath="+relativePath);
		return serverBroker.getResponse(requestObject, GetAdvanceKeyInfoResp.class);
	}
	public GetAdvanceKeyInfoResp getEntitySettings(){
		RequestObject requestObject = RequestObject.get("/AdvanceKeyInfo");
		return serverBroker.getResponse(requestObject, GetAdvanceKeyInfoResp.class);
	}
	public GetAdditionalSettingsResponse getAddedEntitySettings(){
		RequestObject requestObject = RequestObject.get("/AdditionalSettings");
		return serverBroker.getResponse(requestObject, GetAdditionalSettingsResponse.class);
	}

}
