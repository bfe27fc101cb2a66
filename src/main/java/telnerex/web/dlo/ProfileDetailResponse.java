package telnerex.web.dlo;

import java.util.List;
import java.util.Map;

import telnerex.msgs.web.Api.PlanInfo;

/** A plan as the browser gets it: the plan, the errors met while reading it, its meta information and the user's permissions on it. */
public class ProfileDetailResponse {
    private final PlanInfo profile;
    private final List<String> errors;
    private String metaInfo;
    private Map<Permission, Boolean> permissions;

    public ProfileDetailResponse(PlanInfo profile, List<String> errors) {
        this.profile = profile;
        this.errors = errors;
    }

    public PlanInfo getProfile() {
        return profile;
    }

    public void setMetaInfo(String metaInfo) {
        this.metaInfo = metaInfo;
    }

    public void setPermissions(Map<Permission, Boolean> permissions) {
        this.permissions = permissions;
    }
}
