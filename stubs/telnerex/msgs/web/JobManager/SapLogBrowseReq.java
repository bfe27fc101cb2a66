package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.SapLogBrowseReq: only the members the console calls. */
public class SapLogBrowseReq {
    private Integer appTypeId;
    private Integer clientId;
    private Integer fromTime;
    private Integer instanceId;
    private Integer subclientId;
    private Integer toTime;
    public SapLogBrowseReq() { }
    public SapLogBrowseReq setAppTypeId(Integer appTypeId) { this.appTypeId = appTypeId; return this; }
    public SapLogBrowseReq setClientId(Integer clientId) { this.clientId = clientId; return this; }
    public SapLogBrowseReq setFromTime(Integer fromTime) { this.fromTime = fromTime; return this; }
    public SapLogBrowseReq setInstanceId(Integer instanceId) { this.instanceId = instanceId; return this; }
    public SapLogBrowseReq setSubclientId(Integer subclientId) { this.subclientId = subclientId; return this; }
    public SapLogBrowseReq setToTime(Integer toTime) { this.toTime = toTime; return this; }
}
