package telnerex.msgs.web.Security;
/* Stand-in for the backend message class Security.GetRolesPropertiesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetRolesPropertiesResponse {
    private ErrorResponse errorResponse;
    private List<Role> roleProperties;
    public GetRolesPropertiesResponse() { }
    public ErrorResponse getErrorResponse() { if (errorResponse == null) { errorResponse = new ErrorResponse(); } return errorResponse; }
    public List<Role> getRoleProperties() { if (roleProperties == null) { roleProperties = new ArrayList<>(); } return roleProperties; }
}
