package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.ExchangeRstOption: only the members the console calls. */
public class ExchangeRstOption {
    private Long recoveryPointId;
    public ExchangeRstOption() { }
    public ExchangeRstOption setRecoveryPointId(Long recoveryPointId) { this.recoveryPointId = recoveryPointId; return this; }
}
