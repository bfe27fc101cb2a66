package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Laptop: only the members the console calls. */
import telnerex.msgs.web.Security.Role;
public class Laptop {
    private Role accessPolicies;
    private Content content;
    private EntityProperties definesAccessPolicies;
    private EntityProperties definesFeatures;
    private Role features;
    private PlanUsers users;
    public Laptop() { }
    public Laptop setAccessPolicies(Role accessPolicies) { this.accessPolicies = accessPolicies; return this; }
    public Content getContent() { if (content == null) { content = new Content(); } return content; }
    public EntityProperties getDefinesAccessPolicies() { if (definesAccessPolicies == null) { definesAccessPolicies = new EntityProperties(); } return definesAccessPolicies; }
    public Laptop setDefinesAccessPolicies(EntityProperties definesAccessPolicies) { this.definesAccessPolicies = definesAccessPolicies; return this; }
    public EntityProperties getDefinesFeatures() { if (definesFeatures == null) { definesFeatures = new EntityProperties(); } return definesFeatures; }
    public Laptop setDefinesFeatures(EntityProperties definesFeatures) { this.definesFeatures = definesFeatures; return this; }
    public Role getFeatures() { if (features == null) { features = new Role(); } return features; }
    public Laptop setFeatures(Role features) { this.features = features; return this; }
    public PlanUsers getUsers() { if (users == null) { users = new PlanUsers(); } return users; }
    public Laptop setUsers(PlanUsers users) { this.users = users; return this; }
}
