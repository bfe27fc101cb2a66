package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Parent: only the members the console calls. */
public class Parent {
    private Integer planId;
    public Parent() { }
    public Integer getPlanId(boolean create) { return create && planId == null ? Integer.valueOf(0) : planId; }
    public Parent setPlanId(Integer planId) { this.planId = planId; return this; }
}
