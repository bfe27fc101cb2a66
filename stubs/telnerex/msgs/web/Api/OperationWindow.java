package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.OperationWindow: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class OperationWindow {
    private Company company;
    private List<DayAndTime> dayTime;
    private Long endDate;
    private String name;
    private List<OpType> operations;
    private Boolean ruleEnabled;
    private Integer ruleId;
    private Long startDate;
    public OperationWindow() { }
    public Company getCompany() { if (company == null) { company = new Company(); } return company; }
    public OperationWindow setDayTime(List<DayAndTime> dayTime) { this.dayTime = dayTime; return this; }
    public OperationWindow setEndDate(Long endDate) { this.endDate = endDate; return this; }
    public String getName() { return name == null ? "" : name; }
    public OperationWindow setName(String name) { this.name = name; return this; }
    public List<OpType> getOperations() { if (operations == null) { operations = new ArrayList<>(); } return operations; }
    public OperationWindow setOperations(List<OpType> operations) { this.operations = operations; return this; }
    public OperationWindow setRuleEnabled(Boolean ruleEnabled) { this.ruleEnabled = ruleEnabled; return this; }
    public Integer getRuleId() { return ruleId == null ? 0 : ruleId; }
    public OperationWindow setRuleId(Integer ruleId) { this.ruleId = ruleId; return this; }
    public OperationWindow setStartDate(Long startDate) { this.startDate = startDate; return this; }
}
