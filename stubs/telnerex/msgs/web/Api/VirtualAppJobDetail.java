package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.VirtualAppJobDetail: only the members the console calls. */
public class VirtualAppJobDetail {
    private String clientName;
    private Long endTime;
    private String failureReason;
    private Long startTime;
    private Integer status;
    public VirtualAppJobDetail() { }
}
