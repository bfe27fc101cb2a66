package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanComponentError: only the members the console calls. */
public class PlanComponentError {
    private Status status;
    public PlanComponentError() { }
    public Status getStatus() { if (status == null) { status = new Status(); } return status; }
}
